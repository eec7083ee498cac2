/*
 * Drives a nationwide product page. It loads the page's cells through NationWidePageModel, tells
 * the view which layout to show, builds the floating group menu and reports product exposure.
 * Loading only goes ahead when PositionServiceProxy reports location type 1; otherwise the
 * positioning layout is shown. Seckill data comes from SeckillInteractor: applySeckillBean swaps
 * in the seckill cell and asks for products, and loadSeckillProducts splices those products into
 * the cell list after that cell. A one-shot timer reloads the seckill time list when the next
 * seckill starts, and RxBus events subscribed in attachView trigger reloads, address handling and
 * cache clearing.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.ChromeInfo;
import cn.jaldetor.freshmarket.module.base.event.AddressSelectEvent;
import cn.jaldetor.freshmarket.module.product.search.event.CartRefreshEvent;
import cn.jaldetor.freshmarket.module.base.event.ListRefreshEvent;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.NationWideFloatMenuBean;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupBean;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupListBean;
import cn.jaldetor.freshmarket.module.product.common.PositionServiceProxy;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.contract.NationPageContract;
import cn.jaldetor.freshmarket.module.product.interfaces.MenuItem;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;
import cn.jaldetor.freshmarket.module.product.measure.Size;
import cn.jaldetor.freshmarket.module.product.model.NationWidePageModel;
import cn.jaldetor.freshmarket.module.product.seckill.bean.HomeSecKillProductBean;
import cn.jaldetor.freshmarket.module.product.seckill.interactor.SeckillInteractor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The cell list is shared with the model: getCells returns the model's own list, and
 * applySeckillBean and removeSeckillCell edit it in place, so the adapter is refreshed after each
 * such change.
 */
public class NationWidePagePresenter extends MVPPresenter<NationPageContract.View2> implements NationPageContract.Presenter {

    // 加载状态：0 空闲，1 加载中，3 加载完成
    int loadState = 0;
    /**
     * Page number passed to each page load; it is 1 on every call here.
     */
    private int pageIndex = 1;
    /**
     * Handle of the pending seckill timer; startCountDown replaces it and cancelCountDown disposes
     * it.
     */
    private Disposable countDownDisposable;
    private int type;
    private int sortType;
    private int filterType;
    int tab = 0;
    /**
     * Collects the subscriptions made by loadSeckillProducts.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    NationWidePageModel model = new NationWidePageModel();
    private SeckillInteractor seckillInteractor;
    private PositionServiceProxy cartStateHelper;
    /**
     * Channel sent with each page load and with exposure statistics.
     */
    private String channel;
    private String matchId;

