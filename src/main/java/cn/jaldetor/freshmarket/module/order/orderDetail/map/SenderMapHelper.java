/*
 * Shows the courier and the user on an MFMapView and polls the courier's position on a timer. The
 * constructor builds both marker views and a SenderLocationPresenter that reports back through
 * onSenderLocation, which redraws the markers. startRefresh and stopRefresh own the Timer, while
 * the lifecycle methods forward to the map and pause or stop polling. If the map view passed in is
 * null, nothing is built, and the refresh, lifecycle, order-id and location methods then do
 * nothing.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.SenderLocation;
import cn.jaldetor.freshmarket.module.order.orderDetail.presenter.SenderLocationPresenter;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.map.MFMapView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 配送员位置显示类
 */
public class SenderMapHelper implements SenderLocationPresenter.SenderLocationListener {

    private final String tag = "MapViewHelper";
    private MFMapView mapView;
    private boolean showDistance;
    private TextView distanceView;
    /**
     * In milliseconds, as Timer expects: one location request every 30,000 ms, which is every 30
     * seconds.
     */
    private final int refreshInterval = 30 * 1000;
    private Timer timer;
    private TimerTask timerTask;
    private ImageView senderIcon;
    private int markerOffset;
    private MapCallback callback;
    private String distanceText = "";
    private String statusText = "";
    private SenderLocationPresenter presenter;
    private boolean enabled = true;
    private LinearLayout markerContainer;
    private ImageView locationIcon;
    private View rootView;

    public void setCallback(MapCallback callback) {
        this.callback = callback;
    }

    /**
     * locationType goes only to the presenter. showDistance later decides whether the distance
     * label shows beside the courier marker.
     */
    public SenderMapHelper(MFMapView mapView, int locationType, boolean showDistance) {
        if (mapView != null) {
            this.mapView = mapView;
            this.showDistance = showDistance;

            // rootView is the courier marker: an inflated layout with the courier icon and
            // distance label, re-added to the map for each courier position.
            rootView = View.inflate(mapView.getContext(), R.layout.order_layout_express_map_view, null);
            senderIcon = (ImageView) rootView.findViewById(R.id.iv_sender);
            distanceView = (TextView) rootView.findViewById(R.id.tv_map_sender_distance);
            markerOffset = DimenUtils.dpToPx(21) * 2;
            ImageLoader.with(mapView.getContext()).setResourceId(R.drawable.order_ic_order_detail_sender_marker).into(senderIcon);

            // The user's marker: an 18 by 21 dp container holding the my-location icon, stretched
            // with FIT_XY to fill it.
            markerContainer = new LinearLayout(this.mapView.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(18),
                    DimenUtils.dpToPx(21));
            markerContainer.setLayoutParams(params);

            locationIcon = new ImageView(mapView.getContext());
            ViewGroup.LayoutParams locationIconParams = new ViewGroup.LayoutParams(DimenUtils.dpToPx(18),
                    DimenUtils.dpToPx(21));
            locationIcon.setLayoutParams(locationIconParams);
            locationIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            locationIcon.setImageResource(R.drawable.order_ic_detail_my_location);
            markerContainer.addView(locationIcon);

            // Registering this helper as listener sends every fetched position into
            // onSenderLocation.
            presenter = new SenderLocationPresenter(locationType);
            presenter.setListener(this);

        }
    }

    public void startRefresh() {
        if (null != mapView) {
            // The Timer is reused across restarts and is created only when none exists or
            // stopRefresh has discarded it.
            if (null == timer) {
                timer = new Timer();
            }
            // A TimerTask cannot be scheduled twice, so any earlier task is cancelled and a fresh
            // one is built. This also keeps two polling tasks from running at once.
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    presenter.getSenderNowLocation();
                }
            };
            // The first request runs at once, then one follows every refreshInterval, on the
            // Timer's background thread.
            timer.schedule(timerTask, 0, refreshInterval);
        }
    }

    public void stopRefresh() {
        if (null != mapView) {
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
            }
            // A cancelled Timer cannot schedule again, so it is dropped here and startRefresh
            // creates a new one.
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
        }
    }

    public void onPause() {
        if (null != mapView) {
            mapView.onPause();
            // Only the task is cancelled. Keeping the Timer is what tells onResume to restart
            // polling.
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
            }
        }
    }

    public void onResume() {
        if (null != mapView) {
            mapView.onResume();
            // A non-null timer means polling ran before onPause. After onStop the timer is null,
            // so polling restarts only through an explicit startRefresh.
            if (null != timer) {
                startRefresh();
            }
        }
    }

    public void onStart() {
        if (null != mapView) {
            mapView.onStart();
        }
    }

    public void onStop() {
        if (null != mapView) {
            stopRefresh();
            mapView.onStop();
        }
    }


    public void setOrderId(int orderId) {
        if (null != presenter) {
            presenter.setOrderId(orderId);
        }
    }

    /**
     * Puts the user's place and the courier (with the distance when showDistance) on the map.
     */
    @Override
    public void onSenderLocation(SenderLocation location) {
        // location itself is read without a null check and must be non-null.
        if (null == mapView || !enabled) {
            return;
        }
        // Clearing first makes each update replace the previous markers rather than add to them.
        mapView.clearMarkers();
        if (null != location.getUserLocation()) {
            mapView.addMarker(location.getUserLocation(), markerContainer);
        }
        // Distance and state texts change only when the courier has coordinates. Otherwise the old
        // texts stay and only the user marker is drawn.
        if (null != location.getSenderLocation()) {
            distanceText = location.distance;
            statusText = location.orderState;
            distanceView.setText(distanceText);
            distanceView.setVisibility(showDistance ? View.VISIBLE : View.GONE);
            mapView.addMarker(location.getSenderLocation(), rootView);
        }
    }

    public interface MapCallback {

    }
}
