/*
 * Shows a list of MyService entries as RecyclerView rows, each with an icon and a title, and
 * reports row clicks to an optional OnServerClickListener. setData supplies the list, and
 * getItemCount and bindServerViewHolder read it. The RecyclerView overrides only delegate to the
 * create and bind helpers, so every holder is a ServerViewHolder.
 */
package cn.jaldetor.freshmarket.module.mine.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.mine.bean.MyService;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MineServerAdapter extends RecyclerView.Adapter{
    private OnServerClickListener listener;
    private List<MyService> services;

    public void setListener(OnServerClickListener listener) {
        this.listener = listener;
    }


    /**
     * Replaces the list reference and redraws every row; passing null empties the list, because
     * getItemCount then reports zero.
     */
    public void setData(List<MyService> services){
        this.services=services;
        notifyDataSetChanged();
    }

    @NonNull
    public ServerViewHolder createServerViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_mine_server,parent,false);
        return new ServerViewHolder(view);
    }

    /**
     * The listener is captured per row at bind time, so a listener set later reaches already bound
     * rows only after they are bound again.
     */
    public void bindServerViewHolder(@NonNull ServerViewHolder holder, int position) {
        holder.bind(listener,services.get(position));
    }

    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;

        public ServerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_server_icon);
            name = itemView.findViewById(R.id.tv_server_name);
        }

        public void bind(final OnServerClickListener listener, MyService service) {

           // icon_link holds a drawable resource id, boxed to Integer for setResourceId.
           ImageLoader.with(icon).setResourceId(Integer.valueOf(service.icon_link)).into(icon);

            name.setText(service.title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(listener != null){
                        // getLayoutPosition is read when the click happens rather than the
                        // position used at bind time, so the reported index follows the row if
                        // rows have shifted since binding.
                        listener.onServerClick(service,getLayoutPosition());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return services==null ? 0:services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ServerViewHolder.
        bindServerViewHolder((ServerViewHolder)holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createServerViewHolder(parent,viewType);
    }

    public interface OnServerClickListener{
        void onServerClick(MyService service, int pos);
    }
}
