/*
 * Declares an empty class with no fields or methods.
 */
package cn.jaldetor.freshmarket.module.user.login.placeholder;

public class PlaceholderLoginClass {

}
