/*
 * Fetches the served cities from the address API and flattens the per-area answer into one city
 * list for the grid. loadCities shows loading and starts the request, onSuccess rebuilds the list
 * and tells the view to refresh, and onResult reports the server's message. The list is owned here
 * and handed to the view through getCities.
 */
package cn.jaldetor.freshmarket.module.position.address.presenter;

import cn.jaldetor.basiclib.net.CallbackObserver;
import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.position.address.bean.AreaSuportCity;
import cn.jaldetor.freshmarket.module.position.address.bean.SupportCity;
import cn.jaldetor.freshmarket.module.position.address.contract.SupportCityContract;
import cn.jaldetor.freshmarket.module.position.address.request.api.AddressApiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the served cities, grouped by area: each city carries its area's name and ordering, which
 * the grid uses as section header and section id.
 */
public class SupportCityPresenter extends MVPPresenter<SupportCityContract.SupportCityView> {

    /**
     * Rebuilt only on a successful load, so after a failure the previous cities stay in place.
     */
    private final List<SupportCity> cities = new ArrayList<>();

    public SupportCityPresenter(SupportCityContract.SupportCityView view) {
        super(view);
    }

    public List<SupportCity> getCities() {
        return cities;
    }

    public void loadCities() {
        // The view is used here without a null check, so loadCities must be called while the view
        // is attached.
        getView().showLoading();
        AddressApiManager.getAddressApi().requestSupportCity()
                .compose(RxSchedulers.transformer)
                .subscribe(new CallbackObserver<List<AreaSuportCity>>(new BaseResponseCallback<List<AreaSuportCity>>() {
                    @Override
                    public void onSuccess(List<AreaSuportCity> areas) {
                        cities.clear();
                        // Flattens areas in the order received, for example area A (ordering 1)
                        // with x and y and area B (ordering 2) with z give x, y, z, where x and y
                        // get A's name and ordering 1.
                        for (AreaSuportCity area : areas) {
                            // The SupportCity objects from the response are changed in place and
                            // then kept in the list.
                            for (SupportCity city : area.cities) {
                                city.areaName = area.areaName;
                                city.ordering = area.ordering;
                                cities.add(city);
                            }
                        }
                        // The answer may arrive after the view is gone, so both callbacks check it
                        // before touching it.
                        if (getView() != null) {
                            getView().dismissLoading();
                            getView().refreshCityList();
                        }
                    }

                    @Override
                    public void onResult(int code, String message) {
                        if (getView() != null) {
                            getView().dismissLoading();
                            getView().showError(message);
                        }
                    }
                }));
    }

    public void selectCity(SupportCity supportCity) {
        getView().onCitySelected(supportCity);
    }
}
