/*
 * Shows the hot-search page: a sticky-header RecyclerView of product cells, a shopping-cart button
 * with a count badge, and a fly-to-cart animation. Cells are not fetched here. They arrive through
 * onLoaded or onError, and a pull to refresh only shows the loading state and posts a SourceEvent
 * on RxBus. The RxBus subscriptions for cart refreshes and history clearing are opened in
 * onViewCreated and kept in one DisposableManager until onDestroy disposes them.
 */
package cn.jaldetor.freshmarket.module.product.search.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.freshmarket.module.base.base.BaseFragment;
import cn.jaldetor.freshmarket.module.base.providers.IOrderShareService;
import cn.jaldetor.freshmarket.module.base.utils.UserPrefsCache;
import cn.jaldetor.freshmarket.module.mvp.subscription.DisposableManager;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.ProductAdapter;
import cn.jaldetor.freshmarket.module.product.animation.CartFlyAnimator;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductDataContract;
import cn.jaldetor.freshmarket.module.product.listener.ImageCallback;
import cn.jaldetor.freshmarket.module.product.search.event.CartRefreshEvent;
import cn.jaldetor.freshmarket.module.product.search.event.CountEvent;
import cn.jaldetor.freshmarket.module.product.search.event.SourceEvent;
import cn.jaldetor.freshmarket.module.product.stickyheaders.TopSnappedStickyLayoutManager;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import io.reactivex.functions.Consumer;

import java.util.List;

public class HotSearchFragment extends BaseFragment implements ProductAdapter.ViewTypeProvider, ProductDataContract.LoadCallback, ImageCallback, MultiStateLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private ProductAdapter productAdapter;
    private TextView shopCartCountView;
    private View shopCartView;
    private IOrderShareService orderShareService;
    private CartFlyAnimator shopCartAnimHelper;
    private MultiStateLayout multiStateLayout;
    private DisposableManager presenter;

    public static HotSearchFragment newInstance() {

        return  new HotSearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.product_fragment_hot_his_layout, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first. bindEvents sets a click listener on shopCartView, and its
        // history handler uses productAdapter; both are assigned in initViews.
        initViews(view);
        bindEvents();
    }

    private void initViews(View view)
    {
        shopCartCountView = view.findViewById(R.id.shopCartProductNum);
        shopCartView = view.findViewById(R.id.toShopCartView);
        recyclerView = view.findViewById(R.id.rcv_list);
        multiStateLayout = view.findViewById(R.id.multi_state_layout_new);
        multiStateLayout.setOnRefreshListener(this);


        // The sticky layout manager is handed the adapter, so the adapter has to be built before
        // the manager.
        productAdapter = new ProductAdapter(getActivity(),ServiceLocator.getUserService().isRankNotA());
        TopSnappedStickyLayoutManager layoutManager = new TopSnappedStickyLayoutManager(getContext(), productAdapter);
        recyclerView.setLayoutManager(layoutManager);
        productAdapter.setItemClickListener(this);
        productAdapter.bindLifecycle(getLifecycle());
        productAdapter.setFooterStatus(2);
        productAdapter.setPageSource("from_search_hot");
        productAdapter.setViewTypeProvider(this);
        recyclerView.setAdapter(productAdapter);
    }

    private void bindEvents()
    {
        // An existing manager is reused, so every subscription added here is released together in
        // onDestroy.
        if (presenter==null) {
            presenter = new DisposableManager();
        }

        shopCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ARouter.getInstance().build("/order/shoppingcart_page").navigation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        //刷新购物车的数量
        presenter.add(RxBus.getInstance().subscribe(CartRefreshEvent.class, new Consumer<CartRefreshEvent>() {
            @Override
            public void accept(CartRefreshEvent cartRefreshEvent) throws Exception {
                loadCartCount();
            }
        }));

        //清除历史记录
        presenter.add(RxBus.getInstance().subscribe(CountEvent.class, new Consumer<CountEvent>() {
            @Override
            public void accept(CountEvent countEvent) throws Exception {
                // The stored history is cleared first, and then the event's value is passed to
                // removeCell to update the list.
                UserPrefsCache.clearSearchHistory();
                productAdapter.removeCell(countEvent.getValue());
            }
        }));
    }

    @Override
    public void onLoaded(List<BaseCellBean> cells) {
        // Leaves the loading or error state before the new cells are drawn, then re-reads the cart
        // count so the badge matches.
        multiStateLayout.showContent();
        productAdapter.setCells(cells);
        productAdapter.notifyDataSetChanged();
        loadCartCount();
    }

    @Override
    public void onError(String msg) {
        multiStateLayout.showError();
    }

    private void loadCartCount()
    {
        // The order service is looked up through ARouter on every call; if the lookup returns
        // null, the badge keeps its last state.
        orderShareService = (IOrderShareService) ARouter.getInstance().build("/order/order_service")
                .navigation();

        if (orderShareService != null) {
            updateCartCount(orderShareService.getShoppingCartCount());
        }
    }

    private void updateCartCount(int count)
    {
        // Zero hides the badge with INVISIBLE, so it still takes up its space; any other count,
        // for example 3, shows the text "3".
        if (count != 0) {
            shopCartCountView.setVisibility(View.VISIBLE);
            shopCartCountView.setText(String.valueOf(count));
        } else {
            shopCartCountView.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    public void onImageLoaded(ImageView view) {
        // Created lazily on the first loaded image, by which time initViews has set both cart
        // views that it needs.
        if (shopCartAnimHelper == null) {
            shopCartAnimHelper = new CartFlyAnimator(shopCartView, shopCartCountView);
        }
        shopCartAnimHelper.fly(getActivity(), view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops bus events from reaching a fragment whose views are gone.
        if (presenter != null) {
           presenter.dispose();
        }
    }

    @Override
    public int getCellType() {
        // Every cell on this page reports the same fixed type, 8, to the adapter.
        return 8;
    }

    @Override
    public void onRefresh() {
        if (multiStateLayout != null)
        {
            multiStateLayout.showLoading();
        }

        // The value 1001 marks a refresh from this page and differs from the 1000 posted by the
        // result page.
        RxBus.getInstance().post(new SourceEvent(1001));
    }
}
