/*
 * A sticky-header list cell that carries the second-level page's product groups and a banner URL,
 * with plain accessors and no logic of its own.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.StickyHeaderMarker;

import java.util.List;

public class SecondGroupListBean extends BaseCellBean implements StickyHeaderMarker {

    private List<SecondGroupBean> secondCategoryList;  // 二级页面商品分组
    private String secondBannerUrl;


    public List<SecondGroupBean> getSecondCategoryList() {
        return secondCategoryList;
    }

    /**
     * Stores the list as given; setGroupId is not overridden here, so the cell's group id is not
     * pushed down to these entries.
     */
    public void setSecondCategoryList(List<SecondGroupBean> secondCategoryList) {
        this.secondCategoryList = secondCategoryList;
    }

    public String getSecondBannerUrl() {
        return secondBannerUrl;
    }

    public void setSecondBannerUrl(String secondBannerUrl) {
        this.secondBannerUrl = secondBannerUrl;
    }

}
