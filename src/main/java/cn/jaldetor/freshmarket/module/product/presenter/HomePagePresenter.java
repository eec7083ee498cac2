/*
 * Drives a home category page: picks its loading path from the location state of a
 * PositionServiceProxy, loads second-level categories into a HomePageModel and pushes the result
 * to the view. loadData and fetchData call each other. When the location type is 1, data loads;
 * otherwise the positioning dialog is shown and the proxy released. attachView subscribes to four
 * RxBus events whose disposables are bound to the view, and these events reload data or reset
 * state. getFragmentItems turns the loaded categories into one Bundle per tab.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import android.os.Bundle;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.event.AddressSelectEvent;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.event.ReloadEvent;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.bean.FragmentItemData;
import cn.jaldetor.freshmarket.module.product.bean.SecondCategoryListBean;
import cn.jaldetor.freshmarket.module.product.common.PositionServiceProxy;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.contract.HomePageContract;
import cn.jaldetor.freshmarket.module.product.measure.Size;
import cn.jaldetor.freshmarket.module.product.model.HomePageModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomePagePresenter extends MVPPresenter<HomePageContract.HomePageView> implements HomePageContract.Presenter {

    /**
     * This and the three location values below are copied unchanged into every tab Bundle, so they
     * must be set before getFragmentItems is called.
     */
    private int groupSecondCategory;

    public void setGroupSecondCategory(int groupSecondCategory) {
        this.groupSecondCategory = groupSecondCategory;
    }

    private int locationX;

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    private int locationY;

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    private int locationC;

    public void setLocationC(int locationC) {
        this.locationC = locationC;
    }

    /**
     * Holds the category code, the selected second group id and the loaded second-category list
     * that the getters below read.
     */
    HomePageModel model = new HomePageModel();

    /**
     * Its location type chooses between loading data and showing the positioning dialog, and it
     * receives the position reports and interval settings.
     */
    private PositionServiceProxy cartHelper = new PositionServiceProxy();

    public HomePagePresenter(HomePageContract.HomePageView view) {
        super(view);
    }

    @Override
    public void attachView(HomePageContract.HomePageView view) {
        // The view is attached first because subscribeEvents does nothing while getView() is null.
        super.attachView(view);
        subscribeEvents();
    }

    public void setInternalId(String internalId){
        model.setCategoryCode(internalId);
    }
    public String getCategoryCode(){
        return model.getCategoryCode();
    }

    public void setSelectedCategory(String secondGroupId){
        model.setSecondGroupId(secondGroupId);
    }

    // 根据position取二级分类的categoryGroupId, 越界时返回空串
    public String getCategoryGroupId2(int position) {
        // Gives "" for an empty list or a position at or past the end. For example, position 3
        // with three categories returns "".
        if (StringUtils.isEmptyCollection(model.getCellList()) || position >=model.getCellList().size()) return "";
        return model.getCellList().get(position).getCategoryGroupId();
    }
    // 根据position取二级分类的channelName, 越界时返回空串
    public String getChannelName2(int position) {
        if (CommonUtils.isCollectionEmpty(model.getCellList()) || position >=model.getCellList().size()) return "";
        return model.getCellList().get(position).getChannelName();
    }

    public void loadData(){
        // A location type other than 1 goes through fetchData(false), which only shows the
        // positioning dialog. With type 1 the second categories are loaded.
        if(cartHelper.getLocationType()!=1)
            fetchData(false);
        else
            model.loadSecondCategory(new PresenterLifecycle() {
                @Override
                public void onBegin() {
                    getView().refreshView();
                    syncCartId();
                    // Page type 1 hides the address area; any other type shows it.
                    if (model.getCategoryPageType() == 1) {
                        getView().hideAddressArea();
                    } else {
                        getView().showAddressArea();
                    }
                    if(StringUtils.isEmptyCollection(model.getCellList())){
                        getView().showEmptyProducts();
                    }else {
                        // A single category needs no tab strip.
                        if (model.getCellList().size() <= 1) {
                            getView().hideTabs();
                        } else {
                            getView().showTabs();
                        }
                        getView().showProducts(model.getDefaultIndex(),model.getPageIndex());
                    }
                }

                @Override
                public void onFailure(int rspCode, String msg) {
                    // Code 111 shows the empty-address state and code 0 the empty-products state.
                    // Any other code shows the server message as a toast.
                    if(rspCode == 111)
                        getView().showEmptyAddress();
                    else if (rspCode == 0){
                        getView().showEmptyProducts();
                    }
                    else
                        getView().showToast(msg);
                }

                @Override
                public void onFinish() {

                }
            });
    }

    /**
     * 加载数据
     *  @param needReportdata 是否需要同步购物车
     */
    public void fetchData(boolean needReportdata){
        // With type 1, loadData is called again and takes its loading branch, so the two methods
        // do not call each other endlessly. The shopping cart is requested only when
        // needReportdata is true.
        if(cartHelper.getLocationType()!=1) {
            getView().setPositioningDialogVisible(true);
            cartHelper.release();
        }else {
            getView().updateAddress(true);
            getView().setPositioningDialogVisible(false);
            loadData();
            if (needReportdata) {
                requestShoppingCart2();
            }
        }
    }

    /**
     * 一级频道相对应的二级频道列表 Fragment Tab item
     */
    public List<FragmentItemData> getFragmentItems() {
        // Returns null, not an empty list, when no categories are loaded. Null entries are skipped
        // without using an index, so for [A, null, B] the tabs get positions 0 and 1.
        List<FragmentItemData> items = null;
        List<SecondCategoryListBean.SecondCategoryBean> secondCategoryBeans = model.getCellList();
        if (!CommonUtils.isCollectionEmpty(secondCategoryBeans)) {
            items = new ArrayList<>();
            int index = 0;
            for (SecondCategoryListBean.SecondCategoryBean cellBean : secondCategoryBeans) {
                if (cellBean != null) {
                    Bundle bundle = new Bundle();

                    bundle.putString("internalId", model.getCategoryCode());
                    bundle.putString("second_category_id", cellBean.getCategoryGroupId());
                    bundle.putString("tabName", cellBean.getChannelName());
                    bundle.putInt("isHome", 1);
                    bundle.putInt("position", index);

                    bundle.putInt("locationX", locationX);
                    bundle.putInt("locationY", locationY);
                    bundle.putInt("locationC", locationC);
                    bundle.putInt("groupSecondCategory", groupSecondCategory);
                    bundle.putInt("delever_type",model.getCategoryPageType());

                    FragmentItemData pagerItem = new FragmentItemData(cellBean.getChannelName(), bundle);
                    items.add(pagerItem);
                    index++;
                }
            }
        }
        return items;
    }


    /**
     * Only the area and site codes are reported; the other three position fields are sent as empty
     * strings.
     */
    public void onCartUpdate(String siteCode,String areaCode){
        cartHelper.reportPosition(areaCode, "", siteCode, "", "");
        cartHelper.setPage(siteCode);
        cartHelper.refresh();
    }

    /**
     * Resets the model and stops the proxy's tracking without loading anything.
     */
    public void refreshData(){
        resetModel();
        cartHelper.setEnabled(false);
        cartHelper.setForeground(false);
        cartHelper.stopTracking();
    }

    /**
     * Runs only when an order share service is registered, and its callbacks ignore the result.
     */
    private void requestShoppingCart2() {
        if (ServiceLocator.getOrderShareService() != null)
            ServiceLocator.getOrderShareService().requestShoppingCart(new PresenterLifecycle() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onFailure(int rspCode, String msg) {

                }

                @Override
                public void onFinish() {

                }
            });
    }

    private void subscribeEvents() {
        if (getView() == null) {
            return;
        }
        getView().bindDisposable(RxBus.getInstance().subscribe(ListRefreshEvent.class, new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        onStateEvent((ListRefreshEvent) event);
                    }
                }
        ));
        getView().bindDisposable(RxBus.getInstance().subscribe(Size.class, new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        onCartEvent((Size) event);
                    }
                }
        ));
        getView().bindDisposable(RxBus.getInstance().subscribe(ReloadEvent.class, new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        reload();
                    }
                }
        ));
        getView().bindDisposable(RxBus.getInstance().subscribe(AddressSelectEvent.class, new Consumer() {
                    @Override
                    public void accept(Object event) throws Exception {
                        AddressSelectEvent addressEvent = (AddressSelectEvent) event;
                        // Only a type 17 event with status 1 reports a new position, but every
                        // address event resets the model through refreshData.
                        if (addressEvent.getType() == 17 && addressEvent.getStatus() == 1) {
                            onCartUpdate(addressEvent.getSiteCode(), addressEvent.getAreaCode());
                        }
                        refreshData();
                    }
                }
        ));
    }

    /**
     * A successful event with data sets interval 1, updates the address and reloads. Otherwise
     * interval 2 is set and the view shows the empty address for a network error, or a toast for
     * any other failure.
     */
    public void onStateEvent(ListRefreshEvent event) {
        if (event.success && event.data != null) {
            cartHelper.setInterval(1);
            getView().updateAddress(true);
            getView().setPositioningDialogVisible(false);
            loadData();
        } else {
            cartHelper.setInterval(2);
            getView().setPositioningDialogVisible(false);
            getView().updateAddress(false);
            if (event.networkError) {
                getView().showEmptyAddress();
            } else {
                getView().showToast("");
            }
        }
    }

    public void onCartEvent(Size event) {
        // The address guide is hidden only when width is 1 and height is non-zero.
        if (event.getWidth() == 1 && event.getHeight() != 0) {
            getView().setAddressGuide(false, "");
        }
    }

    public void reload() {
        loadData();
    }

    private void resetModel(){
        model.refresh();
    }

    public String getAddress(){
        return cartHelper.getAddress();
    }

    /**
     * Returns an empty string whatever getChromeInfo gives.
     */
    public String getTitleText() {
        if(cartHelper.getChromeInfo()==null){
        }
        return "";
    }
    public void syncCartId(){
        // Saves the model's user level as the rank header only when a user service exists, the
        // level is non-empty and it differs, ignoring case, from the stored header.
        if (ServiceLocator.getUserService()!=null && !StringUtils.isEmptyString(model.getUserLevel()) && !model.getUserLevel().equalsIgnoreCase(ServiceLocator.getUserService().getRankHeader()))
            ServiceLocator.getUserService().saveRankHeader(model.getUserLevel());
    }

}
