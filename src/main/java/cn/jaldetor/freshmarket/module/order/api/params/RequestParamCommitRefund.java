/*
 * Carries a refund application for one item of an order, as plain fields with getters and setters.
 * Two nested types hold the chosen issues and the uploaded photos. Both ids are strings here,
 * unlike the int order ids of the other request bodies.
 */
package cn.jaldetor.freshmarket.module.order.api.params;

import cn.jaldetor.freshmarket.module.order.refund.bean.FillOutRefundForm;

import java.util.List;

/**
 * Body for applying for a refund of one order item: the reason chosen (attach), its issues, the
 * problem description, the customer's message and the uploaded photos.
 */
public class RequestParamCommitRefund {

    private String orderId;
    private String orderItemId;
    /**
     * 问题描述
     */
    private String brokenDegree;
    /**
     * The whole chosen reason object is sent, not just an id.
     */
    private FillOutRefundForm.Attach selectedAttach;
    /**
     * Holds one entry for each issue picked.
     */
    private List<ItemParams> items;
    private String customerMsg;
    private List<ImageUpload> itemImages;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getBrokenDegree() {
        return brokenDegree;
    }

    public void setBrokenDegree(String brokenDegree) {
        this.brokenDegree = brokenDegree;
    }

    public FillOutRefundForm.Attach getSelectedAttach() {
        return selectedAttach;
    }

    public void setSelectedAttach(FillOutRefundForm.Attach selectedAttach) {
        this.selectedAttach = selectedAttach;
    }

    public List<ItemParams> getItems() {
        return items;
    }

    public void setItems(List<ItemParams> items) {
        this.items = items;
    }

    public String getCustomerMsg() {
        return customerMsg;
    }

    public void setCustomerMsg(String customerMsg) {
        this.customerMsg = customerMsg;
    }

    public List<ImageUpload> getItemImages() {
        return itemImages;
    }

    public void setItemImages(List<ImageUpload> itemImages) {
        this.itemImages = itemImages;
    }

    /**
     * One issue chosen, copied from FillOutRefundForm.Item.
     */
    public static class ItemParams {
        /**
         * Public fields with no accessors, read and written directly.
         */
        public String content;
        public boolean need_photo;
        public String tag;
    }

    /**
     * One uploaded photo: its download url and size.
     */
    public static class ImageUpload {
        /**
         * Width and height stay 0 when they are not set.
         */
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
