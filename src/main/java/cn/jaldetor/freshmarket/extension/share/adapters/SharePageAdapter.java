/*
 * Builds the pages of the goods share pager, with one tab for each kind of material the goods
 * carry. setShareGoods rebuilds the title list, which alone decides the page count and order.
 * instantiateItem then tells the kinds apart by comparing a page's title with the poster title: it
 * creates either an image view loaded with the poster or a ShareImgLayout fed the goods. The same
 * titles label the custom tab views.
 */
package cn.jaldetor.freshmarket.extension.share.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.extension.share.view.ShareImgLayout;
import cn.jaldetor.lib.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分享的页: 图文 (有商品图时) 和小程序海报 (有海报图时), 各一个标签.
 */
public class SharePageAdapter extends PagerAdapter {

    private final Context context;
    private ShareGoodsBean goods;
    private final List<String> titles = new ArrayList<>();

    public SharePageAdapter(Context context) {
        this.context = context;
    }

    public void setShareGoods(ShareGoodsBean goods) {
        this.goods = goods;
        // The picture-and-text page always comes before the poster page. Goods with images and a
        // poster give position 0 for images and 1 for the poster; goods with only a poster put it
        // at position 0.
        titles.clear();
        if (goods != null && !StringUtils.isEmptyCollection(goods.getGoodsImgs())) {
            titles.add(context.getString(R.string.extension_share_title_imgs));
        }
        if (goods != null && !StringUtils.isEmpty(goods.getPosterImg())) {
            titles.add(context.getString(R.string.extension_share_title_mini));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View createTabView(int position) {
        // Inflated without a parent, so the layout params on the tab layout's root are not applied
        // here.
        View tab = LayoutInflater.from(context).inflate(R.layout.extension_tab_share, null);
        ((TextView) tab.findViewById(R.id.tv_title)).setText(titles.get(position));
        return tab;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        if (StringUtils.isEqual(titles.get(position), context.getString(R.string.extension_share_title_mini))) {
            ImageView poster = new ImageView(context);
            ImageLoader.with(context).setUrl(goods.getPosterImg()).into(poster);
            page = poster;
        } else {
            ShareImgLayout layout = new ShareImgLayout(context);
            layout.setShareGoods(goods);
            page = layout;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every page after notifyDataSetChanged, so new goods
        // reach pages that already exist.
        return POSITION_NONE;
    }
}
