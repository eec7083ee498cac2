/*
 * Lets the user pick goods images from a three-column grid and share them to WeChat, either to a
 * chat or to the timeline. The share type and goods arrive through the arguments from newInstance
 * or through setData, and loadData or setData then fill the title and grid through refresh. A
 * share click copies the share text to the clipboard, sends the selected images, and logs an event
 * with the sku from the share view given to setPresenter. The close button, and the onReady
 * callback for multi-image timeline shares, hand control back to that view.
 */
package cn.jaldetor.freshmarket.extension.share.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.adapters.ChooseImgAdapter;
import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.extension.share.contracts.ProductShareContract;
import cn.jaldetor.freshmarket.module.base.itemdecorations.GridItemDecoration;
import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.utils.ClipboardUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class ChooseImgFragment extends BaseMVPFragment
        implements View.OnClickListener, WeChatShare.CacheCallback {

    private int shareType;
    private RecyclerView imageList;
    private TextView shareTitle;
    private ChooseImgAdapter adapter;
    private ShareGoodsBean goods;
    /**
     * The share view from setPresenter; the share and close clicks call it without a null check,
     * so it must be set before the user can click.
     */
    private ProductShareContract.ProductShareView view;

    public static ChooseImgFragment newInstance(int type, ShareGoodsBean bean) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("bean", bean);
        ChooseImgFragment fragment = new ChooseImgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Before the adapter exists, the values go into the arguments, which are only present when the
     * fragment came from newInstance, and loadData picks them up later; afterwards they are
     * applied directly.
     */
    public void setData(int type, ShareGoodsBean bean) {
        // views not bound yet: keep the data in the arguments until they are
        if (adapter == null) {
            getArguments().putInt("type", type);
            getArguments().putSerializable("bean", bean);
        } else {
            this.shareType = type;
            goods = bean;
            refresh();
        }
    }

    public void setPresenter(ProductShareContract.ProductShareView iview) {
        view = iview;
    }

    private void refresh() {
        bindShareType();
        bindImages();
    }

    private void bindImages() {
        if (goods == null) {
            adapter.setImages(null);
        } else {
            adapter.setImages(goods.getGoodsImgs());
        }
    }

    // 0: share to a WeChat chat, 1: share to the WeChat timeline
    private void bindShareType() {
        // Any shareType other than 0 or 1 leaves the title as the layout defines it.
        if (shareType == 0) {
            shareTitle.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.extension_icon_wechat_session), null, null);
            shareTitle.setText("分享给微信好友");
        } else if (shareType == 1) {
            shareTitle.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.extension_icon_wechat_timeline), null, null);
            shareTitle.setText("分享到朋友圈");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.extension_fragment_choose_img;
    }

    @Override
    protected void initViews(View root) {
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        root.findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    protected void bindViews(View root) {
        imageList = (RecyclerView) root.findViewById(R.id.rv_share_imgs);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        imageList.setLayoutManager(layoutManager);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setColumnSpacing(4);
        imageList.addItemDecoration(itemDecoration);
        adapter = new ChooseImgAdapter();
        imageList.setAdapter(adapter);
        shareTitle = (TextView) root.findViewById(R.id.tv_share);
    }

    @Override
    protected void loadData() {
        // Read only when arguments exist; otherwise the fields keep their values and refresh still
        // rebinds the views.
        if (getArguments() != null) {
            shareType = getArguments().getInt("type");
            goods = (ShareGoodsBean) getArguments().getSerializable("bean");
        }

        refresh();
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter of its own; the fragment reports back only through the share view set with
        // setPresenter.
        return null;
    }

    @Override
    public void onClick(View view) {
        // Every return path calls onClickEventExit to close the onClickEventEnter made here.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.ll_share) {
            if (adapter == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // Nothing is copied or shared until at least one image is selected.
            if (StringUtils.isEmptyCollection(adapter.getSelectedImages())) {
                showError("请选择分享的图片");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }

            // The text is copied before sharing for both share types; for a shareType other than 0
            // or 1 it is still copied, but nothing is sent and no event is logged.
            copyShareText();

            List<String> imgs = adapter.getSelectedImages();
            if (shareType == 0) {
                // One selected image goes out as a single image; two or more are sent together
                // with the goods' share text.
                if (imgs.size() == 1)
                    addDisposable(WeChatShare.shareImage(imgs.get(0)));
                else
                    addDisposable(WeChatShare.shareImages(imgs, goods.getShareText()));

                StatisticsManager.trackEvent("click_shareToWechat",
                        "sku", ChooseImgFragment.this.view.getSku(),
                        "module", "shareToWechat_pop");

            } else if (shareType == 1) {
                // With two or more images for the timeline, preloadImages is given this fragment
                // as its cache callback, and its onReady later closes the share through the view.
                if (imgs.size() == 1)
                    addDisposable(WeChatShare.shareImageToTimeline(imgs.get(0)));
                else
                    addDisposable(WeChatShare.preloadImages(imgs, this));

                StatisticsManager.trackEvent("click_shareToFriendCircle",
                        "sku", ChooseImgFragment.this.view.getSku(),
                        "module", "shareToFriendCircle_pop");
            }
        } else if (view.getId() == R.id.iv_close) {
            ChooseImgFragment.this.view.cancel();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void copyShareText() {
        if (goods != null) {
            ClipboardUtils.copyToClipboard(goods.getShareText());
        }
    }

    @Override
    public void onReady() {
        // Cache callback from preloadImages; closing is skipped if no share view was set.
        if (view != null)
            view.closeShare();
    }
}
