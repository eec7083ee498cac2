/*
 * Renders a product's vouchers as RecyclerView rows and picks a layout from each voucher's type
 * identifier. "packet" vouchers get the red-packet row, and every other type gets the coupon row,
 * because unmatched types fall back to RecyclerView's default view type 0. The constructor reads
 * three localized strings once and hands them, with the callback, to each holder it creates, so
 * holders never need a Context. setVouchers swaps the list and redraws all rows. Each holder's
 * bind then fills the texts, builds the price, wires the buttons to that voucher and toggles them
 * by whether the voucher was already received.
 */
package cn.jaldetor.freshmarket.module.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.PromotionInfo;
import cn.jaldetor.freshmarket.module.base.widgets.PriceTextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ProductDetailPrefrentailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private LayoutInflater inflater;
    /**
     * Localized texts read once from resources in the constructor and copied into every holder.
     * validText and arriveText surround the end time in the validity line, and RMBText prefixes
     * the coupon price when there is no description.
     */
    private String validText;
    private String arriveText;
    private String RMBText;
    private VoucherCallback callback;
    /**
     * Held as given, not copied. It is null until setVouchers runs, and in that case getItemCount
     * reports zero rows.
     */
    private List<PromotionInfo.VoucherInfo> vouchers;

    public ProductDetailPrefrentailAdapter(Context context, VoucherCallback callback1) {
        inflater = LayoutInflater.from(context);
        validText = context.getResources().getString(R.string.product_valid);
        arriveText = context.getResources().getString(R.string.product_time_arrive);
        RMBText = context.getResources().getString(R.string.product_RMB);
        callback = callback1;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the adapter. Because the
     * list object itself is kept, changes the caller makes to it later show only after another
     * notify call.
     */
    public void setVouchers(List<PromotionInfo.VoucherInfo> list) {
        vouchers = list;
        notifyDataSetChanged();
    }

    // 0: product coupon, 1: red packet
    @Override
    public int getItemViewType(int position) {
        // A null list, or a position past its end, falls through to the superclass, which returns
        // 0. Those positions and any identifier other than the two below therefore share the
        // coupon layout.
        if (vouchers != null && vouchers.size() > position) {
            if ("product".equals(vouchers.get(position).getVoucherTypeIden())) {
                return 0;
            }
            if ("packet".equals(vouchers.get(position).getVoucherTypeIden())) {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Maps the type from getItemViewType to a holder: 1 gives a red-packet row and 0 a coupon row,
     * and any other value gets a blank View. Inflating with a null parent means layout attributes
     * on the row root that depend on a parent are not applied.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.product_preferentail_redpacket_item, null, false);
            holder = new RedPacktViewHolder(view, validText, arriveText, RMBText, callback);
        } else if (viewType == 0) {
            View view = inflater.inflate(R.layout.product_preferentail_coupon_item, null, false);
            holder = new CouponViewHolder(view, validText, arriveText, RMBText, callback);
        } else {
            holder = new EmptViewHolder(new View(inflater.getContext()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so vouchers is non-null here. A
        // blank holder matches neither branch below and is left as it is.
        final PromotionInfo.VoucherInfo info = vouchers.get(position);
        if (holder instanceof RedPacktViewHolder) {
            RedPacktViewHolder holder1 = (RedPacktViewHolder) holder;
            holder1.bind(info);

        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder holder1 = (CouponViewHolder) holder;
            holder1.bind(info);
        }
    }

    @Override
    public int getItemCount() {
        return vouchers != null ? vouchers.size() : 0;
    }

    /**
     * Holds a bare View with no content; onBindViewHolder does not bind it.
     */
    public static class EmptViewHolder extends RecyclerView.ViewHolder {

        public EmptViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row for red-packet vouchers. It keeps its own references to the adapter's strings and
     * callback. bind resets every view and listener it touches, so a recycled row does not keep
     * the state of the voucher it showed before.
     */
    public static class RedPacktViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView timeView;
        private TextView nameView;
        private TextView bribeView;
        private TextView bribeUnitView;
        private TextView bottomDescView;
        private TextView ticketButton;
        private TextView showProductButton;
        private ImageView stateIcon;
        private TextView vipView;
        private TextView classDescView;
        private String validText;
        private String arriveText;
        private String RMBText;
        private VoucherCallback callback;

        public RedPacktViewHolder(View itemView, String validText1, String AriveText1, String RMBText1, VoucherCallback callback1) {
            super(itemView);
            validText = validText1;
            arriveText = AriveText1;
            RMBText = RMBText1;
            callback = callback1;
            contentView = (TextView) itemView.findViewById(R.id.tv_coupon_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_coupon_end_time);
            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            bribeView = (TextView) itemView.findViewById(R.id.iv_bribe);
            bribeUnitView = (TextView) itemView.findViewById(R.id.tv_bribe_unit);
            bottomDescView = (TextView) itemView.findViewById(R.id.tv_bottom_descript);
            ticketButton = (TextView) itemView.findViewById(R.id.tv_product_preferentail_get_ticket);
            showProductButton = (TextView) itemView.findViewById(R.id.tv_product_preferentail_show_product);
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_have_get_tag);
            vipView = (TextView) itemView.findViewById(R.id.tv_to_open_vip);
            classDescView = (TextView) itemView.findViewById(R.id.tv_coupen_class_desc);
        }

        /**
         * Each optional text is shown or hidden from the voucher on every call. A view set to GONE
         * for one voucher is therefore made visible again when the recycled row binds a voucher
         * that has the text.
         */
        public void bind(final PromotionInfo.VoucherInfo info) {
            if (!TextUtils.isEmpty(info.getVoucherName())) {
                nameView.setText(info.getVoucherName());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getClassDesc())) {
                classDescView.setVisibility(View.VISIBLE);
                classDescView.setText(info.getClassDesc());
            } else {
                classDescView.setVisibility(View.GONE);
            }
            // Builds the validity line as start time, arrive text, end time and valid text, with
            // single spaces between them. For example, start "A" and end "B" give "A", the arrive
            // text, "B" and the valid text in that order.
            StringBuffer stringBuilder = new StringBuffer();
            stringBuilder.append(info.getStartTime()).append(" ").append(arriveText).append(" ").append(info.getEndTime()).append(" ")
                    .append(validText);
            bottomDescView.setText(stringBuilder.toString());
            // Replaces the name view's layout params with wrap-content in both directions and a
            // zero right margin. This drops any width, weight or margins the layout file gave that
            // view.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = (int) DimenUtils.dpToPx(0.0F);
            nameView.setLayoutParams(layoutParams);
            // The preferential price is passed through formatPrice and shown as plain text, with
            // no size spans, unlike the coupon row.
            String priceString = StringUtils.formatPrice(info.getPreferentialPrice());
            bribeView.setText(priceString);
            contentView.setText(info.getContent());

            // Listeners are created anew on each bind so they capture this voucher. A tap on the
            // get button passes the voucher that is on screen to the shared callback. The trace
            // enter and exit calls wrap each handler body.
            ticketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    callback.onGetVoucher(info);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            showProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            vipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // A received voucher swaps the get button for the show-product button and shows the
            // state icon. A voucher not yet received shows only the get button. Both branches set
            // all three views, which a recycled row needs.
            if (info.isReceiveStatus()) {
                setButtonsVisible(false, true);
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                setButtonsVisible(true, false);
                stateIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Sets each button to VISIBLE or GONE from its flag. GONE also frees the hidden button's
         * space in the row.
         */
        private void setButtonsVisible(boolean showTicket, boolean showProduct) {
            if (showTicket) {
                ticketButton.setVisibility(View.VISIBLE);
            } else {
                ticketButton.setVisibility(View.GONE);
            }
            if (showProduct) {
                showProductButton.setVisibility(View.VISIBLE);
            } else {
                showProductButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for "product" vouchers and for any type other than "packet". bind shows either the
     * product tag block or the price text, chosen for each voucher.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        private PriceTextView priceView;
        private TextView contentView;
        private TextView timeView;
        private ImageView stateIcon;
        private TextView nameView;
        private ImageView imageView;
        private TextView imageDescView;
        private View productContainer;
        private View containerView;
        private TextView ticketButton;
        private TextView showProductButton;
        private TextView classDescView;
        private TextView vipView;
        private String validText;
        private String arriveText;
        private String RMBText;
        private VoucherCallback callback;

        public CouponViewHolder(View itemView, String validText1, String AriveText1, String RMBText1, VoucherCallback callback1) {
            super(itemView);
            validText = validText1;
            arriveText = AriveText1;
            RMBText = RMBText1;
            callback = callback1;
            priceView = (PriceTextView) itemView.findViewById(R.id.tv_coupon_preferential_price);
            contentView = (TextView) itemView.findViewById(R.id.tv_coupon_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_coupon_end_time);
            stateIcon = (ImageView) itemView.findViewById(R.id.iv_coupon_state);
            nameView = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_coupon_image);
            imageDescView = (TextView) itemView.findViewById(R.id.iv_coupon_image_desc);
            productContainer = itemView.findViewById(R.id.fl_coupon_product_container);
            containerView = itemView.findViewById(R.id.ll_coupon_container);
            ticketButton = (TextView) itemView.findViewById(R.id.tv_product_preferentail_get_ticket);
            showProductButton = (TextView) itemView.findViewById(R.id.tv_product_preferentail_show_product);
            classDescView = (TextView) itemView.findViewById(R.id.tv_coupen_class_desc);
            vipView = (TextView) itemView.findViewById(R.id.tv_to_open_vip);
        }

        /**
         * Only the "product" identifier shows the tag block. Every other identifier that reaches
         * this holder gets a price text built by bindDiscountPrice.
         */
        public void bind(final PromotionInfo.VoucherInfo info) {
            if ("product".equals(info.getVoucherTypeIden())) {
                bindProductTag(info);
            } else {
                bindDiscountPrice(info);
            }
            if (!TextUtils.isEmpty(info.getVoucherName())) {
                nameView.setText(info.getVoucherName());
                nameView.setVisibility(View.VISIBLE);
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getClassDesc())) {
                classDescView.setVisibility(View.VISIBLE);
                classDescView.setText(info.getClassDesc());
            } else {
                classDescView.setVisibility(View.GONE);
            }
            // Same validity line as the red-packet row, written to the time view through string
            // concatenation.
            timeView.setText(info.getStartTime() + " " + arriveText + " " + info.getEndTime()+" " + validText);

            contentView.setText(info.getContent());
            // As in the red-packet row, the get button is rewired on each bind, so it reports this
            // holder's current voucher to the shared callback.
            ticketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    callback.onGetVoucher(info);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            showProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (!StringUtils.isEmpty(info.getProductSku())) {
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            vipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // Uses the same received and not-received toggling as the red-packet row. It sets both
            // buttons and the state icon every time, so recycled rows stay consistent.
            if (info.isReceiveStatus()) {
                setButtonsVisible(false, true);
                stateIcon.setVisibility(View.VISIBLE);
            } else {
                setButtonsVisible(true, false);
                stateIcon.setVisibility(View.GONE);
            }
        }

        private void setButtonsVisible(boolean showTicket, boolean showProduct) {
            if (showTicket) {
                ticketButton.setVisibility(View.VISIBLE);
            } else {
                ticketButton.setVisibility(View.GONE);
            }
            if (showProduct) {
                showProductButton.setVisibility(View.VISIBLE);
            } else {
                showProductButton.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the product block and shows the price view, then builds the price text from the
         * voucher type and the description.
         */
        private void bindDiscountPrice(PromotionInfo.VoucherInfo info) {
            productContainer.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            // The "discount" match ignores case. For such vouchers the description itself is
            // shown: its last character is drawn at 18dp and everything before it at 32dp. For a
            // 4-character description, indexes 0 to 2 are 32dp and index 3 is 18dp. An empty
            // description clears the view.
            if ("discount".equalsIgnoreCase(info.getVoucherTypeIden())
                    && info.getVoucherTypeIden().trim().length() > 0) {
                if (!StringUtils.isEmpty(info.getDescription())) {
                    // For a one-character description extraLenth is 0. The large span then covers
                    // nothing, and the single character is drawn at 18dp.
                    int extraLenth = info.getDescription().length() - 1;
                    SpannableString spannableString = new SpannableString(info.getDescription());
                    spannableString.setSpan(new AbsoluteSizeSpan(32, true), 0, extraLenth,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), extraLenth, info.getDescription().length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    priceView.setText(spannableString);
                } else {
                    priceView.setText("");
                }
            } else {
                // Other types without a description show the currency text followed by the
                // formatted price, with the currency at 18dp and the price at 32dp. With a
                // 1-character currency text and a 5-character formatted price, index 0 is 18dp and
                // indexes 1 to 5 are 32dp.
                if (StringUtils.isEmpty(info.getDescription())) {
                    String price = StringUtils.formatPrice(info.getPreferentialPrice());
                    String priceString = RMBText + price;
                    SpannableString spannableString = new SpannableString(priceString);
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, RMBText.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(32, true), RMBText.length(),
                            priceString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    priceView.setText(spannableString);
                } else {
                    // When a description is present it replaces the price completely and is drawn
                    // at a uniform 20dp.
                    SpannableString spannableString = new SpannableString(info.getDescription());
                    spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0,
                            info.getDescription().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    priceView.setText(spannableString);
                }
            }
        }

        /**
         * Shows the product block in place of the price. An empty tag makes the tag view INVISIBLE
         * rather than GONE, so it still keeps its space in the layout.
         */
        private void bindProductTag(PromotionInfo.VoucherInfo info) {
            productContainer.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getProductVoucherTag())) {
                imageDescView.setVisibility(View.VISIBLE);
                imageDescView.setText(info.getProductVoucherTag());
            } else {
                imageDescView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Passed to every holder and stored there; told when a voucher's get button is tapped.
     */
    public interface VoucherCallback {
        /**
         * Called from the get button's click listener on the main thread, with the voucher that
         * was bound to the row at the time of the tap.
         */
        void onGetVoucher(PromotionInfo.VoucherInfo info);
    }
}
