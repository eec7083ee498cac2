/*
 * Supplies a ViewPager with one ProductFragment per FragmentItemData, built from that item's
 * Bundle, and titles each page with the item's title. As a FragmentStatePagerAdapter, it creates
 * fragments on demand in getItem and may destroy and rebuild them as pages leave and return.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.freshmarket.module.product.bean.FragmentItemData;
import cn.jaldetor.freshmarket.module.product.view.ProductFragment;

import java.util.List;

/**
 * 首页二级分类的商品页: one ProductFragment per tab, built from the tab's Bundle.
 */
public class HomePageProductAdapter extends FragmentStatePagerAdapter {

    private List<FragmentItemData> items;

    public HomePageProductAdapter(FragmentManager fm, List<FragmentItemData> items) {
        super(fm);
        this.items = items;
    }

    public void setData(List<FragmentItemData> items) {
        // Replacing the list does not notify the pager, so the caller must call
        // notifyDataSetChanged afterwards.
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return ProductFragment.newInstance(items.get(position).getBundle());
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
