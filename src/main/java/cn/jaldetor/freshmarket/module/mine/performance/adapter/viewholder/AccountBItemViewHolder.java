/*
 * Shows one tool entry as an icon and a name, and opens its link when the row is tapped. bind
 * stores the banner that the click handler reads later, so a click before any bind does nothing.
 */
package cn.jaldetor.freshmarket.module.mine.performance.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.router.Router;
import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.AccountPageBean;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AccountBItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private ImageView iconView;
    private TextView nameView;
    private AccountPageBean.JumpBannerBean jumpBanner;

    public AccountBItemViewHolder(View itemView) {
        super(itemView);

        iconView = itemView.findViewById(R.id.iv_tool_icon);
        nameView = itemView.findViewById(R.id.tv_tool_name);

        itemView.setOnClickListener(this);
    }

    /**
     * Expects a non-null banner, because its title and icon URL are read straight away.
     */
    public void bind(AccountPageBean.JumpBannerBean jumpBanner){
        this.jumpBanner = jumpBanner;
        nameView.setText(jumpBanner.getCodeTitle());
        ImageLoader.with(itemView).setUrl(jumpBanner.getCodeIcon()).into(iconView);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nothing opens and no event is recorded unless a banner is bound and its link is
        // non-empty. A native link goes through the router's route call; any other link opens as
        // an H5 page with an empty second argument. The click_manage event is tracked after either
        // one.
        if(jumpBanner!=null&&!StringUtils.isEmptyString(jumpBanner.getLinkUrl())){
            if(jumpBanner.isJumpNative()){
                Router.getInstance().route(jumpBanner.getLinkUrl());
            }else {
                Router.getInstance().openH5(jumpBanner.getLinkUrl(),"");
            }

            //埋点
            StatisticsManager.trackEvent("click_manage");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
