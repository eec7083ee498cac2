package cn.jaldetor.freshmarket.module.product.listener;

import android.view.View;

/**
 * 条目点击回调接口
 * @param <T> 数据源类型
 */
public interface ItemClickListener<T> {

    // 点击位置，视图，T类型的数据源
    void onItemClick(int position, View view, T data);
}
