package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

/**
 * 拼团详情列表的一项; type picks its row layout (the TYPE_ constants of the subclasses).
 */
public abstract class AbsGroupInfo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
