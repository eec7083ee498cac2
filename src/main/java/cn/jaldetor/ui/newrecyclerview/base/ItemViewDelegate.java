package cn.jaldetor.ui.newrecyclerview.base;

/**
 * Description:各种条目布局统一接口
 */

public interface ItemViewDelegate<T> {


    /**
     * Layout resource inflated for items this delegate accepts.
     */
    int getItemViewLayoutId();

    void convert(ViewHolder holder, T t, int position);

    /**
     * 判断是否需要创建该条目布局
     * @param item      该条目的数据对象
     * @param position   该条目的位置
     * @return 是否使用该条目布局
     */
    boolean isForViewType(T item, int position);

}
