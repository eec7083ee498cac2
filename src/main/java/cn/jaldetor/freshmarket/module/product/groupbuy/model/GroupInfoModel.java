/*
 * Loads a group-buy detail response and splits the single JSON object into product, status and
 * progress beans, a product list led by a header, and optional share info. All of these are held
 * as fields for the presenter to read after onBegin. Joining a group is a separate request whose
 * result is stored the same way. Both requests forward subscriber hooks to the ModelCallback:
 * success to onBegin, onResult to onFailure and onStart to onFinish.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.model;

import cn.jaldetor.freshmarket.module.base.bean.ShareInfo;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.AbsGroupInfo;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupHeaderBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupNoBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProductBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupProgressBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupStatusBean;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页数据处理
 */
public class GroupInfoModel extends MVPModel {
    private GroupProductBean productInfo;// 当前商品信息
    private GroupStatusBean status;// 拼团状态
    private GroupProgressBean progress;// 拼团进度
    private List<AbsGroupInfo> groupList;// 商品列表，首项为头部
    private ShareInfo shareInfo;// 分享信息
    /**
     * Filled only by joinGroup; the presenter reads its group and order numbers to open order
     * confirmation.
     */
    private GroupNoBean groupNoBean;// 参团时返回

    public void loadGroupInfo(String groupNo, String from, String groupOrderNo, final IModel.ModelCallback callback) {
        BaseResponseCallback<Boolean> subscriber = new BaseResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The map step yields false only when the response object is null, and that case
                // becomes a failure with code -1.
                if (data) {
                    callback.onBegin();
                } else {
                    callback.onFailure(-1, "服务器忙，请稍候再试");
                }
            }

            @Override
            public void onResult(int code, String msg){
                callback.onFailure(code,msg);
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        };
        // Parsing runs inside map, so every field is set before the subscriber's onSuccess calls
        // onBegin.
        subscribeWithLifecycle(ProductApiManager.getProductApi()
                .groupInfo(groupNo, from, groupOrderNo)
                .map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(JSONObject object) throws Exception {
                        if (object != null) {
                            // The same JSON string is parsed three times because product, status
                            // and progress each take their own fields from the one top-level
                            // object.
                            final String json = object.toJSONString();
                            productInfo = JSON.parseObject(json, GroupProductBean.class);
                            status = JSON.parseObject(json, GroupStatusBean.class);
                            progress = JSON.parseObject(json, GroupProgressBean.class);
                            // The list object is created once and reused, and clearing it on each
                            // load keeps a reload from holding stale items; any reference already
                            // passed to the view sees the new contents.
                            if (groupList == null) {
                                groupList = new ArrayList<>();
                            }
                            groupList.clear();
                            if (object.containsKey("productVoList")) {
                                List<GroupProductBean> list = JSON.parseArray(object.getString("productVoList"), GroupProductBean.class);
                                // The header is added only when at least one product exists, so
                                // with products the header sits at index 0 and products start at
                                // index 1; with none the list stays empty.
                                if (!CommonUtils.isCollectionEmpty(list)) {
                                    groupList.add(new GroupHeaderBean());
                                    groupList.addAll(list);
                                }
                            }
                            // When the key is absent, shareInfo is not cleared and keeps the value
                            // from an earlier load.
                            if (object.containsKey("shareInfoVo")) {
                                shareInfo = JSON.parseObject(object.getString("shareInfoVo"), ShareInfo.class);
                            }
                            return true;
                        }
                        return false;
                    }
                }), subscriber, callback.getLifecycle());
    }


    public GroupProductBean getProductInfo() {
        return productInfo;
    }

    public GroupStatusBean getStatus() {
        return status;
    }

    public GroupProgressBean getProgress() {
        return progress;
    }

    public List<AbsGroupInfo> getGroupList() {
        return groupList;
    }


    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void joinGroup(String groupNo, final IModel.ModelCallback callback) {
        Map<String, String> body = new HashMap<String, String>();
        // The join request body carries only the group number.
        body.put("groupNo", groupNo);
        BaseResponseCallback<GroupNoBean> subscriber = new BaseResponseCallback<GroupNoBean>() {
            @Override
            public void onSuccess(GroupNoBean data) {
                groupNoBean = data;
                callback.onBegin();
            }

            @Override
            public void onResult(int code, String msg){
                callback.onFailure(code,msg);
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        };
        subscribeWithLifecycle(ProductApiManager.getProductApi().join(body), subscriber, callback.getLifecycle());
    }

    public GroupNoBean getGroupNoBean() {
        return groupNoBean;
    }
}
