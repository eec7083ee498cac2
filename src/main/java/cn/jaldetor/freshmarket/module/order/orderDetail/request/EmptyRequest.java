/*
 * Declares a request type that carries no data and adds no members.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.request;

public class EmptyRequest {
}
