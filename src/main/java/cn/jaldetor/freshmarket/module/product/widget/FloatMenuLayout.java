/*
 * Lists menu items in a vertical RecyclerView whose single FloatMenuAdapter is created in the
 * constructor; the data, the selected item id and the click listener all pass straight to that
 * adapter, which holds them.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.jaldetor.freshmarket.module.product.adapter.FloatMenuAdapter;
import cn.jaldetor.freshmarket.module.product.interfaces.MenuItem;

import java.util.List;

/**
 * 悬浮层的菜单列表
 *
 */
public class FloatMenuLayout extends RecyclerView {

    private FloatMenuAdapter adapter;

    public FloatMenuLayout(Context context) {
        this(context, null);
    }

    public FloatMenuLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // 初始化内容
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new FloatMenuAdapter(context);
        setAdapter(adapter);
    }

    public void setData(List<MenuItem> data) {
        adapter.setData(data);
    }

    public void setSelectItemId(int id) {
        adapter.setSelectedItemId(id);
    }

    public void setMenuItemClick(MenuItemClickListener listener) {
        adapter.setOnMenuItemClickListener(listener);
    }

    /**
     * Receives the menuId of a tapped item; the adapter it is handed to decides when to call it.
     */
    public interface MenuItemClickListener {
        void onMenuItemClick(int menuId);
    }
}
