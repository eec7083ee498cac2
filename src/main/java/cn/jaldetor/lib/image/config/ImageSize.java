/*
 * Exposes a width and a height read from a nested Dimensions holder, and reports 0 for both when
 * no holder is set.
 */
package cn.jaldetor.lib.image.config;

/**
 * 图片尺寸上下文
 */
public class ImageSize {
    private Dimensions dimensions;

    public float getWidth() {
        return dimensions != null ? this.dimensions.width : 0f;
    }

    public float getHeight() {
        return dimensions != null ? this.dimensions.height : 0f;
    }

    public static class Dimensions {
        private float width;
        private float height;
    }
}
