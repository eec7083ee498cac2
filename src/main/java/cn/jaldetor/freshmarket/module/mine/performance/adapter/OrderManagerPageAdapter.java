/*
 * Supplies the pages of the order manager pager. The page count and titles come from the
 * MineOrderTitles string array. Page 4 is a BountyFragment, and every other page is a
 * CustomerOrderFragment created with its own index; each page is built through newInstance
 * whenever the pager asks for it.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.view.BountyFragment;
import cn.jaldetor.freshmarket.module.mine.performance.view.CustomerOrderFragment;

public class OrderManagerPageAdapter extends FragmentStatePagerAdapter {

    private String[] titles;

    public OrderManagerPageAdapter(Context context, FragmentManager fm) {
        super(fm);
        titles = context.getResources().getStringArray(R.array.MineOrderTitles);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 4 ? BountyFragment.newInstance() :
                CustomerOrderFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // An out-of-range position gets an empty title rather than an exception.
        return position >= 0 && position < getCount() ? titles[position] : "";
    }
}
