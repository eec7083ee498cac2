/*
 * A list adapter for choosing images by URL. Each row shows one URL with a check state, and the
 * adapter keeps the list of checked URLs. setItems stores the URLs and marks every one of them
 * selected. Rows report toggles through onCheckChanged, which adds or removes the URL, and
 * getSelected returns that same list.
 */
package cn.jaldetor.freshmarket.module.share.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.viewholder.ChooseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseImgDialogAdapter extends RecyclerView.Adapter implements ChooseViewHolder.OnCheckChangedListener {

    private List<String> items;
    /**
     * Created lazily by ensureSelected. onCheckChanged never adds a URL that is already in it.
     */
    private List<String> selected;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders and it builds
        // ChooseViewHolder.
        bindHolder((ChooseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The previous selection is replaced by the new items.
        ensureSelected();
        selected.clear();
        // selected is a separate list from items, so later toggles change only the selection, not
        // the displayed URLs.
        selected.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    public ChooseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_vh_choose_img, parent, false);
        return new ChooseViewHolder(root, this);
    }

    public void bindHolder(@NonNull ChooseViewHolder holder, int position) {
        // The check state is found by URL equality, so duplicate URLs in items share one state.
        holder.bind(items.get(position), selected.contains(items.get(position)));
    }

    /**
     * Returns the adapter's own list, not a copy. It is null until setItems or a toggle has run.
     */
    public List<String> getSelected() {
        return selected;
    }

    /**
     * 选定图片改变时
     *
     * @param url
     * @param checked
     */
    @Override
    public void onCheckChanged(String url, boolean checked) {
        // Empty URLs are ignored, so they never enter the selection.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        ensureSelected();
        if (checked) {
            if (!selected.contains(url)) {
                selected.add(url);
            }
        } else {
            // remove(Object) drops only the first match and does nothing when the URL is absent.
            selected.remove(url);
        }
    }

    private void ensureSelected() {
        if (selected == null) {
            selected = new ArrayList<>();
        }
    }
}
