/*
 * Shows posters built around one QR content as swipeable pages, with a row of dots marking the
 * current page. Callers go through start, which packs the title flag, the QR content and the type
 * into the intent. initViews reads the title flag, and loadData hands the content and type to the
 * presenter. When the presenter answers through showPromoCodes, one url list sets both the pages
 * and the dot count, so the two always have the same length.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.viewimp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.promocode.adapter.GenerateAdapter;
import cn.jaldetor.freshmarket.module.mine.promocode.adapter.PosterAdapter;
import cn.jaldetor.freshmarket.module.mine.promocode.presenter.GeneratePosterActivityPresenter;
import cn.jaldetor.freshmarket.module.mine.promocode.view.PromoCodeListView;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import java.util.ArrayList;

/**
 * 生成海报: the posters made for a QR content (the promo code's, type 0, or the team code's,
 * type 1), one page each, with indicator dots.
 */
public class GeneratePosterActivity extends BaseMVPActivity<GeneratePosterActivityPresenter> implements PromoCodeListView {

    private ViewPager posterPager;
    private RecyclerView indicatorView;
    private PosterAdapter posterAdapter;
    private GenerateAdapter indicatorAdapter;

    /**
     * Launching through here keeps the extra keys in step with what initViews and loadData read
     * back.
     */
    public static void start(Activity activity, boolean isPromoCode, String qrContent, int type) {
        activity.startActivity(new Intent(activity, GeneratePosterActivity.class)
                .putExtra("isPromoCode", isPromoCode)
                .putExtra("qrContent", qrContent)
                .putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_generate_poster;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        posterPager = findViewById(R.id.vp_poster);
        indicatorView = findViewById(R.id.rv_poster_indicator);
    }

    @Override
    protected void initListeners() {
        // Moves the highlighted dot along with the page. indicatorAdapter is read only when a page
        // is selected, so it must already be built by then, as initViews does.
        posterPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorAdapter.setSelectedIndex(position);
            }
        });
    }

    @Override
    protected void initViews() {
        // A missing flag counts as true, so the promo title is the default.
        titleBar.setTitle(getString(getIntent().getBooleanExtra("isPromoCode", true) ? R.string.mine_poster_promo_title : R.string.mine_poster_team_title));
        posterAdapter = new PosterAdapter();
        posterPager.setAdapter(posterAdapter);
        indicatorAdapter = new GenerateAdapter();
        indicatorView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        indicatorView.setAdapter(indicatorAdapter);
    }

    @Override
    protected GeneratePosterActivityPresenter createPresenter() {
        return new GeneratePosterActivityPresenter(this);
    }

    @Override
    protected void loadData() {
        // A missing type reads as 0, the promo code's type.
        presenter.generatePoster(getIntent().getStringExtra("qrContent"), getIntent().getIntExtra("type", 0));
    }

    @Override
    public void showPromoCodes(ArrayList<String> imageUrls) {
        // Both adapters take their size from the same list. For three urls, that gives three pages
        // and three dots.
        posterAdapter.setImageUrls(imageUrls);
        indicatorAdapter.setItemCount(imageUrls.size());
    }
}
