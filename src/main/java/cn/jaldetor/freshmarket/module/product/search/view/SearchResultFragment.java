/*
 * Shows search results in a sticky-header RecyclerView of product cells, with a shopping-cart
 * button and count badge that a fly animation aims at when a product image loads. Results are not
 * fetched here: cells arrive through onLoadedWithId or onError, and a pull to refresh shows the
 * loading state and posts a SourceEvent. Setup runs from onViewCreated in a fixed order: find the
 * views, build the adapter and the cart-refresh subscription, then read the cart count. The
 * subscription is kept in a DisposableManager that onDestroy disposes.
 */
package cn.jaldetor.freshmarket.module.product.search.view;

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
import cn.jaldetor.freshmarket.module.mvp.subscription.DisposableManager;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.adapter.ProductAdapter;
import cn.jaldetor.freshmarket.module.product.animation.CartFlyAnimator;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.common.ServiceLocator;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductDataContract;
import cn.jaldetor.freshmarket.module.product.listener.ImageCallback;
import cn.jaldetor.freshmarket.module.product.search.event.CartRefreshEvent;
import cn.jaldetor.freshmarket.module.product.search.event.SourceEvent;
import cn.jaldetor.freshmarket.module.product.stickyheaders.TopSnappedStickyLayoutManager;
import cn.jaldetor.ui.multistatelayout.MultiStateLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.functions.Consumer;

import java.util.List;

@NBSInstrumented
public class SearchResultFragment extends BaseFragment implements View.OnClickListener, ProductAdapter.ViewTypeProvider, ProductDataContract.RefreshCallback, ImageCallback, MultiStateLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private MultiStateLayout multiStateLayout;

    private ProductAdapter productAdapter;
    private TextView shopCartCountView;
    private View shopCartView;
    private IOrderShareService orderShareService;
    private CartFlyAnimator shopCartAnimHelper;

    private DisposableManager presenter;

    public static SearchResultFragment newInstance() {
        // An empty arguments bundle is attached, so getArguments returns a non-null bundle for
        // this fragment.
        Bundle args = new Bundle();
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the inflated view is returned without being attached to a parent; the
        // fragment manager attaches it.
        return inflater.inflate(R.layout.product_fragment_search_result_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.rv_search_result);
        multiStateLayout = view.findViewById(R.id.multi_state_layout_new);
        multiStateLayout.setOnRefreshListener(this);

        shopCartCountView = view.findViewById(R.id.shopCartProductNum);
        shopCartView = view.findViewById(R.id.toShopCartView);
        // Cart clicks go through this fragment's onClick, which checks the view id.
        shopCartView.setOnClickListener(this);
        // The views are found first because bindEvents gives recyclerView its layout manager and
        // adapter.
        bindEvents();
        loadResults();
    }

    private void bindEvents() {
        if (presenter == null) {
            presenter = new DisposableManager();
        }

        // The sticky layout manager is handed the adapter, so the adapter must exist before the
        // manager is built.
        productAdapter = new ProductAdapter(getActivity(), ServiceLocator.getUserService().isRankNotA());
        TopSnappedStickyLayoutManager layoutManager = new TopSnappedStickyLayoutManager(getContext(), productAdapter);
        recyclerView.setLayoutManager(layoutManager);
        productAdapter.setItemClickListener(this);
        productAdapter.bindLifecycle(getLifecycle());
        productAdapter.setFooterStatus(2);
        productAdapter.setViewTypeProvider(this);
        // This page-source tag differs from the hot page's "from_search_hot".
        productAdapter.setPageSource("from_search_result");
        recyclerView.setAdapter(productAdapter);

        //刷新购物车的数量

        presenter.add(RxBus.getInstance().subscribe(CartRefreshEvent.class, new Consumer<CartRefreshEvent>() {
            @Override
            public void accept(CartRefreshEvent cartRefreshEvent) throws Exception {

                // The cart count is re-read each time a CartRefreshEvent is posted on the bus.
                loadCartCount();
            }
        }));

    }

    /**
     * At start only the cart badge is filled; the result cells come later through onLoadedWithId.
     */
    private void loadResults() {
        loadCartCount();
    }


    @Override
    public void onLoadedWithId(List<BaseCellBean> cells, String requestId) {
        // Leaves the loading or error state, then swaps in the cells and redraws the whole list.
        multiStateLayout.showContent();
        productAdapter.setCells(cells);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        multiStateLayout.showError();
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        // Only the cart view is given this listener, and this branch opens the shopping-cart page
        // through ARouter.
        if (i == R.id.toShopCartView) {
            ARouter.getInstance().build("/order/shoppingcart_page").navigation();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void loadCartCount() {
        // The service is looked up on every call; a null result leaves the badge unchanged.
        orderShareService = (IOrderShareService) ARouter.getInstance().build("/order/order_service")
                .navigation();

        if (orderShareService != null) {
            updateCartCount(orderShareService.getShoppingCartCount());
        }
    }

    private void updateCartCount(int count) {
        // Zero hides the badge with INVISIBLE, so it keeps its space; a count such as 5 shows "5".
        if (count != 0) {
            shopCartCountView.setVisibility(View.VISIBLE);
            shopCartCountView.setText(String.valueOf(count));
        } else {
            shopCartCountView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        if (multiStateLayout != null) {
            multiStateLayout.showLoading();
        }
        // The value 1000 marks a refresh from the result page, distinct from the hot page's 1001.
        RxBus.getInstance().post(new SourceEvent(1000));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing the cart-refresh subscription here keeps bus events away from views that no
        // longer exist.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void onImageLoaded(ImageView view) {
        // Built lazily on the first loaded image, after initViews has set both cart views.
        if (shopCartAnimHelper == null) {
            shopCartAnimHelper = new CartFlyAnimator(shopCartView, shopCartCountView);
        }
        shopCartAnimHelper.fly(getActivity(), view);
    }

    @Override
    public int getCellType() {
        // Every cell on this page reports the same fixed type, 8, to the adapter.
        return 8;
    }
}
