/*
 * Lists the instruction entries of a product detail page on top of BaseRecyclerAdapter, supplying
 * data rows through getDataCount, getDataViewType, onCreateItemViewHolder and
 * onBindItemViewHolder. Each entry's own type picks the row: 0 is an instruction card with an
 * optional image, title and text, 2 is a full-width picture whose height follows the loaded
 * bitmap, and any other type gets a fixed title layout with no data. setInstructions copies the
 * given entries into the adapter's own list and redraws everything. If a VisibilityListener is
 * present, it is told when the row at attachedPosition is attached to or detached from the window.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.base.support.recycleview.BaseRecyclerAdapter;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widget.AutoLinkTextView;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;
import cn.jaldetor.freshmarket.module.product.common.DisplayUtils;
import cn.jaldetor.lib.image.ImageLoader;
import cn.jaldetor.lib.image.b.DefaultRequestListener;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends BaseRecyclerAdapter {
    private int headerCount = 0;
    private LayoutInflater inflater;
    /**
     * Created in the constructor and only cleared or refilled afterwards, so it is never null.
     */
    private List<ProductDetail.InstructionEntity> instructions;
    private VisibilityListener visibilityListener;
    /**
     * The row whose attach and detach are reported; -1 means no row is watched and no notice is
     * sent.
     */
    private int attachedPosition = -1;

    public ProductDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        instructions = new ArrayList<>();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, Context context, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.product_detail_instruction_layout, parent, false);
            viewHolder = new InstructionViewHolder(view);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.product_detail_safe_image_item, parent, false);
            viewHolder = new SafeImageViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.product_detail_safe_title_item, parent, false);
            viewHolder = new SafeTileViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getDataCount() {
        return CommonUtils.isCollectionEmpty(instructions) ? 0 : instructions.size();
    }

    @Override
    public int getDataViewType(int position) {
        return instructions.get(position).getType();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        if (null != holder) {
            if (getDataViewType(position) == 0) {
                ((InstructionViewHolder) holder).bind(instructions.get(position), position);
            } else if (getDataViewType(position) == 2) {
                ((SafeImageViewHolder) holder).bind(instructions.get(position));
            }
        }
    }

    public void setInstructions(List<ProductDetail.InstructionEntity> instructions) {
        // Clearing first means a null or empty argument leaves an empty list; non-empty input is
        // copied, so the caller's later edits do not reach this list.
        this.instructions.clear();
        if (!CommonUtils.isCollectionEmpty(instructions)) this.instructions.addAll(instructions);
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Compares the holder's adapter position at attach time, and notifies only when a listener
        // is present and a row is watched.
        if (attachedPosition != -1 && holder.getAdapterPosition() == attachedPosition && null != visibilityListener) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (attachedPosition != -1 && holder.getAdapterPosition() == attachedPosition && null != visibilityListener) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    /**
     * Holds an instruction card; image parameters are computed once per holder from the screen
     * width.
     */
    public class InstructionViewHolder extends RecyclerView.ViewHolder {
        FrameLayout container;
        ImageView adImage, instructionImage;
        AutoLinkTextView titleView, contentView;
        LinearLayout.LayoutParams linearParams;
        FrameLayout.LayoutParams imageParams;

        public InstructionViewHolder(View itemView) {
            super(itemView);
            if (null != itemView) {
                container = itemView.findViewById(R.id.fl_product_instruction);
                adImage = itemView.findViewById(R.id.iv_product_ad_img);
                instructionImage = itemView.findViewById(R.id.iv_product_instruction_img);
                titleView = itemView.findViewById(R.id.tv_product_instruction_title);
                contentView = itemView.findViewById(R.id.tv_product_instruction_content);
                // For a 1080 px screen at density 3, 20 dp is 60 px, so width is 1020 and the
                // height below is 1020 / 1.5 = 680, a 3:2 box.
                int widthOffset = (int) DimenUtils.dpToPx(20);
                int width = DisplayUtils.getScreenWidth(itemView.getContext()) - widthOffset;
                linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width / 1.5));
                imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width / 1.5));
            }
        }

        public void bind(ProductDetail.InstructionEntity instruction, int position) {
            // Nothing is changed for a null entry, so a recycled holder would keep its previous
            // content.
            if (null != instruction && null != instructionImage) {
                if (!StringUtils.isEmpty(instruction.getImage())) {
                    instructionImage.setVisibility(View.VISIBLE);
                    // The fixed 3:2 height is applied before loading, so the row keeps that size
                    // whatever the image's own proportions are.
                    instructionImage.setLayoutParams(imageParams);
                    ImageLoader.with(itemView).setUrl(instruction.getImage()).into(instructionImage);
                } else instructionImage.setVisibility(View.GONE);

                // Reset to visible first because holders are recycled: a title hidden for an
                // earlier entry would otherwise stay hidden for an entry that has one.
                titleView.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(instruction.getTitle()))
                    titleView.setVisibility(View.GONE);
                else titleView.setTextWithLink(instruction.getTitle());

                contentView.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(instruction.getDescription()))
                    contentView.setVisibility(View.GONE);
                else contentView.setTextWithLink(instruction.getDescription());
            }
        }
    }

    /**
     * Shows only its inflated layout; no fields are looked up and nothing is bound.
     */
    public static class SafeTileViewHolder extends RecyclerView.ViewHolder {
        public SafeTileViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SafeImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public SafeImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_safe_image);
        }

        /**
         * Sizes the picture only after the bitmap is ready, because the height depends on the
         * bitmap's own proportions.
         */
        public void bind(ProductDetail.InstructionEntity instruction) {
            ImageLoader
                    .with(itemView)
                    .asBitmap()
                    .setRequestListener(new DefaultRequestListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, boolean isFirstResource) {
                            if (null != resource) {
                                ViewGroup.LayoutParams imageParam = image.getLayoutParams();
                                ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
                                if (null != imageParam) {
                                    int width = (int) (DisplayUtils.getScreenWidth(image.getContext()) -
                                            DimenUtils.dpToPx(20));
                                    // Keeps the bitmap's aspect ratio: a 500 x 250 bitmap at width
                                    // 1020 gives height 1020 * 250 / 500 = 510.
                                    int height = width * resource.getHeight() / resource.getWidth();
                                    imageParam.width = width;
                                    imageParam.height = height;

                                    //item设置全屏
                                    itemParams.width = DisplayUtils.getScreenWidth(image.getContext());
                                    // The item takes the image's height, so the row is exactly as
                                    // tall as the scaled picture.
                                    itemParams.height = height;
                                    itemView.setLayoutParams(itemParams);

                                    image.setLayoutParams(imageParam);
                                }
                            }
                            return false;
                        }
                    })
                    .setUrl(instruction.getImage())
                    .into(image);
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visibilityChanged);
    }
}
