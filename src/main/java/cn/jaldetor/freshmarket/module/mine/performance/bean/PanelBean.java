/*
 * Panel-type performance bean that carries the income panel's item list. Its constructor tags it
 * with TYPE_PANEL.
 */
package cn.jaldetor.freshmarket.module.mine.performance.bean;

import java.util.List;

public class PanelBean extends AbsPerformance {
    //收益面板
    private List<PanelItemBean> panel;

    public PanelBean() {
        // Sets the type explicitly, even though it matches the base default, so the tag stays
        // correct if that default changes.
        setType(TYPE_PANEL);
    }

    public List<PanelItemBean> getPanel() {
        return panel;
    }

    public void setPanel(List<PanelItemBean> panel) {
        this.panel = panel;
    }
}
