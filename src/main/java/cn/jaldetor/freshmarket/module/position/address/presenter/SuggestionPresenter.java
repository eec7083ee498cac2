/*
 * Drives an address-suggestion search box that keeps a local history. loadHistory reads up to five
 * saved suggestions from the database into the model and trims old rows, saveHistory adds one, and
 * clearHistory wipes both the table and the model. search first stores the keyword in the model,
 * then fires an AppInitializer suggestion request; each callback checks that the keyword still
 * matches before it touches the model or view, so a slow reply for an older keyword is dropped.
 */
package cn.jaldetor.freshmarket.module.position.address.presenter;

import android.text.TextUtils;

import cn.jaldetor.freshmarket.module.base.bean.TencentSuggestionAddress;
import cn.jaldetor.freshmarket.module.base.manager.AppInitializer;
import cn.jaldetor.freshmarket.module.base.manager.DatabaseManager;
import cn.jaldetor.freshmarket.module.base.network.ApiClient;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.freshmarket.module.base.utils.LogUtil;
import cn.jaldetor.freshmarket.module.position.address.model.SuggestionModel;
import cn.jaldetor.freshmarket.module.position.address.view.SuggestionView;

import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.List;

public class SuggestionPresenter {


    private SuggestionView view;
    private SuggestionModel model;
    /**
     * Number of rows shown as history; it is also the page size of the query whose last row sets
     * the trim cut-off.
     */
    private final int MAX_HISTORY = 5;
    /**
     * Once the table holds this many rows or more, loadHistory trims it.
     */
    private final int MAX_RECORDS = 30;
    private final String tag = getClass().getSimpleName();


    public SuggestionPresenter(SuggestionView view) {
        this.view = view;
        model = new SuggestionModel();
    }


    public void loadHistory() {
        // Counted before the query, so trimming uses the size the table had when loading began.
        long count = DatabaseManager.count(TencentSuggestionAddress.class);
        List<TencentSuggestionAddress> list = DatabaseManager.query(TencentSuggestionAddress.class, MAX_HISTORY, 0, "sq_id", true);
        model.setSuggestions(list);
        view.showHistory(CommonUtils.isCollectionEmpty(list));
        trimHistory(count, list);
    }


    private void trimHistory(long count, List<TencentSuggestionAddress> list) {
        // Example: 32 rows are stored and five are fetched; every row whose sq_id is below the
        // fifth fetched row's sq_id is deleted.
        if (count >= MAX_RECORDS) {
            TencentSuggestionAddress address = list.get(list.size() - 1);
            WhereBuilder builder = WhereBuilder.b();
            builder.and("sq_id", "<", address.sq_id);
            DatabaseManager.delete(TencentSuggestionAddress.class, builder);
            LogManager.logWarn(tag, "当前记录总数 ： " + count);
        }
    }


    public void saveHistory(TencentSuggestionAddress address) {
        address.splitLocation();
        DatabaseManager.save(address);
    }


    public void clearHistory() {
        DatabaseManager.deleteAll(TencentSuggestionAddress.class);
        model.clearSuggestions();
        view.clearHistoryView();
        LogUtil.logWarn(tag, "清除历史记录");
    }


    public void search(final String regionCode, String keyword) {
        model.setKeyword(keyword);
        // An empty keyword sends no request and shows the hint. The keyword is still stored, so
        // any reply still in flight for an earlier keyword fails the match check.
        if (TextUtils.isEmpty(keyword)) {
            model.clearSuggestions();
            view.showHint();
        } else {
            LogUtil.logDebug(tag, "搜索关键字 ： " + keyword + "  regionCode:" + regionCode);
            AppInitializer.suggest(this, regionCode, keyword, new AppInitializer.SuggestCallback() {

                @Override
                public void onStart() {
                    view.showLoading();
                }


                @Override
                public void onSuccess(String keyword, List<TencentSuggestionAddress> result) {
                    if (isCurrentKeyword(keyword)) {
                        model.setSuggestions(result);
                        view.showSuggestions();
                    }
                }


                @Override
                public void onFailure(String keyword) {
                    if (isCurrentKeyword(keyword)) {
                        model.clearSuggestions();
                        view.showError();
                    }
                }
            });
        }
    }


    /**
     * True when the reply's keyword equals the stored one, or when both are null or empty.
     * Example: the user types "ap" then "app"; a late reply for "ap" returns false and is ignored.
     */
    private boolean isCurrentKeyword(String keyword) {
        return (!TextUtils.isEmpty(model.getKeyword()) && model.getKeyword().equals(keyword)) ||
                (TextUtils.isEmpty(model.getKeyword()) && TextUtils.isEmpty(keyword));
    }


    public List<TencentSuggestionAddress> getSuggestions() {
        return model.getSuggestions();
    }


    public void cancelRequests() {
        ApiClient.cancelRequests(this);
    }
}
