/*
 * Queries one page of customers, optionally filtered by a keyword, and holds the latest
 * CustomerEntity. loadCustomers builds a fresh parameter map for each call, subscribes with the
 * caller's lifecycle, stores the entity on success and then calls onBegin, after which getEntity
 * or getCustomers yield the data. Each success overwrites the previous page.
 */
package cn.jaldetor.freshmarket.module.mine.performance.model;

import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.api.MineApiManager;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerEntity;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerManagerModel extends MVPModel {

    private CustomerEntity entity;

    public void loadCustomers(String keyword, int pageNo, int pageSize, final IModel.ModelCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        // An empty keyword is left out of the request entirely instead of being sent as a blank
        // value.
        if (!StringUtils.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        // A non-positive size falls back to 20: 0 or -5 send 20, while 15 is sent as is.
        map.put("pageSize", pageSize <= 0 ? 20 : pageSize);
        subscribeWithLifecycle(MineApiManager.getMineApi().getCustomerLists(map),
                new BaseResponseCallback<CustomerEntity>() {

                    @Override
                    public void onStart() {
                        callback.onFinish();
                    }

                    @Override
                    public void onSuccess(CustomerEntity customerEntity) {
                        entity = customerEntity;
                        callback.onBegin();

                    }

                    @Override
                    public void onResult(int code, String msg) {
                        callback.onFailure(code, msg);
                    }

                }, callback.getLifecycle());

    }

    public CustomerEntity getEntity(){
        return entity;
    }

    public List<CustomerBean> getCustomers() {
        // Null before the first success or when the entity holds no list.
        return entity == null ? null : entity.getList();
    }

}
