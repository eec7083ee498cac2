/*
 * Loads the performance panel for a date range and holds it as one list of AbsPerformance rows.
 * loadPanel checks its arguments, records the range, clears the old rows and formats both bounds
 * as request parameters. fetchPanel maps the response into a date header, a panel row and the
 * detail rows, stores that list and then signals the callback, which reads it through
 * getPanelItems.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AbsPerformance;
import cn.jaldetor.freshmarket.module.mine.performance.bean.DateBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.NetPanelBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.PanelBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PDModel extends MVPModel {

    private List<AbsPerformance> panelItems;
    /**
     * Formats the millisecond bounds, passed as Long, to day-level yyyy-MM-dd text in the default
     * locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Kept so the response mapping can build the DateBean; it reads these fields when the response
     * arrives, not when the request was made.
     */
    private long startDate, endDate;

    public void loadPanel(long startDate, long endDate, IModel.ModelCallback callback) {
        // Bad input returns without any callback: a null callback or lifecycle, a non-positive
        // bound, or a start after the end; start 5 with end 3 does nothing, while equal bounds
        // pass.
        if (callback == null || callback.getLifecycle() == null || startDate <= 0 || endDate <= 0 || startDate > endDate) {
            return;
        }
        this.startDate = startDate;
        this.endDate = endDate;
        // Cleared so that getPanelItems returns no old rows while the new range loads.
        if (panelItems != null) {
            // Empties the same list object that getPanelItems handed out earlier, so anyone
            // holding it sees it empty too.
            panelItems.clear();
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("startDate", dateFormat.format(startDate));
        params.put("endDate", dateFormat.format(endDate));
        fetchPanel(params, callback);
    }

    private void fetchPanel(Map<String, String> params, final IModel.ModelCallback callback) {
        // For a non-null response the list starts with a DateBean, then a PanelBean wrapping the
        // panel, then the server's rows, so indexes 0 and 1 hold these two entries.
        subscribeWithLifecycle(MineApiManager.getMineApi().getDataPanel(params).map(new Function<NetPanelBean, List<AbsPerformance>>() {
                    @Override
                    public List<AbsPerformance> apply(NetPanelBean bean) throws Exception {
                        List<AbsPerformance> list = null;
                        if (bean != null) {
                            list = new ArrayList<>();
                            list.add(new DateBean(startDate, endDate));
                            PanelBean panelBean = new PanelBean();
                            panelBean.setPanel(bean.getPanel());
                            list.add(panelBean);
                            list.addAll(bean.getList());
                        }
                        return list;
                    }
                }),
                new BaseResponseCallback<List<AbsPerformance>>() {

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(List<AbsPerformance> items) {
                        // Replaces the list that loadPanel cleared; the callback can read it
                        // through getPanelItems.
                        panelItems = items;
                        callback.onBegin();
                    }

                    @Override
                    public void onResult(int code, String msg) {
                        callback.onFailure(code, msg);
                    }
                }, callback.getLifecycle());
    }

    public List<AbsPerformance> getPanelItems() {
        return panelItems;
    }

}
