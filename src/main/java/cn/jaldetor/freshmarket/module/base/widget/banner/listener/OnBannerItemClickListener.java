package cn.jaldetor.freshmarket.module.base.widget.banner.listener;

/**
 * Told the position of the banner page that was tapped.
 */
public interface OnBannerItemClickListener {
    void onBannerItemClick(int position);
}
