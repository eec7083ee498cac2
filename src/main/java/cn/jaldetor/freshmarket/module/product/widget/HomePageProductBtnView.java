/*
 * Draws the buy button and an optional promotion block for a home page product, restyles them from
 * the state passed to updateButtonState, and forwards taps on either one to a ButtonClickListener.
 * The promotion block's visibility and the buy button's colors both follow whether extension
 * button info exists, and the label comes from a supplied title or else from the item type.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 描述: 首页上的商品按钮布局
 *
 */
@NBSInstrumented
public class HomePageProductBtnView extends LinearLayout implements View.OnClickListener {
    private TextView tvBuy;  // 前往购买
    private TextView tvPromotion; // 优惠文字
    /**
     * May be null; taps are then ignored.
     */
    private ButtonClickListener btnClickListener;
    private LinearLayout llPromotion; // 优惠层
    public HomePageProductBtnView(Context context) {
        this(context, null);
    }

    public HomePageProductBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageProductBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Click handlers go on the ll_buy and ll_promotion containers, not on the text views, so
     * onClick matches those container ids.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_layout_home_page_btn, this,
                true);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvPromotion = (TextView) findViewById(R.id.tv_promotion);
        llPromotion = (LinearLayout) findViewById(R.id.ll_promotion);
        llPromotion.setOnClickListener(this);
        findViewById(R.id.ll_buy).setOnClickListener(this);
    }

    /**
     * enable true picks the c6c6c6 style set and false picks the ff4891 and eb4d4e set; within a
     * set, isHaveExtensionBtnInfo chooses the promotion pair or the buy pair, and tvPromotion gets
     * the matching c6c6c6 or eb4d4e background either way.
     */
    public void updateButtonState(boolean isHaveExtensionBtnInfo, boolean enable, int type, String catBtnTitle){
        if (enable) {
            applyTextStyle(isHaveExtensionBtnInfo, R.color.color_9b9b9b, R.drawable.product_shape_4_translate_c6c6c6, R.color.white,
                    R.drawable.product_shape_4_c6c6c6);
        } else {
            applyTextStyle(isHaveExtensionBtnInfo, R.color.color_ff4891, R.drawable.product_shape_4_ffffff_ff6566, R.color.white,
                    R.drawable.product_shape_4_eb4d4e);
        }
        tvPromotion.setBackgroundResource(enable ? R.drawable.product_shape_4_c6c6c6 : R.drawable.product_shape_4_eb4d4e);

        // A non-empty catBtnTitle wins; otherwise type 7 shows the group-buy string, and 6, 8 and
        // all other types show the buy string.
        if (!StringUtils.isEmpty(catBtnTitle)){
            tvBuy.setText(catBtnTitle);
        } else {
            switch (type) {
                case 6 :
                    tvBuy.setText(getContext().getResources().getString(R.string.product_buy));
                    break;
                case 7 :
                    tvBuy.setText(getContext().getResources().getString(R.string.product_group_buy));
                    break;
                case 8 :
                    tvBuy.setText(getContext().getResources().getString(R.string.product_buy));
                    break;
                default:
                    tvBuy.setText(getContext().getResources().getString(R.string.product_buy));
                    break;
            }
        }
        // The block is hidden rather than removed, so its click listener is still in place when it
        // is shown again.
        llPromotion.setVisibility(isHaveExtensionBtnInfo ? VISIBLE : GONE);
    }



    /**
     * 改变控件的显示状态
     */
    private void applyTextStyle(boolean userForPromotion, int txtColorPromotion, int txtBackgroundPromotion, int txtColorBuy,
                                int txtBackgroundBuy) {
        // Only tvBuy changes here; the first color and background pair is used when the promotion
        // block is shown, the second when it is hidden.
        if (userForPromotion) {
            tvBuy.setTextColor(ContextCompat.getColor(getContext(), txtColorPromotion));
            tvBuy.setBackgroundResource(txtBackgroundPromotion);
        } else {
            tvBuy.setTextColor(ContextCompat.getColor(getContext(), txtColorBuy));
            tvBuy.setBackgroundResource(txtBackgroundBuy);
        }
    }

    public void setOnBtnClickListener(ButtonClickListener btnClickListener){
        this.btnClickListener = btnClickListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit call before the early return keeps the trace enter and exit calls paired on
        // every path.
        if(null == btnClickListener){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if(R.id.ll_buy == v.getId()){
            btnClickListener.onBuyClick();
        } else if(R.id.ll_promotion == v.getId()){
            btnClickListener.onPromotionClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface ButtonClickListener{
        void onBuyClick();
        void onPromotionClick();
    }
}
