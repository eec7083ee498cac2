package cn.jaldetor.freshmarket.module.order.refund.bean;

import cn.jaldetor.freshmarket.module.base.config.ServerConfig;

/**
 * A refund photo: a local file to upload (path, fileName), an uploaded one (url, width, height),
 * or the add tile (isAddButton).
 */
public class ItemImage {

    public String path;
    public String fileName;
    public String url;
    public String img_type;
    public int width;
    public int height;

    public boolean isAddButton;

    public ItemImage() {
    }

    public ItemImage(String path) {
        this.path = path;
    }

    public ItemImage(boolean isAddButton) {
        this.isAddButton = isAddButton;
    }

    /**
     * The upload name (without extension) from the user, the order and the sku.
     */
    public String generatesFileName(int userId, String orderId, String sku) {
        return "refund_" + userId + "_" + orderId + "_" + sku + "_" + System.currentTimeMillis();
    }

    public int getScale(int maxSize) {
        int size = 100;
        if (maxSize != 0 && width != 0 && height != 0) {
            size = (int) (maxSize * 100f / Math.min(width, height));
        }
        return size;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof ItemImage) {
            ItemImage targ = (ItemImage) o;
            if (targ.isAddButton && isAddButton) {
                result = true;
            } else if (path != null) {
                result = path.equals(targ.path);
            }
        }
        return result;
    }

    /**
     * 获取图片下载的URL: where FileUploader put the file in the bucket.
     */
    public String getDownloadUrl(String bucket) {
        return ServerConfig.baseUrl + "upload/" + bucket + "/" + fileName;
    }
}
