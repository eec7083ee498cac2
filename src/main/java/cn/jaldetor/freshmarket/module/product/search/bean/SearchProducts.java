/*
 * Response of a product search: the matching cells, the recommended cells, and a request id for
 * each of the two lists.
 */
package cn.jaldetor.freshmarket.module.product.search.bean;

import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;

import java.util.List;

public class SearchProducts {
    public List<BaseCellBean> searchProducts;
    public List<BaseCellBean> recommendProducts;
    public String searchRequestId;
    public String recommendRequestId;
}
