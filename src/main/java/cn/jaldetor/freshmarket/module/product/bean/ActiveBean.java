package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 活动位 cell (type 10): one image that jumps to its route.
 */
public class ActiveBean extends BaseCellBean {
    private Active activity;

    public Active getActivity() {
        return activity;
    }

    public void setActivity(Active activity) {
        this.activity = activity;
    }

    /**
     * The activity's image and route, read as a banner's.
     */
    public static class Active extends BannerBean {
    }
}
