/*
 * Four priority levels, declared in the order IMMEDIATE, HIGH, NORMAL, LOW.
 */
package cn.jaldetor.lib.image;

public enum PriorityModel {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW

}
