/*
 * A feed adapter for shared posts. Each row shows the sharer's avatar, share count, name and text,
 * a grid of product images, and buttons to save the images or share them through the wechat and
 * friend-circle buttons. getItemViewType turns any item whose userName is empty into a footer row
 * with no bound data. The save button passes the post's share image URLs to the SaveListener. Each
 * share button collects the same URLs, starts ShareDialogActivity with the post text, tells the
 * ShareClickListener the post id, and records a statistics event. Both listeners must be set
 * before a button is tapped.
 */
package cn.jaldetor.freshmarket.module.share.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.statistics.StatisticsManager;
import cn.jaldetor.freshmarket.module.base.widget.RoundedImageView;
import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.bean.RolloutInfo;
import cn.jaldetor.freshmarket.module.share.bean.ShareDialogBean;
import cn.jaldetor.freshmarket.module.share.bean.ShareItemBean;
import cn.jaldetor.freshmarket.module.share.view.ShareDialogActivity;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SharePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                context;
    private List<ShareItemBean>    items;
    private LayoutInflater         inflater;
    /**
     * Receives the list of share image URLs when a row's save button is tapped.
     */
    private              SaveListener      saveListener;
    public interface    SaveListener {

        void onSave(ArrayList<String> imageUrls);
    }

    /**
     * Receives the post id after either share button has started the share screen.
     */
    private ShareClickListener shareListener;
    public interface    ShareClickListener {

        void onItemShare(int id);
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must call a notify method
     * for the change to appear.
     */
    public void setItems(List<ShareItemBean> items) {
        this.items = items;
    }

    public SharePageAdapter(Context context, List<ShareItemBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 is a post row and 2 is the footer; any other value also falls back to a post row.
        switch (viewType) {
            case 1:
                View v1 = inflater.inflate(R.layout.share_page_item, parent, false);
                holder = new ViewHolder(v1);
                break;
            case 2:
                View v2 = inflater.inflate(R.layout.share_list_footer, parent, false);
                holder = new FooterHolder(v2);
                break;
            default:
                View v3 = inflater.inflate(R.layout.share_page_item, parent, false);
                holder = new ViewHolder(v3);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind, so only post rows are filled.
        if (holder instanceof ViewHolder) {
            ViewHolder realHolder = (ViewHolder) holder;
            realHolder.bindItem(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView avatarView;
        private TextView         countView;
        private TextView         nameView;
        private TextView         contentView;
        private GridView         picGrid;
        private TextView         saveView;
        private GridViewAdapter  gridAdapter;
        private ImageView        friendCircleView;
        private ImageView        wechatView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.iv_head_image);
            countView = (TextView) itemView.findViewById(R.id.tv_share_count);
            nameView = (TextView) itemView.findViewById(R.id.tv_share_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_share_content);
            picGrid = (GridView) itemView.findViewById(R.id.gv_share_pic_content);
            saveView = (TextView) itemView.findViewById(R.id.tv_save_to_local);
            friendCircleView = (ImageView) itemView.findViewById(R.id.iv_share_to_friend_circle);
            wechatView = (ImageView) itemView.findViewById(R.id.iv_share_to_wechat);
        }

        public void bindItem(final ShareItemBean item) {

            ImageLoader.with(context).setUrl(item.portrait).into(avatarView);
            countView.setText(String.format("%s次分享", item.shareTimes));
            nameView.setText(item.userName);
            contentView.setText(item.materialDoc);

            // A new grid adapter is built on every bind because this holder may be reused for a
            // different post. The post's goodsList is passed in directly, so grid taps open the
            // dialog over that same list.
            gridAdapter = new GridViewAdapter(context, picGrid,item.goodsList);
            picGrid.setAdapter(gridAdapter);

            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ArrayList<String> urls = new ArrayList<>();
                    // Collects each product's shareImg, which may differ from the goodsImg the
                    // grid shows. The order follows goodsList.
                    for (RolloutInfo rolloutGoodInfo : item.goodsList) {
                        urls.add(rolloutGoodInfo.shareImg);
                    }
                    saveListener.onSave(urls);
                    // The event is recorded only after the save listener returns, so an exception
                    // thrown there skips the tracking.
                    StatisticsManager.trackEvent("click_save");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            wechatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ArrayList<String> urls = new ArrayList<>();
                    for (RolloutInfo rolloutGoodInfo : item.goodsList) {
                        urls.add(rolloutGoodInfo.shareImg);
                    }
                    // The two share buttons differ only in the second argument to start (0 here, 1
                    // for the friend-circle button) and in the event name they track.
                    ShareDialogBean shareDialogBean = new ShareDialogBean(item.materialDoc, urls);
                    ShareDialogActivity.start(context, 0, shareDialogBean);
                    // The listener is told right after the start call returns, not after the share
                    // finishes.
                    shareListener.onItemShare(item.id);
                    StatisticsManager.trackEvent("click_shareToWechat");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            friendCircleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ArrayList<String> urls = new ArrayList<>();
                    for (RolloutInfo rolloutGoodInfo : item.goodsList) {
                        urls.add(rolloutGoodInfo.shareImg);
                    }
                    ShareDialogBean shareDialogBean = new ShareDialogBean(item.materialDoc, urls);
                    ShareDialogActivity.start(context, 1, shareDialogBean);
                    shareListener.onItemShare(item.id);
                    StatisticsManager.trackEvent("click_shareToFriendCircle");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is chosen from the data, not from the position: any item with a null or empty
        // userName is drawn as a footer wherever it sits.
        return TextUtils.isEmpty(items.get(position).userName) ? 2 : 1;
    }
}
