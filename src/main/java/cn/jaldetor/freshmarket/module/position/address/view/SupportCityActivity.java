/*
 * Lets the user pick one of the served cities and hands that city back to the screen that started
 * this one. loadData creates the grid adapter, gives it the presenter, attaches it, then asks the
 * presenter to load the cities. The presenter's callbacks switch the message line between the
 * loading text, the normal title and an error message, and refreshCityList redraws the grid once
 * the list changes. A pick ends the screen with the chosen city's name and area code as result
 * extras.
 */
package cn.jaldetor.freshmarket.module.position.address.view;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPActivity;
import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.adapter.CityListGridHeadersAdapter;
import cn.jaldetor.freshmarket.module.position.address.bean.SupportCity;
import cn.jaldetor.freshmarket.module.position.address.contract.SupportCityContract;
import cn.jaldetor.freshmarket.module.position.address.presenter.SupportCityPresenter;

/**
 * 选择城市: the served cities; a pick is answered with RESULT_OK and the city's "city_name" and
 * "area_code".
 */
public class SupportCityActivity extends MVPActivity<SupportCityPresenter> implements SupportCityContract.SupportCityView {

    private GridView gridView;
    private TextView messageView;
    private CityListGridHeadersAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.position_activity_support_city;
    }

    @Override
    protected void bindViews() {
        gridView = (GridView) findViewById(R.id.gv_support_city);
        messageView = (TextView) findViewById(R.id.tv_support_city_message);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected SupportCityPresenter createPresenter() {
        return new SupportCityPresenter(this);
    }

    @Override
    protected void loadData() {
        // The adapter must exist before loadCities runs, because refreshCityList calls
        // notifyDataSetChanged on it when the presenter reports the loaded list.
        adapter = new CityListGridHeadersAdapter(this, presenter);
        gridView.setAdapter(adapter);
        presenter.loadCities();
    }

    @Override
    public void onCitySelected(SupportCity supportCity) {
        // Callers that read this result depend on the key names city_name and area_code, so
        // renaming them breaks those readers.
        setResult(RESULT_OK, new Intent().putExtra("city_name", supportCity.name).putExtra("area_code", supportCity.areaCode));
        finish();
    }

    @Override
    public void refreshCityList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        messageView.setText(R.string.position_loading);
    }

    @Override
    public void dismissLoading() {
        // Ending a load puts the title text back instead of clearing the line, so the line is
        // never left blank.
        messageView.setText(R.string.position_support_city);
    }

    @Override
    public void showError(String message) {
        messageView.setText(message);
    }
}
