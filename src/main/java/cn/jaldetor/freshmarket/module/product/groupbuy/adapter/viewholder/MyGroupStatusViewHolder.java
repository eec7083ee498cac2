/*
 * Shows one entry in the user's own group-buy list: product image, order time, a role badge, a
 * status label, an action button and a details layout. bindGroup stores the group and drives three
 * private updaters from its status and creator flag. onClick reads the stored group to open the
 * group info page. Status codes are compared with GroupStatusConfig, where 0 is open, 1 success
 * and 2 failed.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupBuyBean;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupStatusConfig;
import cn.jaldetor.freshmarket.module.product.groupbuy.widget.MyGroupInfoLayout;
import cn.jaldetor.lib.image.ImageLoader;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyGroupStatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView productImage;
    private TextView timeText;
    private TextView memberText;
    private TextView statusText;
    private Button actionButton;
    private MyGroupInfoLayout groupInfoLayout;

    /**
     * Stays null until the first non-null bind. A null bind leaves it unchanged, so clicks are
     * ignored only before any data has arrived.
     */
    private GroupBuyBean.GroupListBean group;

    public MyGroupStatusViewHolder(View itemView) {
        super(itemView);
        timeText = (TextView) itemView.findViewById(R.id.tv_time);
        statusText = (TextView) itemView.findViewById(R.id.tv_groupStatus);
        memberText = (TextView) itemView.findViewById(R.id.tv_groupMember);
        productImage = (ImageView) itemView.findViewById(R.id.iv_product);
        groupInfoLayout = (MyGroupInfoLayout) itemView.findViewById(R.id.layout_group_info);
        actionButton = (Button) itemView.findViewById(R.id.btn_action);

        // The row and the button both go to onClick, and the view id decides whether the invite
        // flag is added.
        itemView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit call on this early return keeps the enter and exit trace calls paired.
        if (group == null){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/product/group_info");

        postcard.withString("groupNo", group.getGroupNo());
        // the creator of an open group is sent to the invite flow
        if (v.getId() == R.id.btn_action && group.isCreator() && group.getGroupStatus() == 0){
            postcard.withBoolean("isInvite",true);
        }
        // A tap on the row, and every other button case, navigates with groupNo only.
        postcard.navigation();
        NBSEventTraceEngine.onClickEventExit();
    }

    public void bindGroup(GroupBuyBean.GroupListBean data){
        // Null data hides the row and returns before any child view is touched, so values from a
        // recycled row stay in the hidden views.
        if(data == null){
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        this.group = data;
        // The same square default image serves as both the placeholder and the error image.
        ImageLoader.with(itemView).setUrl(data.getProductImage()).setPlaceholderResId(R.drawable.img_default_square).setErrorResId(R.drawable.img_default_square)
                .into(productImage);
        timeText.setText(data.getOrderTimeStr());
        // Each updater writes separate views, so their order does not matter. The argument order
        // differs, though: updateMemberText takes the status first, while updateActionButton takes
        // the creator flag first.
        updateMemberText(data.getGroupStatus(),data.isCreator());
        updateStatusText(data.getGroupStatus());
        updateActionButton(data.isCreator(),data.getGroupStatus());
        groupInfoLayout.setData(data);
    }

    /**
     * Only a creator whose group is still open (0) gets the pink invite button. Every other case
     * gets the grey details button, including a plain member of an open group or a creator with
     * status 2. This mirrors the condition onClick uses for the invite flag.
     */
    private void updateActionButton(boolean isCreator, int status){
        if (isCreator && status == 0){
            actionButton.setText("邀请拼团");
            actionButton.setBackgroundResource(R.drawable.product_shape_4_ff4891);
            actionButton.setTextColor(itemView.getResources().getColor(R.color.white));
        } else {
            actionButton.setText("拼团详情");
            actionButton.setBackgroundResource(R.drawable.product_shape_4_stroke_d8d8d8);
            actionButton.setTextColor(itemView.getResources().getColor(R.color.color_969696));
        }
    }

    /**
     * Status 3 (waiting), or any value other than 0, 1 and 2, matches no branch. The label then
     * keeps whatever text and color it already had, which may be from a recycled row.
     */
    private void updateStatusText(int status){
        if (GroupStatusConfig.STATUS_FAIL == status){
            statusText.setTextColor(itemView.getResources().getColor(R.color.color_969696));
            statusText.setText("拼团失败");
        } else if (status == GroupStatusConfig.STATUS_OPENED){
            statusText.setTextColor(itemView.getResources().getColor(R.color.color_ff4891));
            statusText.setText("拼团中");
        } else if (GroupStatusConfig.STATUS_SUCCESS == status){
            statusText.setTextColor(itemView.getResources().getColor(R.color.color_ff4891));
            statusText.setText("拼团成功");
        }
    }

    /**
     * The background and text color depend on the status first, so a failed group is grey even for
     * its creator. The text itself depends only on the creator flag. For example, a creator with
     * status 2 shows the creator string on the failed background.
     */
    private void updateMemberText(int status,boolean isCreator){
        if (GroupStatusConfig.STATUS_FAIL == status){
            memberText.setBackgroundResource(R.drawable.product_bg_group_failed);
            memberText.setTextColor(itemView.getResources().getColor(R.color.color_969696));
        } else if (isCreator){
            memberText.setBackgroundResource(R.drawable.product_bg_group_creator);
            memberText.setTextColor(itemView.getResources().getColor(R.color.white));
        } else {
            memberText.setBackgroundResource(R.drawable.product_bg_group_member);
            memberText.setTextColor(itemView.getResources().getColor(R.color.color_A57602));
        }
        if (isCreator){
            memberText.setText(R.string.product_group_creator);
        } else {
            memberText.setText(R.string.product_group_member);
        }
    }
}
