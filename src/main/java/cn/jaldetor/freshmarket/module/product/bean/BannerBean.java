/*
 * Plain holder for a banner's image, the route it opens and its jump type and group id. AtomBean
 * and ActiveBean.Active extend it to reuse these fields.
 */
package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 运营位banner: 图片及点击跳转
 */
public class BannerBean {
    private String image;
    private String route;
    private int jumpType;
    /**
     * Starts at -1, so a banner whose JSON has no groupId keeps -1 rather than the int default 0.
     */
    private int groupId = -1;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
