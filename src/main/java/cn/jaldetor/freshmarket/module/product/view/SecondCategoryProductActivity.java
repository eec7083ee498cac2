/*
 * Hosts a HomePageFragment for one category and sets the title bar text; it has no presenter of
 * its own. The fragment gets the first and second category ids and the groupSecondCategory value
 * as arguments. loadData adds it only if the container is empty, so a recreated activity whose
 * fragment was restored by the FragmentManager does not get a second copy.
 */
package cn.jaldetor.freshmarket.module.product.view;

import android.os.Bundle;

import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.product.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 二级分类商品页: the title and the home page's category tabs for one first category, opened on
 * the given second category. "/product/group_second_category" is routed here by RouteUtil.
 */
@Route(path = "/product/second_category")
public class SecondCategoryProductActivity extends BaseMVPActivity {

    String firstCategoryId;
    String secondCategoryId;
    String title;
    /**
     * Defaults to 2 and is passed unchanged as the "groupSecondCategory" argument.
     */
    int groupSecondCategory = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_second_category;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(title);
    }

    @Override
    protected IPresenter createPresenter() {
        // Null: the base class gets no presenter for this page.
        return null;
    }

    @Override
    protected void loadData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fl_second_category) != null) return;
        Bundle args = new Bundle();
        args.putString("firstCategoryId", firstCategoryId);
        args.putString("secondCategoryId", secondCategoryId);
        args.putInt("groupSecondCategory", groupSecondCategory);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        // commitNow runs the add at once, so a later findFragmentById here already sees the
        // fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_second_category, fragment).commitNow();
    }
}
