package cn.jaldetor.freshmarket.module.product.bean;

/**
 * 二级分组 in a SecondGroupListBean. Two entries are equal when their categoryGroupId is, so a
 * probe carrying only that id finds its entry with indexOf.
 */
public class SecondGroupBean {
    private String name;
    private String categoryGroupId;
    private int groupId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryGroupId() {
        return categoryGroupId;
    }

    public void setCategoryGroupId(String categoryGroupId) {
        this.categoryGroupId = categoryGroupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SecondGroupBean && categoryGroupId != null
                && categoryGroupId.equals(((SecondGroupBean) obj).categoryGroupId);
    }

    @Override
    public int hashCode() {
        return categoryGroupId == null ? 0 : categoryGroupId.hashCode();
    }
}
