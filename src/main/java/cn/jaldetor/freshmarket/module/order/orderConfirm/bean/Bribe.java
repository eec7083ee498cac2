/*
 * Subclass of Coupon that adds no members, so it carries exactly Coupon's fields and behaviour.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.bean;

public class Bribe extends Coupon {
}
