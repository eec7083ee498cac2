/*
 * Marks a list entry as the group header by setting type 1.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.bean;

public class GroupHeaderBean extends AbsGroupInfo {
    public static final int TYPE_GROUP_HEADER = 1;

    public GroupHeaderBean(){
        setType(TYPE_GROUP_HEADER);
    }
}
