package cn.jaldetor.freshmarket.module.base.event;

/**
 * Posted on RxBus to ask a page to act; type says what (100: the mine page reloads the user's
 * info).
 */
public class MessageEvent {

    public int type;

    public MessageEvent(int type) {
        this.type = type;
    }
}
