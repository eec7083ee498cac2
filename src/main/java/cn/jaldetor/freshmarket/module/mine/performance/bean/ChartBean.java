/*
 * Holds one chart for the performance panel: a title, a unit for its values and a list of labelled
 * groups, each group holding the dated ChartValueBean points of one line.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

/**
 * A chart row of the panel: a title, the unit of its values and its groups (each a labelled line).
 */
public class ChartBean extends AbsPerformance {
    private String title;
    private String unit;
    private List<ChartGroupBean> list;

    public ChartBean() {
        // Every instance is tagged TYPE_CHART through AbsPerformance's setType, so no caller has
        // to set the type.
        setType(TYPE_CHART);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<ChartGroupBean> getList() {
        return list;
    }

    public void setList(List<ChartGroupBean> list) {
        this.list = list;
    }

    /**
     * One line of the chart: its label and its points, in list order.
     */
    public static class ChartGroupBean {
        private String label;
        private List<ChartValueBean> list;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChartValueBean> getList() {
            return list;
        }

        public void setList(List<ChartValueBean> list) {
            this.list = list;
        }
    }
}
