/*
 * Wraps one banner as a list cell that acts as a sticky header. It keeps the banner's group id in
 * step with the cell's, and reports the cell as unqualified when it has no image.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.StickyHeaderMarker;

public class SecondBannerBean extends BaseCellBean implements StickyHeaderMarker {

    private BannerBean secondBanner;   // 二级页面顶部广告

    public BannerBean getSecondBanner() {
        return secondBanner;
    }

    @Override
    public void setGroupId(int groupId) {
        super.setGroupId(groupId);
        if (secondBanner != null)
            secondBanner.setGroupId(groupId);
    }

    public void setSecondBanner(BannerBean secondBanner) {
        this.secondBanner = secondBanner;
    }

    @Override
    public boolean isQualified() {
        return secondBanner != null && !StringUtils.isEmptyString(secondBanner.getImage()) ? super.isQualified() : false;
    }

    @Override
    public int getBgColor() {
        int bgColor = super.getBgColor();
        return bgColor != 0 ? CommonUtils.opaqueColor(bgColor) : bgColor;
    }
}
