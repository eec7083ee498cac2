/*
 * Model behind the share feed: it posts page requests and material-use increments through
 * SharePageApiManager, ties each subscription to the caller's lifecycle, and reports back through
 * IModel.ModelCallback. Paging results build up in the public fields, which the presenter reads
 * once the success callback fires. The subscription's onStart is passed on as callback.onFinish
 * and a successful response as callback.onBegin, so callers see onFinish first.
 */
package cn.jaldetor.freshmarket.module.share.module;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.share.api.SharePageApiManager;
import cn.jaldetor.freshmarket.module.share.bean.ShareItemBean;
import cn.jaldetor.freshmarket.module.share.bean.SharePageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class SharePageModule extends MVPModel {
    public int totalPage;    //   总页数
    public int pageSize;    //            每页条数
    public int pageNo;    //   页码
    /**
     * Holds the items of every page loaded so far. The presenter hands this same list object to
     * the view on each success, and a page-1 load empties it.
     */
    public ArrayList<ShareItemBean> shareItems = new ArrayList<>();

    public void loadSharePage(final int pageNo, int pageSize, final IModel.ModelCallback callback) {
        subscribeWithLifecycle(SharePageApiManager.getSharePageApi().requestSharePageData(buildPageParams(pageNo, pageSize)), new BaseResponseCallback<SharePageBean>() {

            @Override public void onStart() {
                callback.onFinish();
            }

            @Override public void onSuccess(SharePageBean sharePageBean) {
                // A null body reports failure with code 0 and leaves the paging fields and the
                // item list untouched.
                if(sharePageBean == null) {
                    callback.onFailure(0, "数据为空");
                }
                else {
                    totalPage = sharePageBean.totalPage;
                    SharePageModule.this.pageSize = sharePageBean.pageSize;
                    SharePageModule.this.pageNo = sharePageBean.pageNo;
                    // The requested pageNo decides replace versus append, not the one in the
                    // response. Loading page 1 with 10 items gives 10; loading page 2 with 10 more
                    // then gives 20.
                    if(pageNo == 1) {
                        shareItems.clear();
                    }
                    if(sharePageBean.dataList != null && sharePageBean.dataList.size() > 0) {
                        shareItems.addAll(sharePageBean.dataList);
                    }
                    // The fields are updated before onBegin so that the callback reads the new
                    // page state.
                    callback.onBegin();
                }
            }

            @Override public void onResult(int code, String msg) {
                callback.onFailure(code, msg);
            }
        }, callback.getLifecycle());
    }

    private HashMap<String, Integer> buildPageParams(int pageIndex, int pageSize) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        return params;
    }

    public void submitMaterialIncr(int goodsId, final IModel.ModelCallback callback) {
        subscribeWithLifecycle(SharePageApiManager.getSharePageApi().requestCommunityMaterialIncr(buildMaterialParams(goodsId)), new BaseResponseCallback<Object>() {

            @Override public void onStart() {
                callback.onFinish();
            }

            @Override public void onSuccess(Object o) {
                callback.onBegin();
            }

            @Override public void onResult(int code, String msg) {
                callback.onFailure(code, msg);
            }
        }, callback.getLifecycle());
    }

    private HashMap<String, Integer> buildMaterialParams(int materialId) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("materialId", materialId);
        return params;
    }
}