    public NationWidePagePresenter(NationPageContract.View2 view) {
        super(view);
        // The seckill interactor is bound to the same view, and each presenter gets its own
        // position helper.
        seckillInteractor = new SeckillInteractor(view);
        cartStateHelper = new PositionServiceProxy();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public void attachView(NationPageContract.View2 view) {
        super.attachView(view);
        // Subscriptions need a view, which super.attachView sets first; each attach registers the
        // handlers again.
        subscribeEvents();
    }

    public void updateCartState(boolean isFirst) {
        // Location type 1 shows the main layout and loads cells, and the cart home page is
        // requested only when isFirst is true. Any other type shows the positioning layout and
        // releases the helper.
        if (cartStateHelper.getLocationType() != 1) {
            getView().setPositioningVisible(true);//显示错误布局
            cartStateHelper.release();
        } else {
            getView().updateAddress(true);//显示主布局
            getView().setPositioningVisible(false);
            loadPage(false);//获取Cells
            if (isFirst) {
                requestCartHomePage();//请求购物车首页
            }
        }
    }

    public String getHotSearchWord() {
        return model.getHotSearchWord();
    }

    public List<BaseCellBean> getCells() {
        return model.getCells();
    }

    public void loadPage(final boolean scrollTop) {
        // Hands off to updateCartState when the location is not type 1. This cannot loop, because
        // updateCartState only calls loadPage for type 1.
        if (cartStateHelper.getLocationType() != 1) {
            updateCartState(false);
            return;
        }
        // Drops the request while one is in flight. loadState stays 1 until the callback sets 3 on
        // success or 0 on failure, so a finished load (3) allows the next one.
        if (loadState == 1 || loadState == 2) {
            return;
        }

        // scrollTop only suppresses the loading view; this method uses it for nothing else.
        if (!scrollTop) {
            getView().showLoading();//loading-view
        }
        loadState = 1;
        model.loadNationWidePage(channel, pageIndex, new PresenterLifecycle() {

            @Override
            public void onBegin() {//成功
                // Runs on success. State 3 allows later reloads, tab goes back to 0, and the float
                // menu and seckill timer are set up only when there are cells.
                getView().setSearchHint(model.getHotSearchWord());//设置热搜词

                loadState = 3;
                tab = 0;
                getView().refreshAdapterData();//加载完毕
                if (!model.hasCells()) {
                    getView().showEmpty();//显示暂空布局
                    getView().hideFloatMenu();
                } else {
                    getView().onDataLoaded();//隐藏暂空布局
                    getView().setMenuData(buildFloatMenus());//构建FloatMenu
                    getView().onRefreshComplete();//显示平滑回顶部
                    startCountDown();//开始运行计时
                }
            }

            @Override
            public void onFailure(int err_code, String errMsg) {
                // Resetting to 0 lets the next call retry.
                loadState = 0;

                getView().finishRefresh();
                // Both branches show errMsg, through a different view call depending on whether
                // cells are still held.
                if (!model.hasCells()) {//显示错误提示
                    getView().showToast(errMsg);
                } else {
                    getView().onRequestError(errMsg);//显示toast提示错误消息
                }
                getView().hideFloatMenu();
                getView().hideLoading();//隐藏加载logo
            }

            @Override
            public void onFinish() {
                getView().hideLoading();//隐藏加载logo
            }
        });
    }

    //开始倒计时
    final void startCountDown() {
        // Cancelling first keeps at most one timer pending.
        cancelCountDown();
        if (model.getNextSeckillTime() > 0) {
            // timer emits once after getNextSeckillTime seconds and then completes. For example, a
            // value of 90 reloads the seckill time list 90 seconds after the call. A value of 0 or
            // less starts no timer.
            Observable.timer(model.getNextSeckillTime(),TimeUnit.SECONDS)
            .compose(RxSchedulers.transformer).subscribe(new Observer(){
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Kept so cancelCountDown can stop the timer before it fires.
                    countDownDisposable = disposable;
                }

                @Override
                public void onNext(Object o) {
                    onTick((Long)o);
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onComplete() {
                    seckillInteractor.loadSeckillTimeList();
                }

                public void onTick(Long count) {
                }
            });
        }
    }

    //设置当前秒杀的id
    public void setMatchId(String matchId) {
        this.matchId = matchId;
        // Stores the id and immediately requests that session's products.
        seckillInteractor.loadHomeProduct(matchId);
    }

    //秒杀区域列表
    public void applySeckillBean() {
        NationWideSeckillBean nationWideSeckillBean = seckillInteractor.getNationWideSeckill();
        // With no time list, the seckill cell and every group-1 product cell are removed.
        // Otherwise the first type-5 cell is replaced by the interactor's bean, and products for
        // the first time slot are requested.
        if (nationWideSeckillBean == null || StringUtils.isEmptyCollection(nationWideSeckillBean.getScekillTimeList())) {
            //秒杀时间列表为空，移除秒杀cell
            removeSeckillCell();
            //移除秒杀
            removeGroupCells();
            return;

        } else {
            List<BaseCellBean> beans = model.getCells();
            if (!StringUtils.isEmptyCollection(beans)) {
                for (int i = 0; i < beans.size(); i++) {
                    int cellType = beans.get(i).getCellType();
                    if (cellType == 5) {//找到秒杀区域专场列表
                        // Only the first type-5 cell is replaced. The bean is set to type 5 so
                        // that later searches for the seckill cell still find it.
                        beans.set(i, nationWideSeckillBean);
                        nationWideSeckillBean.setCellType(5);
                        getView().refreshAdapterData();//notify
                        break;
                    }
                }
            }
            //请求秒杀商品数据
            String matchId = nationWideSeckillBean.getScekillTimeList().get(0).getMatchId();
            // Uses the first slot's matchId; the check above ensures the list is not empty.
            seckillInteractor.loadHomeProduct(matchId);
        }

    }

    /**
     * Removes only the first type-5 cell, editing the model's list in place. When a cell was
     * removed, group 1 is also dropped from the menu group list and the float menu is rebuilt
     * without its seckill entry.
     */
    private void removeSeckillCell() {
        List<BaseCellBean> beans = model.getCells();
        boolean isRemoved = false;
        if (!StringUtils.isEmptyCollection(beans)) {
            for (Iterator<BaseCellBean> itr = beans.iterator(); itr.hasNext(); ) {
                int cellType = itr.next().getCellType();
                if (cellType == 5) {//秒杀cell
                    itr.remove();
                    isRemoved = true;
                    break;
                }
            }
            if (isRemoved) {
                //FloatMenu更新
                if (model.getGroupIdList().contains(1)) {//包含秒杀
                    // Integer.valueOf makes this remove the element 1 rather than the item at
                    // index 1.
                    model.getGroupIdList().remove(Integer.valueOf(1));
                    getView().setMenuData(buildFloatMenus());
                }
                //cell更新
                getView().refreshAdapterData();
            }
        }
    }

    //移除所有的秒杀商品
    private void removeGroupCells() {
        // Unlike removeSeckillCell, this works on a copy, removes every cell of group 1 rather
        // than just the first, and stores the copy back with setCellList.
        List<BaseCellBean> beans = model.getCells();
        List<BaseCellBean> refreshedBeans = new ArrayList<>();
        refreshedBeans.addAll(beans);
        boolean isRemoved = false;
        if (!StringUtils.isEmptyCollection(refreshedBeans)) {
            for (Iterator<BaseCellBean> itr = refreshedBeans.iterator(); itr.hasNext(); ) {
                int groupId = itr.next().getGroupId();
                if (groupId == 1) {//秒杀cell
                    itr.remove();
                    isRemoved = true;
                }
            }
            // The model is replaced and the adapter refreshed only when at least one cell was
            // dropped.
            if (isRemoved) {
                model.setCellList(refreshedBeans);
                getView().refreshAdapterData();
            }
        }
    }


    public void loadSeckillProducts() {
        // Does nothing until the interactor holds product data.
        final HomeSecKillProductBean seckillBean = seckillInteractor.getHomeProduct();
        if (seckillBean != null) {
            //更新
            Observable.create(new ObservableOnSubscribe<List<BaseCellBean>>() {
                @Override
                public void subscribe(ObservableEmitter<List<BaseCellBean>> e) throws Exception {
                    // Rebuilds the list: type-5 seckill cells stay, other group-1 cells are
                    // dropped as old products, and the rest keep their order. For example, [S(type
                    // 5), old(group 1), C] with new products [P1, P2] first becomes [S, C], and
                    // the insert at index 1 then gives [S, P1, P2, C].
                    List<BaseCellBean> cells = model.getCells();
                    List<BaseCellBean> copyCells = new ArrayList<BaseCellBean>();
                    seckillBean.getGroupId();
                    int firstSecKillIdx = -1;
                    int dataIdx = 0;
                    for (dataIdx = 0; dataIdx < cells.size(); dataIdx++) {
                        BaseCellBean item = cells.get(dataIdx);
                        if (item.getCellType() == 5) {//秒杀cell
                            if (firstSecKillIdx == -1) {
                                firstSecKillIdx = copyCells.size();
                            }
                            copyCells.add(item);
                        } else if (item.getGroupId() == 1) {//秒杀商品 排除

                        } else {
                            copyCells.add(item);
                        }
                    }
                    //添加秒杀后的商品列表
                    if (seckillBean != null && !CommonUtils.isCollectionEmpty(seckillBean.getCellList()) && firstSecKillIdx != -1) {
                        // Products go right after the first seckill cell. Without one, none are
                        // inserted, but the old group-1 cells are still dropped.
                        copyCells.addAll(firstSecKillIdx + 1, seckillBean.getCellList());
                    }
                    e.onNext(copyCells);
                    e.onComplete();
                }
            })
                    .compose(RxSchedulers.transformer).subscribe(new Observer(){
                @Override
                public void onSubscribe(Disposable disposable) {
                    compositeDisposable.add(disposable);
                }

                @Override
                public void onNext(Object o) {
                    handleResult((List<BaseCellBean>)o);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().showToast("获取秒杀商品失败");
                    getView().hideLoading();
                }

                @Override
                public void onComplete() {
                    // Restarts the seckill timer from the model's next seckill time.
                    if (model.getNextSeckillTime() > 0) {
                        startCountDown();
                    }
                    getView().hideLoading();
                }

                public void handleResult(List<BaseCellBean> cellBeans) {
                    // Replaces the model's list with the rebuilt one before the adapter refresh
                    // reads it.
                    model.setCellList(cellBeans);
                    getView().refreshAdapterData();
                    if (!model.hasCells()) {
                        getView().showEmpty();
                    } else {
                        getView().onDataLoaded();
                    }
                }
            });
        }
    }

    public void reportExposure(int pos0, int pos1) {
        // Reports products in the inclusive range pos0..pos1. It skips when there are no cells,
        // the range is reversed or pos1 is past the end. Only ProductListItem cells with a
        // non-empty sku count, and the three lists stay parallel. For example, a range of 2..4
        // with an sku only at 3 reports one product.
        if (!model.hasCells() || pos0 > pos1 || pos1 >= model.getCellCount()) {
            return;
        }
        List<String> pos = new ArrayList<>();
        List<String> sku = new ArrayList<>();
        List<String> productType = new ArrayList<>();
        for (int j = pos0; j <= pos1; j++) {
            BaseCellBean normalProduct = model.getCells().get(j);
            if (normalProduct != null && normalProduct instanceof ProductListItem) {
                ProductListItem item = (ProductListItem) normalProduct;
                String itemSku = item.getSku();
                if (!StringUtils.isEmptyString(itemSku)) {
                    pos.add(item.getPosInProductList() + "");
                    sku.add(item.getSku());
                    productType.add(getCellTypeName(normalProduct.getCellType()));
                }
            }
        }

        // No event is sent when no cell in range had an sku.
        if (!StringUtils.isEmptyCollection(sku)) {
            StatisticsManager
                    .trackEvent("exposure_product", "sku", sku, "channel", channel, "pos", pos, "product_type", productType);
        }
    }

    private String getCellTypeName(int cellType){
        // Maps cell type 6 to sec_kill, 7 to group_purchase and every other type to normal.
        String productType = "normal";
        if (6 == cellType) {
            productType = "sec_kill";
        } else if (7 == cellType) {
            productType = "group_purchase";
        }
        return productType;
    }

    public void reportPosition(String channel, String channelName) {
        // channelName goes in the first argument and channel in the third; the helper's page is
        // set to channel before it refreshes.
        cartStateHelper.reportPosition(channelName, "", channel, "", "");
        cartStateHelper.setPage(channel);
        cartStateHelper.refresh();
    }

    //清空缓存
    public void resetCart() {
        // Clears the model's data, then turns the position helper off and stops its tracking.
        clearModelCache();
        cartStateHelper.setEnabled(false);
        cartStateHelper.setForeground(false);
        cartStateHelper.stopTracking();
    }

    private void clearModelCache() {
        model.refresh();
    }

    /**
     * ListRefreshEvent的处理
     */
    public void handleListRefresh(ListRefreshEvent event) {
        // A successful event with data sets interval 1 and loads both the cells and the cart home
        // page. Otherwise interval 2 is set and an error state is shown, using the
        // network-specific one when networkError is set.
        if (event.success && event.data != null) {
            cartStateHelper.setInterval(1);
            getView().updateAddress(true);//显示主布局
            getView().setPositioningVisible(false);
            loadPage(false);//获取Cells
            requestCartHomePage();//请求购物车首页
        } else {
            cartStateHelper.setInterval(2);
            getView().setPositioningVisible(false);
            getView().updateAddress(false);
            if (event.networkError) {
                getView().showEmptyAddress();//显示网络问题
            } else {
                getView().showError("");
            }
        }
    }

    public void handleSizeChanged(Size size) {
        // Only a width of 1 with a non-zero height clears the tip.
        if (size.getWidth() == 1) {
            if (size.getHeight() != 0) {
                getView().updateTip(false, "");
            }
        }
    }

    public void refreshCells() {
        // Goes through the guarded loadPage, so it is ignored while a load is running.
        loadPage(false);
    }

    public String getAddress() {
        return cartStateHelper.getAddress();
    }

    public String getCartImageUrl() {
        ChromeInfo info = cartStateHelper.getChromeInfo();
        // Returns an empty string, not null, when the helper has no chrome info.
        if (info == null) {
            return "";
        } else {
            return info.img_url;
        }
    }

    public void cancelCountDown() {
        // Does nothing when no timer was started or the timer is already disposed.
        if (countDownDisposable != null) {
            if (!countDownDisposable.isDisposed()) {
                countDownDisposable.dispose();
            }
        }
    }

    /**
     * 构建FloatMenu
     */
    public List<MenuItem> buildFloatMenus() {
        // Turns each group id into one menu item: 1, 2 and 3 get their labels, and any other id
        // gets an item with only its type set. For example, ids [1, 3] give two items labelled 秒
        // and 荐. With no group ids it hides the menu and returns null, not an empty list.
        List<Integer> groupIdList = model.getGroupIdList();
        List<MenuItem> menus = null;
        if (CommonUtils.isCollectionEmpty(groupIdList)) {
            getView().hideFloatMenu();
        } else {
            menus = new ArrayList<>();
            for (int type : groupIdList) {
                NationWideFloatMenuBean menuBean = new NationWideFloatMenuBean();
                if (type == 1) {
                    menuBean.setMenuName("秒");
                } else if (type == 2) {
                    menuBean.setMenuName("拼");
                } else if (type == 3) {
                    menuBean.setMenuName("荐");
                }
                menuBean.setType(type);
                menus.add(menuBean);
            }
            if (!StringUtils.isEmptyCollection(menus)) {
                getView().showFloatMenu();
            } else {
                getView().hideFloatMenu();
            }
        }
        return menus;
    }

    /**
     * 滑动到某个分类二级
     */
    public void scrollToSecondGroup(int position) {
        // Takes the group and second-group ids of the cell at position. It then finds the first
        // type-9 list cell of that group with a non-empty category list and scrolls to the
        // matching category's index inside that list. The match uses indexOf on a probe bean
        // carrying only the category group id, so it depends on SecondGroupBean's equals. When
        // nothing matches, pos stays -1 and is passed on unchanged.
        List<BaseCellBean> cells = model.getCells();
        if (!CommonUtils.isCollectionEmpty(cells)) {
            final int groupId = cells.get(position).getGroupId();
            final String categoryGroupId = cells.get(position).getSecondGroupId();
            int pos = -1;
            for (int i = 0; i < cells.size(); i++) {
                BaseCellBean cell = cells.get(i);
                int tempGroupId = cell.getGroupId();
                if (tempGroupId == groupId && cell.getCellType() == 9) {
                    SecondGroupListBean bean = (SecondGroupListBean) cell;
                    if (bean != null) {
                        List<SecondGroupBean> categoryList = bean.getSecondCategoryList();
                        if (!CommonUtils.isCollectionEmpty(categoryList)) {
                            SecondGroupBean categoryBean = new SecondGroupBean();
                            categoryBean.setCategoryGroupId(categoryGroupId);
                            pos = categoryList.indexOf(categoryBean);
                            break;
                        }
                    }
                }
            }

            getView().scrollToSection(pos);
            //更新Menu
            getView().selectCategory(groupId);
        }
    }

    /**
     * 滑动到某个分类
     */
    public void scrollToCategory(SecondGroupBean categoryBean) {
        // A null bean is ignored, and a bean with a null category group id matches no cell.
        if (categoryBean == null) return;
        final int groupId = categoryBean.getGroupId();
        String categoryGroupId = categoryBean.getCategoryGroupId();
        List<BaseCellBean> cells = model.getCells();
        if (!CommonUtils.isCollectionEmpty(cells)) {
            for (int i = 0; i < cells.size(); i++) {
                BaseCellBean bean = cells.get(i);
                if (categoryGroupId != null) {
                    // Scrolls to the first cell whose group id and second-group id both match.
                    if (bean != null && groupId == bean.getGroupId() && categoryGroupId.equals(bean.getSecondGroupId())) {
                        getView().scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }


    /**
     * 滑动到某个分组
     */
    public void scrollToGroup(int groupId) {
        List<BaseCellBean> cells = model.getCells();
        if (!CommonUtils.isCollectionEmpty(cells)) {
            for (int i = 0; i < cells.size(); i++) {
                BaseCellBean bean = cells.get(i);
                // Scrolls to the first cell of the group; nothing happens when no cell has that
                // id.
                if (bean.getGroupId() == groupId) {
                    getView().scrollToPosition(i);
                    break;
                }
            }
        }
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    /**
     * 请求购物车首页接口
     */
    private void requestCartHomePage() {
        // The cart home page is requested only when ServiceLocator provides an order share
        // service; its callbacks take no action here.
        if (ServiceLocator.getOrderShareService() != null) {
            ServiceLocator.getOrderShareService().requestShoppingCartHomePage(new PresenterLifecycle() {
                @Override
                public void onBegin() {
                }

                @Override
                public void onFailure(int errCode, String errMsg) {

                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * 事件监听
     */
    private void subscribeEvents() {
        // Registers four RxBus subscriptions and hands their disposables to the view through
        // addDisposable3. Nothing is registered when there is no view.
        if (getView() != null) {
            //ListRefresh事件监听
            getView().addDisposable3(RxBus
                    .getInstance()
                    .subscribe(ListRefreshEvent.class, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleEvent((ListRefreshEvent) o);
                        }

                        public void handleEvent(ListRefreshEvent event) throws Exception {
                            handleListRefresh(event);
                        }
                    }));

            //Size事件监听
            getView().addDisposable3(RxBus
                    .getInstance()
                    .subscribe(Size.class, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleEvent((Size) o);
                        }

                        public void handleEvent(Size size) throws Exception {
                            handleSizeChanged(size);
                        }
                    }));

            //购物车商品刷新事件
            getView().addDisposable3(RxBus
                    .getInstance()
                    .subscribe(CartRefreshEvent.class, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleEvent((CartRefreshEvent) o);
                        }

                        public void handleEvent(CartRefreshEvent event) throws Exception {
                            // A cart change reloads the cells.
                            refreshCells();
                        }
                    }));

            //地址变化事件
            getView().addDisposable3(RxBus
                    .getInstance()
                    .subscribe(AddressSelectEvent.class, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleEvent((AddressSelectEvent) o);
                        }

                        public void handleEvent(AddressSelectEvent event) throws Exception {
                            // Only a type-17 event with status 1 reports the new position, but
                            // every address event clears the cache.
                            if (event.getType() == 17) {
                                if (event.getStatus() == 1) {
                                    reportPosition(event.getSiteCode(), event.getAreaCode());
                                }
                            }
                            resetCart();//清空缓存
                        }

                    }));
        }
    }
}
