package cn.jaldetor.freshmarket.module.position.address.widget.headergridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Extension of the ListAdapter that adds section-awareness to items. Any ListAdapter may implement this interface and then be able to be used in such adapters as the
 * {@link GroupedGridAdapter}.
 */

public interface SectionListAdapter extends ListAdapter {

    /**
     * @return the identifier of the section the given position belongs to. Can return any long, such as a category-identifier.
     */
    long getSectionId(int position);

    /**
     * Return the Header-View for the section of a given position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
