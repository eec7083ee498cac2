package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;

/**
 * 首页大atom: the category icons, four a row in one horizontal line.
 */
public class HomePageBigAtomAdapter extends HomePageCategoryAdapter {

    public HomePageBigAtomAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getColumns() {
        return 4;
    }
}
