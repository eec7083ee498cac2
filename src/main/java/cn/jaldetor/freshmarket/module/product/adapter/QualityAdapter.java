/*
 * Lists product quality tags, one row each with a name and an icon loaded from the tag's URL.
 * onCreateViewHolder and onBindViewHolder delegate to the public inflateViewHolder and bindItem.
 * bindItem casts each holder to this adapter's row type, so it may bind only rows that this
 * adapter inflated.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;
import cn.jaldetor.lib.image.ImageLoader;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {

    private List<ProductDetail.ProductFingerprintsBean> fingerprints;
    private Context context;

    /**
     * Stores the list reference as given. A null list yields no rows, and later changes to the
     * list show only after the caller notifies the adapter.
     */
    public QualityAdapter(Context context, List<ProductDetail.ProductFingerprintsBean> fingerprints) {
        this.context = context;
        this.fingerprints = fingerprints;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QualityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates the row against the parent without attaching it. RecyclerView adds the row itself,
     * while the layout keeps its parent-based layout params.
     */
    public QualityViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.product_quality_item_layout, parent, false);
        return new QualityViewHolder(view);
    }

    /**
     * The position must be below the list size. A null list never reaches here, because
     * getItemCount then reports zero.
     */
    public void bindItem(QualityViewHolder holder, int getRealPosition) {
        ProductDetail.ProductFingerprintsBean fingerprintsBean =
                fingerprints.get(getRealPosition);
        // A null entry leaves the row as it was last bound. An empty URL skips the load and
        // clears the icon.
        if (fingerprintsBean != null) {
            holder.contentView.setText(fingerprintsBean.getSecurityTagName());
            if (!TextUtils.isEmpty(fingerprintsBean.getSecurityTagUrl())) {
                ImageLoader.with(context).setUrl(fingerprintsBean.getSecurityTagUrl()).into(holder.iconView);
            } else {
                holder.iconView.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return fingerprints == null ? 0 : fingerprints.size();
    }

    /**
     * An inner class rather than a static one, so each holder also refers to its adapter. The
     * adapter reads the holder's private views directly.
     */
    class QualityViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView contentView;


        public QualityViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_src_item);
            contentView = (TextView) itemView.findViewById(R.id.tv_content_item);
        }
    }
}
