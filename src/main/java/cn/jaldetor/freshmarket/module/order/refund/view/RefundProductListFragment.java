/*
 * Lists order items for refund. With an order_id argument it asks for that order's items and their
 * refund status; without one, it asks for every item the user asked a refund for. Each load parses
 * data.items into RefundProductInfo rows and data.tip into a new RefundProductListAdapter, which
 * replaces the list's adapter. The fragment stays registered on EventBus from onCreate to
 * onDestroy, and a RefundReason event reloads the list once its view exists.
 */
package cn.jaldetor.freshmarket.module.order.refund.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.basiclib.net.rx.RxSchedulers;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.base.BaseFragment;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.api.OrderApiManager;
import cn.jaldetor.freshmarket.module.order.api.params.RequestParamRefundItemDetails;
import cn.jaldetor.freshmarket.module.order.refund.adapter.RefundProductListAdapter;
import cn.jaldetor.freshmarket.module.order.refund.bean.RefundProductInfo;
import cn.jaldetor.freshmarket.module.order.refund.model.RefundReason;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 退款商品列表: with argument order_id the items of that order and whether each can be refunded,
 * without it (the after-sales tab of my orders) every item the user asked a refund for. A
 * committed refund (RefundReason) reloads it. RefundProductListActivity hosts it for one order.
 */
public class RefundProductListFragment extends BaseFragment {

    private String orderId;
    private ListView listView;
    private TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, orderId is null, which selects the all-refunds request in loadData.
        orderId = getArguments() == null ? null : getArguments().getString("order_id");
        // Registration is paired with unregister in onDestroy. Events can arrive before the view
        // is built, which the listView check in onEvent covers.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment_refund_productlist, container, false);
        listView = view.findViewById(R.id.lv_refund_products);
        emptyView = view.findViewById(R.id.tv_refund_empty);
        // The empty view shows while no adapter or an empty one is set. A failed load only changes
        // its text.
        listView.setEmptyView(emptyView);
        // Runs on every view creation, so a recreated view fetches fresh data.
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(RefundReason refunded) {
        // listView is null until onCreateView has run, so an event before then does not load.
        if (listView != null) {
            loadData();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadData() {
        Observable<String> request;
        // An empty or null order id picks the after-sales request; any other id asks for that
        // order's items.
        if (StringUtils.isEmpty(orderId)) {
            request = OrderApiManager.getOrderApi().requestRefundServiceDetails();
        } else {
            RequestParamRefundItemDetails params = new RequestParamRefundItemDetails();
            params.setOrderId(orderId);
            request = OrderApiManager.getOrderApi().requestRefundItemDetails(params);
        }
        request.compose(RxSchedulers.transformer).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String response) {
                // The response is JSON text whose data object carries an items array and a tip
                // string.
                JSONObject data = JSONObject.parseObject(response).getJSONObject("data");
                List<RefundProductInfo> refunds = JSON.parseArray(data.getString("items"), RefundProductInfo.class);
                // Once the fragment is detached there is no Context for the adapter, so the parsed
                // result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // A new adapter on each load replaces the old rows. The order id is passed so the
                // adapter knows which of the two lists it shows.
                RefundProductListAdapter adapter = new RefundProductListAdapter(getActivity(), refunds);
                adapter.setOrderId(orderId);
                adapter.setTipMessage(data.getString("tip"));
                listView.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable e) {
                // On an error, only the empty view's text changes, so rows from an earlier
                // successful load stay on screen.
                emptyView.setText(R.string.order_refund_list_failure);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
