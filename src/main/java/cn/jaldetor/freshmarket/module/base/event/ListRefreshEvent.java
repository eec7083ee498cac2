package cn.jaldetor.freshmarket.module.base.event;

/**
 * 地址(chrome city)请求的结果, posted on RxBus for the lists that depend on the address.
 */
public class ListRefreshEvent {

    public final boolean success;
    /**
     * The area supports no other action, so dependent pages reload.
     */
    public final boolean needRefresh;
    /**
     * The failure may be retried from the page.
     */
    public final boolean networkError;
    /**
     * The ChromeInfo on success, the error message on failure.
     */
    public final Object data;

    public ListRefreshEvent(boolean success, boolean needRefresh, boolean networkError, Object data) {
        this.success = success;
        this.needRefresh = needRefresh;
        this.networkError = networkError;
        this.data = data;
    }
}
