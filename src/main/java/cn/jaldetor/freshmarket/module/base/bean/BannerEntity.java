/*
 * A banner slot's image, given by its path alone.
 */
package cn.jaldetor.freshmarket.module.base.bean;

/**
 * 运营位banner的图片
 */
public class BannerEntity {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
