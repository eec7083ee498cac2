/*
 * Collects the callbacks UserAddressPresenter2 sends to an address screen, grouped by flow:
 * loading the last or listed addresses, saving a new or edited address, deleting, picking one, and
 * locating the device. A screen that shows only part of these flows must still implement them all,
 * as UserAddressActivity does with empty bodies.
 */
package cn.jaldetor.freshmarket.module.position.address.view;

import cn.jaldetor.freshmarket.module.base.bean.UserAddress;

/**
 * The address screens (list, add and edit), as UserAddressPresenter2 drives them.
 */
public interface UserAddressView {

    void showLastAddress(UserAddress address);

    void onLoadFailed();

    void showLoading();

    void showError(String message);

    void onAddressAdded(UserAddress address);

    void showSavingLoading();

    void hideSavingLoading();

    void onAddressEdited(UserAddress address);

    void showEditError(String message);

    void showDeleteLoading();

    void hideDeleteLoading();

    void onDeleted();

    void setRefreshing(boolean refreshing);

    void onListLoaded(boolean showLoading);

    void onListError(boolean showLoading);

    void onAddressSelected(UserAddress address);

    void showSuccess(String message);

    void showDialog(String message, boolean showTip, String tipTitle, String tipContent);

    void showLocating();

    void onLocateFailed();

    void onLocated(String addressName, String cityName, double lat, double lng);
}
