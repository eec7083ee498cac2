/*
 * Hosts the share flow in one fragment container. start packs the share type and ShareDialogBean
 * into the intent, and onCreate builds the image chooser from those extras. The activity is the
 * callback of every fragment it shows: a confirm swaps in the hint fragment through the same
 * replace, and a cancel ends the activity.
 */
package cn.jaldetor.freshmarket.module.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.jaldetor.freshmarket.module.mvp.base.BaseActivity;
import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.bean.ShareDialogBean;
import cn.jaldetor.freshmarket.module.share.contract.ShareActionCallback;

/**
 * 分享弹窗: 选图分享 (ChooseImgDialogFragment); 朋友圈多图缓存好后换成提示 (ShareHintFragment).
 * 关闭即结束. type 0: 好友, 1: 朋友圈.
 */
public class ShareDialogActivity extends BaseActivity implements ShareActionCallback {

    public static void start(Context context, int type, ShareDialogBean bean) {
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bean", bean);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_activity_dialog;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Missing extras give type 0 and a null bean.
        ChooseImgDialogFragment fragment = ChooseImgDialogFragment.newInstance(getIntent().getIntExtra("type", 0),
                (ShareDialogBean) getIntent().getSerializableExtra("bean"));
        fragment.setListener(this);
        // On recreation this runs again and the new chooser replaces any restored fragment, since
        // replace swaps out whatever the container holds.
        show(fragment);
    }

    private void show(Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost of the
        // change being lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_share_container, fragment).commitAllowingStateLoss();
    }

    /**
     * 朋友圈多图已存到相册: 提示去微信发布
     */
    @Override
    public void onConfirm() {
        ShareHintFragment hint = ShareHintFragment.newInstance();
        // The hint reports to this activity as well, so its cancel also finishes it.
        hint.setListener(this);
        show(hint);
    }

    @Override
    public void onCancel() {
        finish();
    }
}
