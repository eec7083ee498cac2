/*
 * Screen where the user picks the current delivery address in three ways: a typed-keyword
 * suggestion or history row, a place from a search or locate, or another city from
 * SupportCityActivity. SuggestionPresenter fills the suggestion list, TencentSearchPresenter fills
 * the nearby list and drives locating, and SelectAddressPresenter holds the region and pick. Each
 * presenter calls back through the matching view methods below, which mostly refresh an adapter
 * and set the hint line. Every pick goes through pick, which writes the address into
 * AppAddressManager and closes the screen.
 */
package cn.jaldetor.freshmarket.module.position.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;
import cn.jaldetor.freshmarket.module.base.bean.TencentSuggestionAddress;
import cn.jaldetor.freshmarket.module.base.event.AddressSelectEvent;
import cn.jaldetor.freshmarket.module.mvp.base.BaseActivity;
import cn.jaldetor.freshmarket.module.position.R;
import cn.jaldetor.freshmarket.module.position.address.adapter.NearPoiAdapter;
import cn.jaldetor.freshmarket.module.position.address.adapter.SuggestionAdapter;
import cn.jaldetor.freshmarket.module.position.address.bean.SelectAddressResult;
import cn.jaldetor.freshmarket.module.position.address.manager.AddressStore;
import cn.jaldetor.freshmarket.module.position.address.manager.AppAddressManager;
import cn.jaldetor.freshmarket.module.position.address.presenter.SelectAddressPresenter;
import cn.jaldetor.freshmarket.module.position.address.presenter.SuggestionPresenter;
import cn.jaldetor.freshmarket.module.position.address.presenter.TencentSearchPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 选择收货地址: typing shows address suggestions in the current city (empty: the picked history),
 * search or locate shows the places found, the city can be switched. A pick becomes the app's
 * current address: it is stored, its chrome info is asked for, an AddressSelectEvent (17, 1) goes
 * out and the screen closes.
 */
@Route(path = "/position/home_select_address")
public class SelectAddressActivity extends BaseActivity implements SelectAddressView, SuggestionView, AddressSearchView {

    /**
     * Request code for the city picker, checked again in onActivityResult.
     */
    private static final int REQUEST_CITY = 1;

    private SelectAddressPresenter selectPresenter;
    private SuggestionPresenter suggestionPresenter;
    private TencentSearchPresenter searchPresenter;
    private SuggestionAdapter suggestionAdapter;
    private NearPoiAdapter nearAdapter;
    private TextView cityView;
    private TextView hintView;
    private EditText keywordView;
    /**
     * City the searches run in, and the fallback when a place or fix gives no city of its own.
     */
    private String cityName;

