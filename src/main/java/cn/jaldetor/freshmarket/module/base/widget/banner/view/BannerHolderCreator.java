package cn.jaldetor.freshmarket.module.base.widget.banner.view;

/**
 * Makes one BannerViewCreator for each banner page.
 */
public interface BannerHolderCreator {
    BannerViewCreator createViewHolder();
}
