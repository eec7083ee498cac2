/*
 * Runs the goods share flow in one container, swapping fragments as the user moves on. The
 * presenter loads the goods for sku and answers through showShareGoods, which fills the share
 * panel. Picking a share type swaps in the image chooser with the goods kept here, closeShare
 * swaps in the hint, and cancel ends the activity. Each fragment is given this activity to call
 * back.
 */
package cn.jaldetor.freshmarket.extension.share.view;

import android.support.v4.app.Fragment;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.extension.share.contracts.ProductShareContract;
import cn.jaldetor.freshmarket.extension.share.presenters.ProductSharePresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 商品分享 (extra sku): 分享面板 (ProductShareFragment), 选图 (ChooseImgFragment), 朋友圈多图缓存后的提示
 * (ShareHintFragment), 一个换一个; 取消即结束.
 */
@Route(path = "/extension/product_share")
public class ProductShareActivity extends BaseMVPActivity<ProductSharePresenter>
        implements ProductShareContract.ProductShareView {

    String sku;
    /**
     * Null until showShareGoods runs, and passed as it stands to the image chooser.
     */
    private ShareGoodsBean goods;
    /**
     * Created in initViews and used by showShareGoods, so the goods must not arrive before
     * initViews has run.
     */
    private ProductShareFragment shareFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.extension_activity_product_share;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        shareFragment = ProductShareFragment.newInstance();
        shareFragment.setPresenter(this);
        show(shareFragment);
    }

    @Override
    protected ProductSharePresenter createPresenter() {
        return new ProductSharePresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadShareGoods(sku);
    }

    private void show(Fragment fragment) {
        // replace without a back stack entry removes the previous fragment outright.
        // commitAllowingStateLoss lets a swap happen even after the state is saved, and such a
        // swap is lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_share_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void showShareGoods(ShareGoodsBean bean) {
        goods = bean;
        shareFragment.setGoods(bean);
    }

    @Override
    public String getSku() {
        return sku;
    }

    @Override
    public void shareByType(int type) {
        ChooseImgFragment fragment = ChooseImgFragment.newInstance(type, goods);
        fragment.setPresenter(this);
        show(fragment);
    }

    @Override
    public void closeShare() {
        ShareHintFragment hint = ShareHintFragment.newInstance();
        hint.setPresenter(this);
        show(hint);
    }

    @Override
    public void cancel() {
        finish();
    }
}
