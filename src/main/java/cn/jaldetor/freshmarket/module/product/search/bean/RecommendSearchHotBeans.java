/*
 * Holds hot search words together with recommended product cells and the request id of that
 * recommendation.
 */
package cn.jaldetor.freshmarket.module.product.search.bean;

import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;

import java.util.List;

public class RecommendSearchHotBeans {

    public List<String> hotWords;

    public String recommendRequestId;

    public List<BaseCellBean> recommendProducts;
}
