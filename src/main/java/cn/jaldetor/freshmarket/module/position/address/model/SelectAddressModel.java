/*
 * Plain state for the select address screen: the region code and city searched in, the selected
 * row, the picked result and whether the address changed.
 */
package cn.jaldetor.freshmarket.module.position.address.model;

import cn.jaldetor.freshmarket.module.position.address.bean.SelectAddressResult;

/**
 * State of the select address screen: the region searched in and the pick made there.
 */
public class SelectAddressModel {

    private String regionCode;
    private String cityName;
    /**
     * -1 means no row is selected yet.
     */
    private int selectedIndex = -1;
    private SelectAddressResult selectResult;
    /**
     * Starts false and is set only once a pick has been made.
     */
    private boolean addressChanged;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public SelectAddressResult getSelectResult() {
        return selectResult;
    }

    public void setSelectResult(SelectAddressResult selectResult) {
        this.selectResult = selectResult;
    }

    public boolean isAddressChanged() {
        return addressChanged;
    }

    public void setAddressChanged(boolean addressChanged) {
        this.addressChanged = addressChanged;
    }
}
