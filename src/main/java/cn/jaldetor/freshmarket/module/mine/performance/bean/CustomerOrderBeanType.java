package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * A row of a customer's order list (the customer, an order, a separator); its fields come with
 * the performance panels.
 */
public class CustomerOrderBeanType {
}
