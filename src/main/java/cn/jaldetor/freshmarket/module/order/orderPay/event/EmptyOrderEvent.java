/*
 * Marker event class with no fields; only its type carries meaning.
 */
package cn.jaldetor.freshmarket.module.order.orderPay.event;

public class EmptyOrderEvent {
}
