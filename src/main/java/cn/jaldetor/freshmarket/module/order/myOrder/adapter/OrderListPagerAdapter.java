/*
 * Pager adapter that builds one fragment per tab title. Each title is turned into a status code by
 * getStatusCode, and the code is passed to the fragment in the EXTRA_VIEW_ORDER_STATUS argument.
 * The titles array from the caller also supplies the page titles and the page count. Status 4
 * selects the refund product list fragment; every other code selects the order list fragment.
 */
package cn.jaldetor.freshmarket.module.order.myOrder.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import cn.jaldetor.freshmarket.module.order.myOrder.view.MyOrderFragment;
import cn.jaldetor.freshmarket.module.order.refund.view.RefundProductListFragment;

public class OrderListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Order-list tabs map to codes 0, 1, 2, 3 and 6 through getStatusCode, so a code is not the
     * tab index.
     */
    public static final String[] tabTitles = {"全部", "待付款", "待发货", "配送中", "已完成"};
    /**
     * After-sale tabs map to 7 and 4; only 售后记录, code 4, opens the refund product list.
     */
    public static final String[] refundTabTitles = {"申请售后", "售后记录"};
    private Context context;
    String[] titles;
    /**
     * @param fm FragmentManager
     * @param titles 标签列表
     */
    public OrderListPagerAdapter(FragmentManager fm,  Context context, String[] titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // 售后记录使用退款商品列表页,其余使用订单列表页
        if (getStatusCode(titles[position]) != 4) {
            fragment = Fragment.instantiate(context, MyOrderFragment.class.getName());
        } else {
            fragment = Fragment.instantiate(context, RefundProductListFragment.class.getName());
        }
        Bundle bundle = new Bundle();
        // The code is computed again from the same title, so the argument always agrees with the
        // branch taken; for example 申请售后 gives 7 and a MyOrderFragment.
        bundle.putInt("EXTRA_VIEW_ORDER_STATUS", getStatusCode(titles[position]));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The count follows the array passed to the constructor, so that array must not be null.
        return titles.length;
    }


    /**
     * 返回Tab的名称
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Maps a tab title to a status code. Null, empty or unknown titles fall back to 0, the same as
     * 全部. For example, 已完成 gives 6 even though it sits at index 4 in tabTitles.
     */
    public static int getStatusCode(String tag) {
        int status = 0;
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "全部":
                    status = 0;
                    break;
                case "待付款":
                    status = 1;
                    break;
                case "待发货":
                    status = 2;
                    break;
                case "配送中":
                    status = 3;
                    break;
                case "已完成":
                    status = 6;
                    break;
                case "申请售后":
                    status = 7;
                    break;
                case "售后记录":
                    status = 4;
                    break;
                default:
                    break;
            }
        }
        return status;
    }
}
