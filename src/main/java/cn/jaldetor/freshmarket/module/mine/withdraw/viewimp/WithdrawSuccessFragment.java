/*
 * Shows the result of a finished withdrawal: the icon, title and remark come from a WithdrawBean
 * passed in the arguments. The close button finishes the whole host activity. There is no
 * presenter; the page only renders what it is given.
 */
package cn.jaldetor.freshmarket.module.mine.withdraw.viewimp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.withdraw.bean.WithdrawBean;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPFragment;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class WithdrawSuccessFragment extends BaseMVPFragment implements View.OnClickListener {


    private TextView closeView;
    private ImageView iconView;
    private TextView titleView;
    private TextView remarkView;

    /**
     * Read from the arguments in loadData and used only to fill the three views.
     */
    private WithdrawBean withdrawBean;

    @Override
    protected void initViews(View view) {
        closeView.setOnClickListener(this);
    }

    @Override
    protected void bindViews(View view) {
        closeView = view.findViewById(R.id.tv_close_withdraw);
        iconView = view.findViewById(R.id.iv_withdraw_success_icon);
        titleView = view.findViewById(R.id.tv_withdraw_success_title);
        remarkView = view.findViewById(R.id.tv_withdraw_success_remark);
    }

    @Override
    protected void loadData() {
        // Requires creation through newInstance with a non-null bean, because the bean is used
        // without a null check; the key matches the one newInstance writes.
        withdrawBean = (WithdrawBean) getArguments().get("withdrawBean");
        ImageLoader.with(getActivity())
                .setUrl(withdrawBean.getIconUrl())
                .into(iconView);
        titleView.setText(withdrawBean.getTitle());
        remarkView.setText(withdrawBean.getRemark());
    }

    @Override
    protected IPresenter createPresenter() {
        // Returns null because this page has no presenter; nothing here reads a presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_withdraw_sucess_fragment;
    }


    /**
     * The bean is stored as a Parcelable, so its type must implement Parcelable for putParcelable
     * to accept it.
     */
    public static WithdrawSuccessFragment newInstance(WithdrawBean bean) {
        Bundle bundle = new Bundle();
        WithdrawSuccessFragment fragment = new WithdrawSuccessFragment();
        bundle.putParcelable("withdrawBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.tv_close_withdraw) {
            // Finishes the host activity itself rather than returning to an earlier page.
            getActivity().finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
