/*
 * Shared by both refund presenters: image list access, upload start and add-button placeholder
 * handling.
 */
package cn.jaldetor.freshmarket.module.order.refund.presenter;

import cn.jaldetor.freshmarket.module.order.refund.bean.ItemImage;

import java.util.List;

public interface RefundPresenter {

    void startUpload();

    List<ItemImage> getImages();

    void ensureAddButton(List<ItemImage> images);
}
