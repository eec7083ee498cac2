/*
 * Shows banner images in a RecyclerView on the after-payment screen. The framework's create and
 * bind callbacks delegate to the public create and bind methods. Each row inflates the same banner
 * layout and loads the entry's path as an image URL into its ImageView. The constructor keeps the
 * list it is given by reference, so later changes to that list show only after the adapter is
 * notified.
 */
package cn.jaldetor.freshmarket.module.order.orderAfterPay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.bean.BannerEntity;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.lib.image.ImageLoader;

import java.util.List;

public class AfterPayAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;

    /**
     * May be null; getItemCount then reports zero, so no row is ever bound.
     */
    private List<BannerEntity> banners;

    public AfterPayAdapter(Context context, List<BannerEntity> banners) {
        this.inflater = LayoutInflater.from(context);
        this.banners = banners;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView bannerImage;

        public ViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.iv_banner);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createBannerViewHolder.
        bindBannerViewHolder((ViewHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createBannerViewHolder(viewGroup,i);
    }

    @NonNull
    public
    ViewHolder createBannerViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.order_item_after_pay_banner, null, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindBannerViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The position indexes straight into banners, and the image is loaded with the inflater's
        // context.
        BannerEntity bannerEntity = banners.get(i);
        ImageLoader.with(inflater.getContext()).setUrl(bannerEntity.getPath()).into(viewHolder.bannerImage);
    }

    @Override
    public int getItemCount() {
        return banners==null?0:banners.size();
    }
}
