/*
 * Share step where the user picks images from a three-column grid and then shares them through
 * WeChatShare to a friend chat or to the timeline, with the share text copied to the clipboard
 * first. The share type and ShareDialogBean arrive through the newInstance arguments or through
 * setShareData. loadData reads the arguments and refreshView applies them, which needs the views
 * found in bindViews to exist. Close reports onCancel to the ShareActionCallback, and a
 * multi-image timeline share reports onConfirm once its images are cached.
 */
package cn.jaldetor.freshmarket.module.share.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.itemdecorations.GridItemDecoration;
import cn.jaldetor.freshmarket.module.base.manager.WeChatShare;
import cn.jaldetor.freshmarket.module.base.utils.ClipboardUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.contract.ShareActionCallback;
import cn.jaldetor.freshmarket.module.share.adapter.ChooseImgDialogAdapter;
import cn.jaldetor.freshmarket.module.share.bean.ShareDialogBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 分享选择图片页
 */
@NBSInstrumented
public class ChooseImgDialogFragment extends BaseMVPFragment implements View.OnClickListener, WeChatShare.CacheCallback {
    private int shareType;//0:好友 1:朋友圈
    /**
     * May be null; bindImages then passes null to the adapter and copyShareText skips the
     * clipboard.
     */
    private ShareDialogBean shareBean;
    private ShareActionCallback listener;
    private RecyclerView recyclerView;
    private TextView shareButton;
    private ChooseImgDialogAdapter imageAdapter;

    public static ChooseImgDialogFragment newInstance(int shareType, ShareDialogBean shareBean) {
        Bundle args = new Bundle();
        args.putInt("type", shareType);
        args.putSerializable("bean", shareBean);
        ChooseImgDialogFragment fragment = new ChooseImgDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setShareData(int shareType, ShareDialogBean shareBean) {
        // A non-null adapter means bindViews has run, so new data is applied at once. Otherwise it
        // is written into the arguments for loadData, which needs the Bundle created by
        // newInstance.
        if(imageAdapter != null) {
            this.shareType = shareType;
            this.shareBean = shareBean;
            refreshView();
        }
        else {
            getArguments().putInt("type", shareType);
            getArguments().putSerializable("bean", shareBean);
        }
    }

    public void setListener(ShareActionCallback listener) {
        this.listener = listener;
    }

    private void refreshView() {
        bindShareButton();
        bindImages();
    }

    private void bindImages() {
        if(shareBean == null) {
            imageAdapter.setItems(null);
        }
        else {
            imageAdapter.setItems(shareBean.getGoodsImgs());
        }
    }

    private void bindShareButton() {
        // Any type other than 0 or 1 leaves the button's icon and text as they were laid out.
        if(shareType == 0) {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share_icon_wechat_session), null, null);
            shareButton.setText("分享给微信好友");
        }
        else if(shareType == 1) {
            shareButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share_icon_wechat_timeline), null, null);
            shareButton.setText("分享到朋友圈");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_fragment_choose_img;
    }

    @Override
    protected void initViews(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    protected void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_share_imgs);
        // Three images per row, with a column spacing of 4 set on the item decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        itemDecoration.setColumnSpacing(4);
        recyclerView.addItemDecoration(itemDecoration);
        imageAdapter = new ChooseImgDialogAdapter();
        recyclerView.setAdapter(imageAdapter);
        shareButton = (TextView) view.findViewById(R.id.tv_share);
    }

    @Override
    protected void loadData() {
        // Without arguments the fields keep their defaults, type 0 and a null bean, which
        // refreshView still binds.
        if(getArguments() != null) {
            shareType = getArguments().getInt("type");
            shareBean = (ShareDialogBean) getArguments().getSerializable("bean");
        }
        refreshView();
    }

    @Override
    protected IPresenter createPresenter() {
        // No presenter is used; this fragment works with WeChatShare and the listener directly.
        return null;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId() == R.id.ll_share) {
            // Each early return calls the trace engine's exit first, so every enter call is paired
            // with an exit call.
            if(imageAdapter == null) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if(StringUtils.isEmptyCollection(imageAdapter.getSelected())) {
                showError("请选择分享的图片");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The text is copied before every share branch, including single-image shares that
            // pass no text along.
            copyShareText();//复制文字
            List<String> selected = imageAdapter.getSelected();
            if(shareType == 0) {//好友
                if(selected.size() == 1) {
                    // A single friend share sends only the image, while several images are sent
                    // together with the share text.
                    addDisposable(WeChatShare.shareImage(selected.get(0)));
                }
                else {
                    addDisposable(WeChatShare.shareImages(selected, shareBean.getShareText()));
                }
            }
            else if(shareType == 1) {//朋友圈
                if(selected.size() == 1) {
                    addDisposable(WeChatShare.shareImageToTimeline(selected.get(0)));
                }
                else {
                    // Several timeline images are cached first, and WeChatShare reports back
                    // through onReady because this fragment is the CacheCallback.
                    addDisposable(WeChatShare.preloadImages(selected, this));
                }
            }
        }
        else if(v.getId() == R.id.iv_close) {
            // There is no null check here, so setListener must be called before the close button
            // is used.
            listener.onCancel();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void copyShareText() {
        if(shareBean == null) {
            return;
        }
        ClipboardUtils.copyToClipboard(shareBean.getShareText());
    }

    @Override
    public void onReady() {
        // The only place in this class that reports onConfirm; single-image and friend shares
        // never trigger it.
        if(listener != null) {
            listener.onConfirm();
        }
    }

}
