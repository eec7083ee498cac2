/*
 * Renders one entry of the user's group-buy list: a title tinted by group status, member count,
 * group and original prices, a rebate row and the remaining time. Strings and colours are loaded
 * once in the constructor, and setData passes each field to a small setter that either hides its
 * view or fills it. Negative prices hide their price view, the rebate shows only for the creator
 * with a positive amount, and a remaining time of zero or less hides the time line.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.utils.TimeUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.bean.GroupBuyBean;

public class MyGroupInfoLayout extends LinearLayout {

    private TextView titleView;
    private MemberCountView memberCountView;
    private TextView groupPriceView;
    private TextView originalPriceView;
    private LinearLayout rebateLayout;
    private TextView rebateView;
    private TextView remainTimeView;

    /**
     * Resolved once from resources; bindTitle switches the title between them.
     */
    private int grayColor, darkColor;

    private String priceFormat;
    private String timeFormat;

    public MyGroupInfoLayout(Context context) {
        this(context, null);
    }

    public MyGroupInfoLayout(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGroupInfoLayout(Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        // Loaded after initView; the setters called from setData format every price and the time
        // with them.
        priceFormat = getResources().getString(R.string.product_group_price_format);
        timeFormat = getResources().getString(R.string.product_group_time_format);
        grayColor = getResources().getColor(R.color.color_C1C1C1);
        darkColor = getResources().getColor(R.color.color_474346);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.product_layout_group_info, this, true);
        titleView = findViewById(R.id.tv_product_name);
        memberCountView = findViewById(R.id.tv_memberCount);
        groupPriceView = findViewById(R.id.tv_groupPrice);
        originalPriceView = findViewById(R.id.tv_originalPrice);
        // 添加删除线
        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        rebateLayout = findViewById(R.id.layout_rebateMoney);
        rebateView = findViewById(R.id.tv_rebateMoney);
        remainTimeView = findViewById(R.id.tv_remainTime);
    }

    public void setData(GroupBuyBean.GroupListBean listBean) {
        if (listBean == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // title
            bindTitle(listBean.getTitle(), listBean.getGroupStatus());
            // 价格以及人数
            memberCountView.setMember(listBean.getMemberCount());
            setGroupPrice(listBean.getGroupPrice());
            setOriginalPrice(listBean.getOriginalPrice());
            setRebate(listBean.getRebateMoney(), listBean.isCreator());
            // 剩余开团时间
            setRemainTime(listBean.getRemainTime());
        }
    }

    private void bindTitle(String title, final int groupStatus) {
        titleView.setText(title);
        // Group status 2 turns the title grey; every other status uses the dark colour.
        if (groupStatus == 2) {
            titleView.setTextColor(grayColor);
        } else {
            titleView.setTextColor(darkColor);
        }
    }

    private void setGroupPrice(int groupPrice) {
        // Only negative values hide the price; 0 is still shown, formatted by formatPrice.
        if (groupPrice < 0) {
            groupPriceView.setVisibility(GONE);
        } else {
            groupPriceView.setVisibility(VISIBLE);
            groupPriceView.setText(String.format(priceFormat, StringUtils.formatPrice(groupPrice)));
        }
    }

    private void setOriginalPrice(int originalPrice) {
        // Same rule as the group price: negative hides, zero and above are formatted.
        if (originalPrice < 0) {
            originalPriceView.setVisibility(GONE);
        } else {
            originalPriceView.setVisibility(VISIBLE);
            originalPriceView.setText(String.format(priceFormat, StringUtils.formatPrice(originalPrice)));
        }
    }

    /**
     * 设置返利相关.
     */
    private void setRebate(int rebateMoney, boolean isCreator) {
        // Both conditions must hold: a creator with rebate 0, or any non-creator, gets the row
        // hidden.
        if (rebateMoney > 0 && isCreator) {
            rebateLayout.setVisibility(VISIBLE);
            rebateView.setText(String.format(priceFormat, StringUtils.formatPrice(rebateMoney)));
        } else {
            rebateLayout.setVisibility(GONE);
        }
    }

    private void setRemainTime(int remainTime) {
        // Zero or less hides the line, so formatRemainTime only receives positive values from
        // here.
        if (remainTime <= 0) {
            remainTimeView.setVisibility(GONE);
        } else {
            remainTimeView.setVisibility(VISIBLE);
            final String remainString = formatRemainTime(remainTime);
            remainTimeView.setText(String.format(timeFormat, remainString));
        }
    }

    private String formatRemainTime(int remainTime) {
        String result;
        // Returns an empty string for a non-positive time, a case setRemainTime has already
        // filtered out.
        if (remainTime <= 0) {
            result = "";
        } else {
            StringBuffer format = new StringBuffer();
            // remainTime goes to TimeUtils unconverted, the same helpers GroupStatusLayout feeds
            // with milliseconds; hours, minutes and seconds are joined with their unit characters.
            format.append(TimeUtils.getHours(remainTime)).append("时").append(TimeUtils.getMinutes(remainTime)).append("分").append(TimeUtils.getSeconds(remainTime))
                .append("秒");
            result = format.toString();
        }
        return result;
    }
}
