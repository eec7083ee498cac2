/*
 * Base of the list cells. It holds the cell type, the group ids and the background color or image
 * that subclasses and list code read. Subclasses override hasInfoList and isQualified to report
 * whether they carry content and should be shown; the defaults here are false and true.
 */
package cn.jaldetor.freshmarket.module.product.bean;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * Shared fields for a list cell. Subclasses compare cellType against the TYPE_ constants below.
 * Lists of cells are read by CellBeanDeserializer, which picks the subclass from cellType.
 */
@JSONType(deserializer = CellBeanDeserializer.class)
public abstract class BaseCellBean {
    /**
     * banner类型
     */
    public static final int TYPE_BANNER = 1;
    /**
     * 金刚区类型
     */
    public static final int TYPE_KINGKONG = 2;
    /**
     * 目录分类
     */
    public static final int TYPE_CATEGORY = 3;
    /**
     * 第二个banner
     */
    public static final int TYPE_SECOND_BANNER = 4;
    /**
     * 限时抢
     */
    public static final int TYPE_SECKILL_TITLE = 5;
    /**
     * Types 1 to 15 are consecutive; TYPE_STAR_PRODUCT stands apart at 10001.
     */
    public static final int TYPE_SECKILL_PRODUCT = 6;
    public static final int TYPE_GROUP_PRODUCT = 7;
    public static final int TYPE_NORMAL_PRODUCT = 8;
    public static final int TYPE_SECOND_GROUP = 9;
    public static final int TYPE_ACTIVE = 10;
    public static final int TYPE_SEARCH_HOT = 11;
    public static final int TYPE_SEARCH_HIS = 12;
    public static final int TYPE_SEARCH_TITLE = 13;
    public static final int TYPE_REGULAR_TILE = 14;
    public static final int TYPE_SEARCH_NULL = 15;
    public static final int TYPE_STAR_PRODUCT =10001;

    /**
     * Starts at -1 rather than 0 until a group is assigned.
     */
    private int groupId=-1;
    private int cellType;

    private int bgColor;
    private String bgImage;
    private String secondGroupId;

    public int getCellType() {
        return cellType;
    }

    public void setCellType(final int cellType) {
        this.cellType = cellType;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(final int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(final String bgImage) {
        this.bgImage = bgImage;
    }

    public void setSecondGroupId(final String secondGroupId) {
        this.secondGroupId = secondGroupId;
    }

    public String getSecondGroupId() {
        return secondGroupId;
    }

    /**
     * Default for cells without an item list; subclasses that hold items return true when their
     * list is non-empty.
     */
    public boolean hasInfoList() {
        return false;
    }

    @Override
    public boolean equals(final Object obj) {
        // Two cells are equal whenever their cellType matches, whatever their subclass, colors,
        // images or group ids.
        return obj != null && cellType == ((BaseCellBean) obj).getCellType();
    }

    /**
     * Default accepts any cell; overriding subclasses add their own checks and fall back here.
     */
    public boolean isQualified() {
        return true;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
