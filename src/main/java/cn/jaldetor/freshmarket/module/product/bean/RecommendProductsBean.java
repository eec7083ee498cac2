package cn.jaldetor.freshmarket.module.product.bean;

import java.util.List;

/**
 * 相关推荐: product cells and the request id that exposure and click events carry.
 */
public class RecommendProductsBean {
    private List<BaseCellBean> recommendProducts;
    private String requestId;

    public List<BaseCellBean> getRecommendProducts() {
        return recommendProducts;
    }

    public void setRecommendProducts(List<BaseCellBean> recommendProducts) {
        this.recommendProducts = recommendProducts;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
