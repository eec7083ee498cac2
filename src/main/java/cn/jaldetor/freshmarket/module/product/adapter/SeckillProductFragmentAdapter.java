/*
 * Feeds a view pager with one SeckillProductFragment per FragmentItemData, each created from that
 * item's bundle and titled with that item's title.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.jaldetor.freshmarket.module.product.bean.FragmentItemData;
import cn.jaldetor.freshmarket.module.product.view.SeckillProductFragment;

import java.util.List;

public class SeckillProductFragmentAdapter extends FragmentStatePagerAdapter {
    private List<FragmentItemData> fragmentItems;

    public SeckillProductFragmentAdapter(FragmentManager fm, List<FragmentItemData> fragmentItems) {
        super(fm);
        this.fragmentItems = fragmentItems;
    }

    /**
     * FragmentStatePagerAdapter calls this whenever a page needs a fragment, so each call builds a
     * new instance. Pages that move far off screen are destroyed and later rebuilt from their
     * saved state.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = SeckillProductFragment.newInstance(fragmentItems.get(position).getBundle());
        return fragment;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        FragmentItemData item = fragmentItems.get(position);
        return item.getTitle();
    }

    @Override
    public int getCount() {
        return fragmentItems == null ? 0 : fragmentItems.size();
    }

    /**
     * Only swaps the list. The pager sees the new items after the caller calls
     * notifyDataSetChanged.
     */
    public void setFragmentItems(List<FragmentItemData> items) {
        fragmentItems = items;
    }
}
