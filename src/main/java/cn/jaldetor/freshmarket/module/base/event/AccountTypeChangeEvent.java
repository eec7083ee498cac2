package cn.jaldetor.freshmarket.module.base.event;

/**
 * Posted on RxBus when the user's account type (rank header) has changed.
 */
public class AccountTypeChangeEvent {
}
