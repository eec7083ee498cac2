/*
 * Group-buy order confirmation. This screen has no presenter of its own. It builds a one-item
 * product JSON array from its fields and embeds the order module's confirm fragment, which ARouter
 * resolves from "/order/confirm_fragment" and which receives the group and group-order numbers as
 * extras.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.view;

import android.support.v4.app.Fragment;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.product.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 拼团订单确认: the order module's confirm fragment for one sku, with the group and its order
 * numbers from opening or joining the group.
 */
@Route(path = "/product/group_orderConfirm")
public class GroupOrderConfirmActivity extends BaseMVPActivity {

    /**
     * Nothing in this class sets these fields. count starts at 1, and that value becomes the
     * item's quantity.
     */
    String sku;
    int count = 1;
    int nationwide;
    String groupOrderNo;
    String groupNo;

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_group_order_confirm;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.product_group_confirm_title));
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
        // If a confirm fragment is already in the container, for example after the activity is
        // recreated, no second copy is added.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_group_order_confirm) != null) return;
        // fastjson's ordered JSONObject keeps the insertion order. The array then looks like
        // [{"sku":…,"quantity":1,"nationwide":…}].
        JSONObject item = new JSONObject(true);
        item.put("sku", sku);
        item.put("quantity", count);
        item.put("nationwide", nationwide);
        JSONArray productJson = new JSONArray();
        productJson.add(item);
        Object fragment = ARouter.getInstance().build("/order/confirm_fragment")
                .withString("product_json", productJson.toJSONString())
                .withString("groupNo", groupNo)
                .withString("groupOrderNo", groupOrderNo)
                .navigation();
        // navigation() returns a plain Object, which is null when no route matches, so it is
        // embedded only if it really is a Fragment.
        if (fragment instanceof Fragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_group_order_confirm, (Fragment) fragment).commitNow();
        }
    }
}
