/*
 * Callbacks through which the place search presenter drives the screen: list states, loading,
 * errors and locating results.
 */
package cn.jaldetor.freshmarket.module.position.address.view;

/**
 * Shows place search results and the locating state.
 */
public interface AddressSearchView {

    void clearList();

    void showHint();

    void showLoading();

    void hideLoading();

    void showNoResult();

    void setLoadMoreEnd();

    void showResults();

    void showError();

    void showSearching();

    void showLocateFailed();

    void onLocated(String addressName, String cityName, double latitude, double longitude);
}
