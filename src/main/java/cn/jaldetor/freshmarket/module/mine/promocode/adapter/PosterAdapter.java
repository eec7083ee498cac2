/*
 * Pages through poster images in a ViewPager, with one inflated ImageView page per URL, loaded
 * with rounded corners. setImageUrls swaps in the URL list and notifies the pager. Until then
 * getCount is zero, so no page is created against a null list. Each page view is also the key
 * object returned to the pager. That is why isViewFromObject compares by identity and destroyItem
 * removes the view directly.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.lib.image.ImageLoader;

import java.util.ArrayList;

public class PosterAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls;

    public PosterAdapter() {

    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.mine_item_img, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_item_img);
        String url = imageUrls.get(position);
        ImageLoader.with(container)
                .setUrl(url)
                .setRoundedCorners().setRadius(DimenUtils.dpToPx(10))
                .into(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    /**
     * An out-of-range index returns an empty string instead of throwing. This includes any index
     * while no list has been set.
     */
    public String getUrl(int index) {
        if (index >= 0 && index < getCount()) {
            return imageUrls.get(index);
        }
        return "";
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position);
    }
}
