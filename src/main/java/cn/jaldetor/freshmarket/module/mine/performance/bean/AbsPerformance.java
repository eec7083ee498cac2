/*
 * Common base for the performance beans. It tags each bean with one of three view types so one
 * list can mix panel, chart and time rows.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

/**
 * 统一抽象 panel chart timepicker类型的bean
 */

public abstract class AbsPerformance {
    public static final int TYPE_PANEL = 0;
    public static final int TYPE_CHART = 1;
    public static final int TYPE_TIME = 2;

    /**
     * Defaults to TYPE_PANEL, so a subclass that never calls setType reports the panel type.
     */
    private int type = TYPE_PANEL;

    public int getType() {
        return type;
    }

    /**
     * Package-private, so only beans in this package, such as PanelBean's constructor, can change
     * the type.
     */
    void setType(int type) {
        this.type = type;
    }
}
