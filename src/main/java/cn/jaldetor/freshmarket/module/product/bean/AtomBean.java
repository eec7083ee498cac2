package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 金刚区 / 品类 entry: an icon with its name, opening its route when tapped like a banner.
 */
public class AtomBean extends BannerBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
