package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * Answer of MineApi's performance call that returns it; its fields come with the performance
 * panels.
 */
public class CustomerOrderDetailBean {
}
