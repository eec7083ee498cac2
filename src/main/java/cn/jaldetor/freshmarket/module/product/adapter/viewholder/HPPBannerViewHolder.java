/*
 * Binds the home-page banner carousel cell; bind accepts only a cell of type 1 holding a non-empty
 * banner list and hides the item otherwise. It sets the carousel height and background and hands
 * the list to the carousel, with this holder as item-click listener. It resizes the carousel from
 * the first banner's mryxw/mryxh and enables paging, indicators and auto play only for more than
 * one banner. bannerList is kept so onBannerItemClick can map a clicked position back to its
 * route.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.base.widget.banner.listener.OnBannerItemClickListener;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.BannerHolderCreator;
import cn.jaldetor.freshmarket.module.base.widget.banner.view.ConvenientBanner;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.BannerBean;
import cn.jaldetor.freshmarket.module.product.bean.BannerListBean;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;
import cn.jaldetor.freshmarket.module.product.statistics.ProductStatistics;
import cn.jaldetor.freshmarket.module.product.widget.BannerImageHolder;

/**
 * @描述：首页商品banner Views
 */

public class HPPBannerViewHolder extends RecyclerView.ViewHolder implements OnBannerItemClickListener {

    /**
     * Set by bind and read by click handling; it stays null until a type-1 cell is bound.
     */
    private BannerListBean bannerList;
    private ConvenientBanner banner;

    public HPPBannerViewHolder(View itemView) {
        super(itemView);
        banner = (ConvenientBanner) itemView.findViewById(R.id.cvb_product_banner);
    }

    public void bind(BaseCellBean bean) {
        // Only cell type 1 is cast to BannerListBean below; any other type, or null, is hidden.
        if (bean == null || bean.getCellType() != 1) {
            itemView.setVisibility(View.GONE);
            return;
        }
        bannerList = (BannerListBean) bean;

        if (StringUtils.isEmptyCollection(bannerList.getBanner())) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        // Default height is screen width times 0.37333333, so a 1080 px screen gives 403 px.
        // setBannerSize may replace these params further down.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(DeviceInfo.getScreenWidth() * 0.37333333f));
        banner.setLayoutParams(params);
        // A bgColor of 0 means none was given, so white is used.
        if (bannerList.getBgColor() != 0) {
            itemView.setBackgroundColor(bannerList.getBgColor());
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }

        banner.setPages(new BannerHolderCreator() {
                         @Override
                         public BannerImageHolder createViewHolder() {
                             return new BannerImageHolder();
                         }
                     },
                bannerList.getBanner(), this);

        // mryxw/mryxh
        BannerBean firstBanner = bannerList.getBanner().get(0);
        // Only the first banner's URL decides the size of the whole carousel.
        int mryxw = StringUtils.getMryxwFromUrl(firstBanner.getImage());
        int mryxh = StringUtils.getMryxhFromUrl(firstBanner.getImage());
        // common banner size config
        if (mryxw <= 0 || mryxh <= 0) {
            DisplayUtils.setViewSize(banner, -1, -2);
        } else {
            setBannerSize(mryxw, mryxh);
        }
        banner.notifyDataSetChanged();
        // A single banner gets no indicators, no swiping and no auto play.
        if (bannerList.getBanner().size() > 1) {
            banner.setPointViewVisible(true);
            banner.setManualPageable(true);
            setAutoPlay(true);
        } else {
            banner.setPointViewVisible(false);
            banner.setManualPageable(false);
            setAutoPlay(false);
        }
    }

    /**
     * Auto play starts only if the carousel reports it can loop; in every other case turning is
     * stopped. Nothing happens while the carousel view is null.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (banner != null) {
            if (autoPlay && banner.isCanLoop()) {
                banner.startTurning(3000); // auto play
            } else {
                banner.stopTurning(); // cancel auto play
            }
        }
    }

    /**
     * bind always installs LinearLayout params before calling this, so the cast holds on that
     * path. Width is the screen minus 15dp on each side and the banner's padding. For example,
     * 1080 px with 15dp = 45 px and no padding gives 990 px wide, and 750x280 gives 990*280/750 =
     * 369.6, truncated to 369.
     */
    private void setBannerSize(int mryxw, int mryxh) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        float viewWidth = DeviceInfo.getScreenWidth() - DimenUtils.dpToPx(15) * 2f
                - banner.getPaddingLeft() - banner.getPaddingRight();
        float viewHeight = 1.0f * viewWidth * mryxh / mryxw;
        if (null == params) {
            params = new LinearLayout.LayoutParams((int) viewWidth, (int) viewHeight);
        } else {
            params.width = (int) viewWidth;
            params.height = (int) viewHeight;
        }
        banner.setLayoutParams(params);
    }

    @Override
    public void onBannerItemClick(int position) {
        // Ignores clicks before bind, on an empty list, past its end, or on a null entry; the
        // click is tracked before routing.
        if (bannerList == null || StringUtils.isEmptyCollection(bannerList.getBanner()) || position >= bannerList.getBanner().size() || getBannerAt(position) == null) {
            return;
        }
        ProductStatistics.getInstance().trackClickAdBanner(position);

        BannerBean banner = getBannerAt(position);
        if (banner!=null) {
            Router.getInstance().route(banner.getRoute());
        }
    }

    private BannerBean getBannerAt(int position) {
        return bannerList.getBanner().get(position);
    }
}
