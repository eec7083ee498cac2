package cn.jaldetor.freshmarket.module.base.event;

/**
 * Posted on RxBus to make the home page load its categories again.
 */
public class ReloadEvent {
}
