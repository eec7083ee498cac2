/*
 * Supplies one pager page per title in the ProductGroupTitles string array. Each position gets a
 * new MyGroupBuyFragment built with that position's title, and both the page count and the titles
 * come from the array read in the constructor.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.view.MyGroupBuyFragment;

public class GroupFragmentAdapter extends FragmentStatePagerAdapter {
    private String[] titles;

    public GroupFragmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        // A null context leaves titles null, so the adapter reports zero pages.
        if (context != null) {
            titles = context.getResources().getStringArray(R.array.ProductGroupTitles);
        }
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return MyGroupBuyFragment.newInstance((String) getPageTitle(position));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position out of range gives an empty title instead of an array index error.
        return (position < 0 || position >= getCount()) ? "" : titles[position];
    }

}
