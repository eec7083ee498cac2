/*
 * Menu item whose int type, such as TYPE_SECKILL, TYPE_GROUP or TYPE_NORMAL, also serves as its
 * MenuItem ID; the name is stored separately.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import cn.jaldetor.freshmarket.module.product.interfaces.MenuItem;

public class NationWideFloatMenuBean  implements MenuItem {
    private int type;
    public static final int TYPE_SECKILL = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_NORMAL = 2;
    private String mMenuName;

    public void setMenuName(String menuName) {
        mMenuName = menuName;
    }


    public void setType(int type){
        this.type = type;
    }

    public int getType(){
        return this. type;
    }


    @Override
    public String getMenuName() {
        return mMenuName;
    }

    /**
     * Returns type, so items of the same type share an ID, and setType changes both.
     */
    @Override
    public int getMenuId() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return type==(int)o;
    }
}
