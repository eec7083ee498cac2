/*
 * Describes one picked image, or the add-image button slot, by its local path, name, size and
 * dimensions. From these it derives a digest file name, a scale percentage and a download URL.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.bean;

import cn.jaldetor.freshmarket.module.mine.withdraw.util.DigestUtil;

import com.alibaba.fastjson.JSON;

public class ItemImage {

    public String path;
    public String fileName;
    public String url;
    public String img_type;
    public int width;
    public int height;
    public long imageSize;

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
     * Mixes the path with the current time and a random number before digesting, so repeated calls
     * give different names; the fileName field is not set.
     */
    public String generatesFileName(String path) {
        String timestamp = path + "" + System.currentTimeMillis() + "" + Math.random() * 100000;
        return DigestUtil.digest(timestamp);
    }

    /**
     * Percentage that brings the shorter side to maxSize: width 800, height 400 and maxSize 200
     * give 200/400 = 0.5, so 50. Any zero input gives 100.
     */
    public int getScale(int maxSize) {
        int size = 100;
        if (maxSize != 0 && width != 0 && height != 0) {
            float scale;
            if (width > height) {
                scale = maxSize * 1.0f / height;
                size = (int) (scale * 100);
            } else {
                scale = maxSize * 1.0f / width;
                size = (int) (scale * 100);
            }
        }
        return size;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // An image with a null path equals nothing unless both sides are add buttons.
        if (o instanceof ItemImage) {
            ItemImage targ = (ItemImage) o;
            //如果是两个相加入按钮
            if (targ.isAddButton && isAddButton) {
                result = true;
            } else if (path != null) { //本地图片地址比较
                result = path.equals(targ.path);
            }
        }
        return result;
    }

    /**
     * 获取图片下载的URL
     */
    public String getDownloadUrl(String domain) {
        return String.format("%s%s", String.format("http://%s.ufile.ucloud.cn/", domain), fileName);
    }
}
