/*
 * Shows a list of MyService entries as a three-column grid inside this LinearLayout and reports
 * taps on them. Every constructor ends in initView, which inflates the layout, connects a
 * MineServerAdapter to the RecyclerView and registers this view as the adapter's click listener.
 * setData passes lists straight to that adapter. A tap arrives through onServerClick, goes on to
 * the optional ServiceSelectListener and is then logged with its grid position.
 */
package cn.jaldetor.freshmarket.module.mine.mine.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.mine.adapter.MineServerAdapter;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MyService;

import java.util.List;

public class MineServer extends LinearLayout implements MineServerAdapter.OnServerClickListener {

    private Context context;
    private RecyclerView recyclerView;
    private MineServerAdapter adapter;
    private ServiceSelectListener itemClickListener;

    public MineServer(Context context) {
        this(context, null);
    }

    public MineServer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineServer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this layout, and
        // findViewById on the next line can find the recycler view.
        LayoutInflater.from(context).inflate(R.layout.mine_layout_mine_server, this, true);
        recyclerView = (RecyclerView) findViewById(R.id.server_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // With nested scrolling off, the grid does not scroll on its own, so an enclosing scroll
        // container moves it as a whole.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MineServerAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    public void setData(List<MyService> data) {
        adapter.setData(data);
    }

    @Override
    public void onServerClick(MyService service, int pos) {
        if (itemClickListener != null) {
            itemClickListener.onServiceSelected(service);
        }
        // The statistics event is sent on every tap, even when no listener is set.
        StatisticsManager.trackEvent("click_ad_chip", "pos", pos);
    }

    public void setItemClickListener(ServiceSelectListener listener) {
        this.itemClickListener = listener;
    }

    public interface ServiceSelectListener {
        void onServiceSelected(MyService service);
    }
}