    @Override
    protected int getLayoutId() {
        return R.layout.position_activity_select_address;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The presenters and cityView must exist before setCity below, which writes into
        // selectPresenter and cityView.
        selectPresenter = new SelectAddressPresenter(this);
        suggestionPresenter = new SuggestionPresenter(this);
        searchPresenter = new TencentSearchPresenter(this);
        cityView = (TextView) findViewById(R.id.tv_select_city);
        hintView = (TextView) findViewById(R.id.tv_select_hint);
        keywordView = (EditText) findViewById(R.id.et_select_keyword);
        setCity(AppAddressManager.getCityName(), AddressStore.getCityId());

        suggestionAdapter = new SuggestionAdapter(this, suggestionPresenter);
        ListView suggestionList = (ListView) findViewById(R.id.lv_select_suggestion);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TencentSuggestionAddress address = suggestionAdapter.getAddress(position);
                // History rows are not saved to the history again; only fresh suggestions are.
                if (!suggestionAdapter.getHistory()) {
                    suggestionPresenter.saveHistory(address);
                }
                // splitLocation is called before lat and lng are read for the pick.
                address.splitLocation();
                pick(address.adcode, address.city, address.title, address.lat, address.lng);
            }
        });
        nearAdapter = new NearPoiAdapter(this, searchPresenter);
        ListView nearList = (ListView) findViewById(R.id.lv_select_near);
        nearList.setAdapter(nearAdapter);
        nearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TencentSearchData place = nearAdapter.getPois().get(position);
                // A place without ad_info is picked with area code "" and the screen's city;
                // without a location its position becomes 0, which pick stores as "0.0".
                pick(place.ad_info == null ? "" : place.ad_info.adcode, place.ad_info == null ? cityName : place.ad_info.city,
                        place.title, place.location == null ? 0 : place.location.lat, place.location == null ? 0 : place.location.lng);
            }
        });

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including one that empties the box, with the current region
                // code so suggestions stay in the chosen city.
                suggestionPresenter.search(selectPresenter.getRegionCode(), s.toString().trim());
            }
        });
        findViewById(R.id.btn_select_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the trimmed keyword in the screen's city, with an empty region.
                searchPresenter.searchPlaces(keyword(), cityName, "");
            }
        });
        findViewById(R.id.btn_select_locate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is handed over so the search after locating can use it; the fix
                // itself arrives in onLocated.
                searchPresenter.startLocating(keyword());
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suggestionPresenter.clearHistory();
            }
        });
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SelectAddressActivity.this, SupportCityActivity.class), REQUEST_CITY);
            }
        });
        // The history shows first, before anything is typed.
        suggestionPresenter.loadHistory();
    }

    private String keyword() {
        return keywordView.getText().toString().trim();
    }

    private void setCity(String name, String regionCode) {
        cityName = name;
        selectPresenter.setCityName(name);
        selectPresenter.setRegionCode(regionCode);
        cityView.setText(getString(R.string.position_current_city, name));
    }

    /**
     * The order matters: the address is stored in AppAddressManager before the chrome info is
     * requested and the event is posted. The event carries whatever station code is stored at the
     * moment of posting. finish closes the screen straight after, so the pick is also kept in
     * selectPresenter.
     */
    private void pick(String adCode, String city, String title, double lat, double lng) {
        SelectAddressResult result = new SelectAddressResult();
        result.mRegionCode = adCode;
        result.mCityName = city;
        result.mAreaName = title;
        result.mLatitude = String.valueOf(lat);
        result.mLongitude = String.valueOf(lng);
        selectPresenter.setSelectResult(result);
        selectPresenter.setAddressChanged(true);
        AppAddressManager.setLocation(adCode, city, title, result.mLatitude, result.mLongitude);
        AppAddressManager.getInstance().setHasUsedAddress(true);
        AppAddressManager.getInstance().requestChromeInfo();
        RxBus.getInstance().post(new AddressSelectEvent(17, 1, AppAddressManager.getStationCode(), adCode));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one without data keeps the current city.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            // The picker returns the city's name and area code under these extras, and both
            // replace the search city and region.
            setCity(data.getStringExtra("city_name"), data.getStringExtra("area_code"));
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests and locating are stopped so no callback reaches this screen after it is
        // destroyed.
        suggestionPresenter.cancelRequests();
        selectPresenter.cancelRequests();
        searchPresenter.stopLocating();
        super.onDestroy();
    }

    @Override
    public void showHistory(boolean empty) {
        suggestionAdapter.setHistory(true);
        suggestionAdapter.notifyDataSetChanged();
        // The hint tells an empty history apart from a filled one.
        hintView.setText(empty ? R.string.position_no_history : R.string.position_history);
    }

    @Override
    public void clearHistoryView() {
        // After clearing, the list is shown as an empty history.
        showHistory(true);
    }

    /**
     * The keyword was cleared: the history shows again.
     */
    @Override
    public void showHint() {
        if (TextUtils.isEmpty(keyword())) {
            suggestionPresenter.loadHistory();
        }
    }

    @Override
    public void showLoading() {
        hintView.setText(R.string.position_searching);
    }

    @Override
    public void showSuggestions() {
        suggestionAdapter.setHistory(false);
        suggestionAdapter.notifyDataSetChanged();
        // An empty suggestion list shows the no result text, otherwise the hint is blank.
        hintView.setText(suggestionPresenter.getSuggestions().isEmpty() ? getString(R.string.position_no_result) : "");
    }

    @Override
    public void showError() {
        suggestionAdapter.notifyDataSetChanged();
        hintView.setText(R.string.position_search_failed);
    }

    @Override
    public void clearList() {
        // The near adapter reads from searchPresenter, so a refresh is enough to show the emptied
        // list.
        nearAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        hintView.setText("");
    }

    @Override
    public void showNoResult() {
        nearAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnd() {
        // Reaching the last page is shown like any other result update.
        showResults();
    }

    @Override
    public void showResults() {
        nearAdapter.notifyDataSetChanged();
        // Uses the same rule as showSuggestions, but on the place results.
        hintView.setText(searchPresenter.getResults().isEmpty() ? getString(R.string.position_no_result) : "");
    }

    @Override
    public void showSearching() {
        hintView.setText(R.string.position_locating);
    }

    @Override
    public void showLocateFailed() {
        hintView.setText(R.string.position_locate_failed);
    }

    /**
     * Searches around the located place: by the typed keyword, else the place's name, in the
     * located city, else the current one; without either, the places near the fix.
     */
    @Override
    public void onLocated(String addressName, String city, double latitude, double longitude) {
        // With an empty box and an addressName of "X", this searches "X" in the located city; with
        // both empty, it searches near the fix.
        String keyword = TextUtils.isEmpty(keyword()) ? addressName : keyword();
        if (TextUtils.isEmpty(keyword)) {
            searchPresenter.searchNearby(latitude, longitude, TextUtils.isEmpty(city) ? cityName : city);
        } else {
            searchPresenter.searchPlaces(keyword, TextUtils.isEmpty(city) ? cityName : city, "");
        }
    }
}
