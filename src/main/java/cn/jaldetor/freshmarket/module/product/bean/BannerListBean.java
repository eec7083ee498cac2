/*
 * A banner cell whose background color and display eligibility depend on its banner list.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;

import java.util.List;

public class BannerListBean extends BaseCellBean {

    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    @Override
    public int getBgColor() {
        final int bgColor = super.getBgColor();
        // Only positive colors go through DisplayUtils.argbOpaque; zero and negative values are
        // returned as stored.
        return bgColor > 0 ? DisplayUtils.argbOpaque(bgColor) : bgColor;
    }

    @Override
    public boolean isQualified() {
        if (StringUtils.isEmptyCollection(banner)) {
            return false;
        }
        final BannerBean imageBean = banner.get(0);
        if (imageBean == null) {
            return false;
        }
        // Only the first banner is checked. Its width and height are parsed from the image URL,
        // and if either is zero or negative the whole cell is disqualified.
        final int width = StringUtils.getMryxwFromUrl(imageBean.getImage());
        final int height = StringUtils.getMryxhFromUrl(imageBean.getImage());
        if (width <= 0 || height <= 0) {
            return false;
        }
        return super.isQualified();
    }
}
