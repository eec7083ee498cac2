/*
 * A pager adapter in which each page shows a shared picture with its commission and purchase
 * count. createPage inflates a page, fills it from the item at that position, adds it to the
 * container, and returns the view itself as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. Tapping the skip text opens the product detail route with
 * the item's sku. A tap anywhere else on the page goes to the listener given to setListener, which
 * must be set before pages can be tapped.
 */
package cn.jaldetor.freshmarket.module.share.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.bean.RolloutInfo;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class PicViewPagerAdapter extends PagerAdapter {

    private Context                context;
    private ArrayList<RolloutInfo> items;
    private LayoutInflater inflater;
    private PicClickListener listener;
    /**
     * Called when a page is tapped outside the skip-to-detail text.
     */
    public interface PicClickListener {
        void onPicClicked();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPage(container, position);
        return view;
    }

    public PicViewPagerAdapter(Context context, ArrayList<RolloutInfo> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public View createPage(ViewGroup container, final int position) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied; the
        // container supplies its own when the view is added.
        View view = inflater.inflate(R.layout.share_item_vp_pic, null);

        ImageView iv_pic = view.findViewById(R.id.iv_share_pic);
        TextView tvProfitCount = view.findViewById(R.id.tv_profit_count);
        TextView tvBuyCount = view.findViewById(R.id.tv_buy_count);
        TextView tvSkip = view.findViewById(R.id.tv_skip_to_product_detail);

        ImageLoader.with(context).setUrl(items.get(position).shareImg).into(iv_pic);
        // Puts a yuan sign before the commission value; for example, 12.5 becomes "¥12.5".
        tvProfitCount.setText(String.format("¥%s", items.get(position).commission));
        // "%s人已购买" means "N people have bought"; for example, buyTimes 30 becomes "30人已购买".
        tvBuyCount.setText(String.format("%s人已购买", items.get(position).buyTimes));

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Bundle bundle = new Bundle();
                // The item is read from the shared list when the tap happens, not when the page
                // was built.
                bundle.putString("sku",items.get(position).sku);
                ARouter.getInstance().build("/product/product_detail").with(bundle).navigation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.onPicClicked();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity match works because instantiateItem returns the page view itself as the key.
        return view == o;
    }

    public void setListener(PicClickListener listener) {
        this.listener = listener;
    }
}
