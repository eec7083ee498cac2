package cn.jaldetor.freshmarket.module.base.event;

/**
 * Posted on RxBus to show message as a toast.
 */
public class ToastEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
