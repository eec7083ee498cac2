package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

/**
 * Answer of MineApi.getDataPanel: the panel figures and one chart per figure for the range asked.
 */
public class NetPanelBean {
    private List<PanelItemBean> panel;
    private List<ChartBean> list;

    public List<PanelItemBean> getPanel() {
        return panel;
    }

    public void setPanel(List<PanelItemBean> panel) {
        this.panel = panel;
    }

    public List<ChartBean> getList() {
        return list;
    }

    public void setList(List<ChartBean> list) {
        this.list = list;
    }
}
