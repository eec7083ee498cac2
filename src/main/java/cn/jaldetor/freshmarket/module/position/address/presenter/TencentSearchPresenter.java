/*
 * Runs place searches for an address screen and can locate the device to seed one. searchPlaces
 * sends a keyword search and searchNearby a coordinate search. Both use a SearchCallback from
 * newSearchCallback, which keeps or resets the model's result list depending on isLoading and on
 * whether city and region changed, then sets hasMore from the page length. startLocating registers
 * this presenter as a location observer with a five-second timeout; update takes the event, stops
 * locating, sets isLoading and hands the place to the view.
 */
package cn.jaldetor.freshmarket.module.position.address.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;
import cn.jaldetor.freshmarket.module.base.manager.AppInitializer;
import cn.jaldetor.freshmarket.module.position.address.model.AddressSearchModel;
import cn.jaldetor.freshmarket.module.position.address.view.AddressSearchView;
import cn.jaldetor.map.LocationEvent;
import cn.jaldetor.map.LocationManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TencentSearchPresenter implements Observer {


    private AddressSearchView view;
    private AddressSearchModel model;
    private String tag = getClass().getSimpleName();
    private CountDownTimer timer;
    /**
     * Used as both the countdown length and its tick interval; reaching onFinish after five
     * seconds counts as a failed locate.
     */
    private final int TIMEOUT_MS = 5 * 1000;
    /**
     * Set by update on a successful fix and cleared by the next search callback. While it is true,
     * startLocating does nothing, and the next successful search replaces the old results.
     */
    private boolean isLoading = false;

    /**
     * False once a page came back shorter than AppInitializer.PAGE_SIZE.
     */
    private boolean hasMore = true;


    public TencentSearchPresenter(AddressSearchView v) {
        view = v;
        model = new AddressSearchModel();
    }


    public void searchPlaces(final String keyword, final String city, final String region) {
        model.setKeyword(keyword);
        // An empty keyword clears the results and sets the page to 0 without sending a request.
        if (TextUtils.isEmpty(keyword)) {
            model.clearResults();
            model.setPage(0);
            view.clearList();
            view.showHint();
        } else {
            view.showLoading();
            AppInitializer.search(keyword, city, region, 1000, this, 20, newSearchCallback(city, region));
        }
    }

    /**
     * Places near the located point, in the located city (as the start's location pick finds them).
     */
    public void searchNearby(double lat, double lng, String city) {
        view.showLoading();
        AppInitializer.searchNearby(String.valueOf(lat), String.valueOf(lng), 1000, this, AppInitializer.PAGE_SIZE, newSearchCallback(city, ""));
    }


    private AppInitializer.SearchCallback newSearchCallback(final String city, final String region) {
        return new AppInitializer.SearchCallback() {
            @Override
            public void onSuccess(List<TencentSearchData> result) {
                // After a location fix, the old list is dropped, the page is set to 1, and the
                // city and region are stored. Otherwise loadFallback clears the list only when the
                // city or region differs from the last search.
                if (isLoading) {
                    model.clearResults();
                    model.setPage(1);
                    view.clearList();
                    view.showNoResult();
                    saveRegion(city, region);
                } else {
                    loadFallback(city, region);
                }
                view.hideLoading();
                model.setResults(result);
                // Example: the first success after a reset leaves the page at 2, and each further
                // success in the same city and region adds one.
                model.setPage(model.getPage() + 1);
                // A page shorter than PAGE_SIZE ends load-more; a full page keeps it open.
                if (result.size() < AppInitializer.PAGE_SIZE) {
                    hasMore = false;
                    view.setLoadMoreEnd();
                } else {
                    hasMore = true;
                    view.showResults();
                }
                isLoading = false;
            }

            @Override
            public void onFailure(int code) {
                // A failure still clears isLoading and runs loadFallback, so a failed search in a
                // new city empties the old list.
                if (isLoading) {
                    isLoading = false;
                }
                loadFallback(city, region);
                view.hideLoading();
                view.showError();
            }
        };
    }


    /**
     * Compares against the city and region of the previous search, then records the new ones for
     * the next comparison.
     */
    private void loadFallback(String city, String region) {
        if (!model.isSameRegion(city, region)) {
            model.clearResults();
            model.setPage(1);
            view.clearList();
            view.showNoResult();
            hasMore = true;
        }
        model.setCity(city);
        model.setRegion(region);
    }


    public List<TencentSearchData> getResults() {
        return model.getResults();
    }


    public boolean hasMore() {
        return hasMore;
    }


    public void stopLocating() {
        LocationManager.getInstance().getProvider().removeObserver(this);
        LocationManager.getInstance().getProvider().stop();
        if (timer != null) {
            timer.cancel();
        }
    }


    public void startLocating(String keyword) {
        // Ignored while a fix awaits its search. Any earlier timer is cancelled before a new one
        // replaces it.
        if (!isLoading) {
            view.showSearching();
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(TIMEOUT_MS, TIMEOUT_MS) {

                @Override
                public void onTick(long millisUntilFinished) {
                }


                @Override
                public void onFinish() {
                    stopLocating();
                    view.showLocateFailed();
                }
            };
            LocationManager.getInstance().getProvider().addLocationObserver(this);
            LocationManager.getInstance().getProvider().start();
            timer.start();
        }
    }

    public void saveRegion(String city, String region) {
        model.setCity(city);
        model.setRegion(region);

    }


    /**
     * Any LocationEvent detaches and stops the client and cancels the timeout. Status 0 with a
     * location sets isLoading (cleared when the view's search returns) and passes name, city,
     * latitude and longitude to the view.
     */
    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof LocationEvent) {
            LocationEvent event = (LocationEvent) o;
            stopLocating();
            if (event.getInterval() == 0 && event.getLocation() != null) {
                isLoading = true;
                view.onLocated(event.getLocation().getAddressName(), event.getLocation().getCityName(), event.getLocation().getLatitude(), event.getLocation().getLongitude());
            } else {
                view.showLocateFailed();
            }
        }
    }
}
