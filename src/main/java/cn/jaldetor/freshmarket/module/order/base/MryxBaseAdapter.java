/*
 * Abstract list-adapter base that keeps the given Context and builds a LayoutInflater from it
 * once, for subclasses to inflate row views.
 */
package cn.jaldetor.freshmarket.module.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

public abstract class MryxBaseAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;

    public MryxBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

}
