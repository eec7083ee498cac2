package cn.jaldetor.freshmarket.module.order.orderDetail.presenter;

public class SenderLocationPresenter {
    private final String tag = "SenderLocationPresenter";
    private int locationType;

    /**
     * locationType is stored as given, with no range check.
     */
    public SenderLocationPresenter(int locationType) {
        this.locationType = locationType;
    }

    public void getSenderNowLocation() {
    }

    private SenderLocationPresenter.SenderLocationListener listener;

    public void setListener(SenderLocationPresenter.SenderLocationListener listener) {
        // Only the latest listener is kept; null is accepted.
        this.listener = listener;
    }

    public interface SenderLocationListener {
    }
}
