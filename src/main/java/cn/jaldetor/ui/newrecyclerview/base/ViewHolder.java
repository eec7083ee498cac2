/*
 * Holds one inflated row view and the Context used to build it, for delegate-based lists.
 */
package cn.jaldetor.ui.newrecyclerview.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * item的view
     */
    private View itemView;

    private Context context;

    /**
     * View容器
     */
    private SparseArray<View> views;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Kept apart from the inherited itemView field; getItemView returns this same view.
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    /**
     * 创建viewholder
     *
     * @param context    上下文环境
     * @param parent     父容器
     * @param layoutId   布局资源id
     */
    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the XML
        // root without adding the view; RecyclerView attaches it later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }


    public View getItemView() {
        return itemView;
    }
}
