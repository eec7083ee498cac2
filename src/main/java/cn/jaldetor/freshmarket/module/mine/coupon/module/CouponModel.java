/*
 * Loads pages of coupons requested for a set of order products and a red packet id, for
 * CouponPresenter. setProductJson and setRedPacketId only take effect on the next loadCoupons.
 * Each call parses the product JSON, resets pageNo on refresh or advances it on load more, and
 * posts products, pageNo, pageSize and redPacketId. On success couponItems holds only the page
 * just received, and hasMore tells whether another page may follow. Empty results come back as
 * failure code -10 on refresh or -20 on load more.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.module;

import cn.jaldetor.freshmarket.module.base.bean.OrderSkus;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponBeanData;
import cn.jaldetor.freshmarket.module.mine.coupon.bean.CouponItemBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponModel extends MVPModel {


    /**
     * Zero-based page counter; advanced before the request and, for load more, stepped back if the
     * request fails.
     */
    private int pageNo = 0;
    private int pageSize = 20;
    private boolean hasMore = true;

    /**
     * JSON array of OrderSkus, parsed again on every load.
     */
    private String productJson = "";
    private int redPacketId = 0;
    private List<OrderSkus> products;
    private List<CouponItemBean> couponItems;

    public void loadCoupons(boolean isRefresh, final IModel.ModelCallback callback) {

        if (isRefresh) {
            pageNo = 0;
        } else {
            pageNo++;
        }
        try {
            products = JSONObject.parseArray(productJson, OrderSkus.class);
        } catch (Exception e) {
            // unparsable JSON keeps the previous products
        }

        Map<String, Object> map = new HashMap<>();
        map.put("products", products);
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("redPacketId",redPacketId);
        final boolean refresh = isRefresh;

        subscribeWithLifecycle(MineApiManager.getMineApi().requestCouponLists(map), new BaseResponseCallback<CouponBeanData>() {
            @Override
            public void onResult(int code, String msg) {

                // Undoes the increment so the next load more asks for the same page again; a
                // refresh has already set pageNo to 0.
                if (!refresh) pageNo--;

                callback.onFailure(code, msg);
            }

            @Override
            public void onSuccess(CouponBeanData beanData) {

                if (null == beanData.getVoucherList()) {

                    hasMore = false;
                    if (refresh)
                        callback.onFailure(-10, "空数据~");
                    else
                        callback.onFailure(-20, "没有更多数据了~");

                } else if (beanData.getVoucherList().size() < pageSize) {

                    // A short page means no more pages follow. With pageSize 20, a reply of 7
                    // coupons becomes 8 items, the last a voucherId -100 marker, and hasMore turns
                    // false. A refresh returning 0 coupons is reported as -10, while a load more
                    // returning 0 yields only the marker.
                    if (refresh) {
                        if (beanData.getVoucherList().size() == 0) {
                            callback.onFailure(-10, "空数据~");
                        } else {
                            couponItems = beanData.getVoucherList();
                            CouponItemBean couponItemBean = new CouponItemBean();
                            couponItemBean.voucherId = -100;
                            couponItems.add(couponItemBean);
                            callback.onBegin();
                        }
                    } else {
                        couponItems = beanData.getVoucherList();
                        CouponItemBean couponItemBean = new CouponItemBean();
                        couponItemBean.voucherId = -100;
                        couponItems.add(couponItemBean);
                        callback.onBegin();
                    }
                    hasMore = false;

                } else {

                    // A page of pageSize or more items keeps hasMore true and gets no marker.
                    hasMore = true;
                    couponItems = beanData.getVoucherList();
                    callback.onBegin();
                }
            }
        }, callback.getLifecycle());
    }

    /**
     * Only the most recent page, not the pages loaded before it.
     */
    public List<CouponItemBean> getCouponItems() {
        return couponItems;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setProductJson(String productJson) {
        this.productJson = productJson;
    }

    public void setRedPacketId(int redPacketId) {
        this.redPacketId = redPacketId;
    }
}
