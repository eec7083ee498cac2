package cn.jaldetor.freshmarket.module.position.address.widget.headergridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A grid adapter whose items fall into sections, each shown under a header view.
 */
public interface HeaderGridAdapter extends ListAdapter {

    int getSectionCount();

    int getSectionItemCount(int section);

    View getSectionView(int section, View convertView, ViewGroup parent);
}
