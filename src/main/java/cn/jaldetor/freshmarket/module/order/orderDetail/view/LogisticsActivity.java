/*
 * Lists the trace steps passed in the Intent at once, then, when order_id is positive, asks
 * OrderTracePresenter to reload them. Results come back as LogisticRequest events on EventBus:
 * success replaces the list, failure keeps what is shown. The state text appears only while the
 * list is empty, so shown steps are never covered by a loading or error message.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderDetail.adapter.LogisticalAdapter;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.Logistic;
import cn.jaldetor.freshmarket.module.order.orderDetail.presenter.OrderTracePresenter;
import cn.jaldetor.freshmarket.module.order.orderDetail.request.LogisticRequest;

import com.alibaba.android.arouter.facade.annotation.Route;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 物流时间轴: the trace steps of extra logistics at once, then, with extra order_id (and
 * shipping_code), the order's trace loaded again through OrderTracePresenter.
 */
@Route(path = "/order/logistical_time_axis")
public class LogisticsActivity extends AppCompatActivity implements LogisticsView {

    private LogisticalAdapter adapter;
    private TextView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_logistics);
        setTitle(R.string.order_logistics_title);
        stateView = (TextView) findViewById(R.id.tv_logistics_state);
        adapter = new LogisticalAdapter(this);
        // A missing extra gives null, which is passed to the adapter as is.
        List<Logistic> logistics = getIntent().getParcelableArrayListExtra("logistics");
        adapter.setLogistics(logistics);
        ((ListView) findViewById(R.id.lv_logistics)).setAdapter(adapter);
        // Registered before the load starts so that a result posted early is not lost; an event
        // posted before registration is not delivered.
        EventBus.getDefault().register(this);
        int orderId = getIntent().getIntExtra("order_id", 0);
        // The default 0 means no order was given, and the page shows only the passed steps.
        if (orderId > 0) {
            new OrderTracePresenter(this).loadTrace(getIntent().getStringExtra("shipping_code"), orderId);
        }
    }

    @Override
    public void showTraceLoading() {
        // Once steps are shown, a reload runs without showing the loading text.
        if (adapter.getCount() == 0) {
            stateView.setText("加载中...");
            stateView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onEvent(LogisticRequest event) {
        // On success the state text is hidden and the list replaced, even when the new list has no
        // steps.
        if (event.isSuccess) {
            stateView.setVisibility(View.GONE);
            adapter.setLogistics(event.logistics);
            adapter.notifyDataSetChanged();
        } else if (adapter.getCount() == 0) {
            stateView.setText("获取物流信息失败");
            stateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no result reaches the finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
