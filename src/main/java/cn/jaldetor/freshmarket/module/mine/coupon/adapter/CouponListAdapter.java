/*
 * Pages three CouponListFragment tabs, one per coupon state, titled usable, used and expired in
 * that order.
 */
package cn.jaldetor.freshmarket.module.mine.coupon.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.jaldetor.freshmarket.module.mine.coupon.view.CouponListFragment;

/**
 * 优惠券列表个数adapter
 */

public class CouponListAdapter extends FragmentPagerAdapter {


    /**
     * Create a new pager adapter with the given fragment manager.
     *
     * @param fm fragment manager that will interact with this adapter
     */
    public CouponListAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Positions 0 to 2 become arguments 1 to 3 for newInstance; for example, the expired tab at
     * position 2 passes 3.
     */
    @Override
    public Fragment getItem(int position) {

        // 生成3个不同状态的优惠券页面
        return CouponListFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of positions that getItem and getPageTitle handle.
        return 3;
    }


    /**
     * 返回顶部tab的标题String值
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0 to 2 gets an empty title.
        String title = "";
        switch (position) {
            case 0:
                title = "可使用";
                break;
            case 1:
                title = "已\ufe0f使用";
                break;
            case 2:
                title = "已过期";
                break;
        }
        return title;
    }
}
