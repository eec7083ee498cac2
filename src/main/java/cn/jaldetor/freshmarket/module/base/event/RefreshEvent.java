package cn.jaldetor.freshmarket.module.base.event;

/**
 * Posted on RxBus after the user's balance changed (a withdrawal), so pages showing it reload.
 */
public class RefreshEvent {
}
