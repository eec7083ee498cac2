/*
 * Horizontal scrolling strip of tabs, one per page of a ViewPager, kept in step with it.
 * setViewPager rebuilds every tab from the adapter count, asking the TabProvider for each tab's
 * item and icon and falling back to the page title for the name; each tab keeps its TabItem as its
 * tag. Page changes call select, which marks one TabItem highlighted and bolds and colours its
 * name, while a tap tells the provider and then switches the page. Tabs are built only in
 * setViewPager, so the provider must be set before it.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;

/**
 * 首页二级分类tab栏: one tab per page of the bound ViewPager, made by the TabProvider (name, or
 * an icon loaded by it). The selected tab is highlighted; a tap selects its page.
 */
public class HomePageTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Holds the tabs in page order, so child index equals page position.
     */
    private LinearLayout container;
    private ViewPager viewPager;
    private TabProvider tabProvider;

    public HomePageTabView(Context context) {
        this(context, null);
    }

    public HomePageTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setTabProvider(TabProvider tabProvider) {
        this.tabProvider = tabProvider;
    }

    public void setViewPager(ViewPager viewPager) {
        // Detach from the previous pager so its page changes no longer move this strip.
        if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        container.removeAllViews();
        // A pager without an adapter yields no tabs.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            container.addView(createTabView(i));
        }
        // Highlights the current page now, since onPageSelected fires only on later changes.
        select(viewPager.getCurrentItem());
    }

    private View createTabView(final int position) {
        // The provider's item is used at once, so createTab must not return null.
        TabItem item = tabProvider == null ? new TabItem() : tabProvider.createTab(position);
        // A provider-given name wins; the page title is used only when the name is null.
        // getAdapter() is non-null here because this runs only when count was above zero.
        if (item.getName() == null && viewPager.getAdapter().getPageTitle(position) != null) {
            item.setName(viewPager.getAdapter().getPageTitle(position).toString());
        }
        FrameLayout tab = new FrameLayout(getContext());
        int padding = DimenUtils.dpToPx(12);
        // 12dp on the sides, half that on top and bottom.
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        TextView name = new TextView(getContext());
        name.setText(item.getName());
        name.setGravity(Gravity.CENTER);
        tab.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The icon starts hidden; only loadIcon can make it visible.
        ImageView icon = new ImageView(getContext());
        icon.setVisibility(GONE);
        tab.addView(icon);
        // select reads the TabItem back from this tag.
        tab.setTag(item);
        // The name is hidden only if loadIcon has made the icon visible by the time it returns.
        if (tabProvider != null) tabProvider.loadIcon(getContext(), icon, item);
        // An icon, once loaded, stands in for the name.
        if (icon.getVisibility() == VISIBLE) name.setVisibility(GONE);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The provider hears of the tap before the page changes, so the highlight from
                // onPageSelected comes after it.
                if (tabProvider != null) tabProvider.onTabClick(position);
                viewPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void select(int position) {
        // Each child is a FrameLayout from createTabView, with its name TextView at index 0.
        for (int i = 0; i < container.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) container.getChildAt(i);
            TabItem item = (TabItem) tab.getTag();
            // Kept in the item too, so a provider holding the TabItem can read which tab is
            // selected.
            item.setHighlighted(i == position);
            TextView name = (TextView) tab.getChildAt(0);
            name.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            name.setTextColor(i == position ? 0xFFFF4891 : 0xFF333333);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Per-tab data from the TabProvider; highlighted is rewritten by select on every page change.
     */
    public static class TabItem {
        private String name;
        private String iconUrl;
        private int iconWidth;
        private int iconHeight;
        private boolean highlighted;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
        }

        public void setIconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }
    }

    /**
     * createTab supplies each tab's item, loadIcon fills and may show the icon, onTabClick runs
     * before the page switch.
     */
    public interface TabProvider {
        TabItem createTab(int position);

        void loadIcon(Context context, ImageView imageView, TabItem tabItem);

        void onTabClick(int position);
    }
}
