/*
 * Hosts the user's promo code and team code as two tabs over one pager. It also passes pictures
 * picked for the team code to whichever listener has registered. loadData asks the presenter for
 * the codes, and showCodeInfo hands them to the adapter and refreshes the pages. A picked picture
 * comes back through onActivityResult and is turned into a file path by imagePath. It reaches the
 * listener only if one is set and the path resolves. imagePath is package-visible, so
 * PromoCodeFragment resolves its own picks the same way.
 */
package cn.jaldetor.freshmarket.module.mine.promocode.viewimp;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.promocode.adapter.PromoCodeAdapter;
import cn.jaldetor.freshmarket.module.mine.promocode.bean.CodeInfoBean;
import cn.jaldetor.freshmarket.module.mine.promocode.presenter.PromoCodeActivityPresenter;
import cn.jaldetor.freshmarket.module.mine.promocode.view.PromoCodeView;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 推广码: loads the user's codes, then shows the promo code (PromoCodeFragment) and the team code
 * (ScanCodeIntoTeamFragment) as two tabs. A picture picked for the team code comes back here and
 * goes to the registered OnImagePickedListener.
 */
@Route(path = "/mine/promocode")
public class PromoCodeActivity extends BaseMVPActivity<PromoCodeActivityPresenter> implements PromoCodeView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PromoCodeAdapter adapter;
    private OnImagePickedListener imagePickedListener;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_promo_code;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tabLayout = findViewById(R.id.tl_promo_code);
        viewPager = findViewById(R.id.vp_promo_code);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_promo_code_title));
        adapter = new PromoCodeAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The tab titles come from the pager, so this runs after the pager has its adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected PromoCodeActivityPresenter createPresenter() {
        return new PromoCodeActivityPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.requestCode();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showCodeInfo(CodeInfoBean codeInfo) {
        adapter.setCodeInfo(codeInfo);
        // Without this call the pager keeps showing pages built before the code info arrived.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setOnImagePickedListener(OnImagePickedListener listener) {
        this.imagePickedListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first, so results started by a fragment are passed on to that
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with an OK result, data and a set listener is handled. Anything else
        // is dropped silently.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && imagePickedListener != null) {
            String path = imagePath(this, data.getData());
            if (path != null) {
                imagePickedListener.onImagePicked(path);
            }
        }
    }

    /**
     * The file path of a picked picture (a file: URI or a media store entry), or null.
     */
    static String imagePath(android.content.Context context, Uri uri) {
        // A null uri gives null, and a file: uri gives its own path with no lookup.
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri == null ? null : uri.getPath();
        }
        // Any other uri, such as a gallery content uri, is looked up for the file path the media
        // store keeps in its DATA column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null. The finally block closes the cursor on every path that
            // gets past the null check.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public interface OnImagePickedListener {
        void onImagePicked(String path);
    }
}
