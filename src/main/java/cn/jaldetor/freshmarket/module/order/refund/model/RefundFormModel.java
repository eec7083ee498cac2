/*
 * Holds the refund form screen's state: the order and item ids that pick the form, the form once
 * loaded, the photo list and the upload tokens. The lookups answer from the loaded form (reasons,
 * issues, payment) and return null or an empty list before it is set. This lets the screen ask for
 * them without checking first.
 */
package cn.jaldetor.freshmarket.module.order.refund.model;

import cn.jaldetor.freshmarket.module.order.refund.bean.FillOutRefundForm;
import cn.jaldetor.freshmarket.module.order.refund.bean.ImageToken;
import cn.jaldetor.freshmarket.module.order.refund.bean.ItemImage;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the refund form screen: the order item, the loaded form, the photos (with the add tile)
 * and the upload bucket and tokens.
 */
public class RefundFormModel {

    private String orderId;
    private String orderItemId;
    private FillOutRefundForm form;
    /**
     * Final, and getImages returns this same list, not a copy, so any caller that adds or removes
     * photos changes this model's state.
     */
    private final List<ItemImage> images = new ArrayList<>();
    private String bucket;
    /**
     * Null until setImageTokens is called; until then getImageToken returns null for every name.
     */
    private List<ImageToken> imageTokens;

    public FillOutRefundForm getForm() {
        return form;
    }

    public void setForm(FillOutRefundForm form) {
        this.form = form;
    }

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

    public List<ItemImage> getImages() {
        return images;
    }

    /**
     * The photos without the add tile.
     */
    public List<ItemImage> getUploadImages() {
        // Builds a new list on each call, in the same order. For example, [a, b, add tile] gives
        // [a, b].
        List<ItemImage> list = new ArrayList<>();
        for (ItemImage image : images) {
            if (!image.isAddButton) {
                list.add(image);
            }
        }
        return list;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setImageTokens(List<ImageToken> imageTokens) {
        this.imageTokens = imageTokens;
    }

    public ImageToken getImageToken(String fileName) {
        if (imageTokens != null) {
            for (ImageToken token : imageTokens) {
                // A null fileName never matches. If two tokens share a filename, the first in the
                // list wins.
                if (fileName != null && fileName.equals(token.filename)) {
                    return token;
                }
            }
        }
        return null;
    }

    /**
     * The reason (attach) with this id, or null.
     */
    public FillOutRefundForm.Attach getAttach(String attachId) {
        if (form != null && form.refund_format != null && form.refund_format.attaches != null) {
            for (FillOutRefundForm.Attach attach : form.refund_format.attaches) {
                // Returns the first reason with that id. A null attachId never matches, because
                // equals(null) is false.
                if (attach.id != null && attach.id.equals(attachId)) {
                    return attach;
                }
            }
        }
        return null;
    }

    public List<String> getAttachIds() {
        List<String> ids = new ArrayList<>();
        if (form != null && form.refund_format != null && form.refund_format.attaches != null) {
            for (FillOutRefundForm.Attach attach : form.refund_format.attaches) {
                // Ids are kept in the server's order, including any null id; the form screen
                // builds its reason buttons in this order.
                ids.add(attach.id);
            }
        }
        return ids;
    }

    /**
     * The issue at position in the reason's items.
     */
    public FillOutRefundForm.Item getItem(String attachId, int position) {
        FillOutRefundForm.Attach attach = getAttach(attachId);
        // Rejects any position outside the items. With 3 items, positions 0 to 2 are found, and 3
        // or -1 return null.
        if (attach == null || attach.items == null || position < 0 || position >= attach.items.size()) {
            return null;
        }
        return attach.items.get(position);
    }

    public FillOutRefundForm.RefundPayment getRefundPayment() {
        // Null both before the form is loaded and when the form has no payment.
        return form == null ? null : form.refund_payment;
    }
}
