/*
 * A compound view that inflates a customer detail row into itself and fills it from a
 * CustomerBean. All three constructors lead to initView, so the child views exist whether the view
 * is built in code or from XML. setData then hides or shows the whole layout and binds the name,
 * bind time, order count, commission and portrait.
 */
package cn.jaldetor.freshmarket.module.mine.performance.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.CustomerBean;
import cn.jaldetor.lib.image.ImageLoader;

/**
 * 顾客信息布局组件
 */
public class CustomerLayout extends LinearLayout {

    private ImageView headImage;
    private TextView nameText;
    private TextView bindText;
    private TextView countText;
    private TextView rebateText;

    public CustomerLayout(Context context) {
        this(context, null);
    }

    public CustomerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, the inflated views become children of this LinearLayout,
        // which lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.mine_customer_details, this, true);
        headImage = findViewById(R.id.customer_details_headImg);
        nameText = findViewById(R.id.customer_details_name);
        bindText = findViewById(R.id.customer_details_bind);
        countText = findViewById(R.id.customer_details_count);
        rebateText = findViewById(R.id.customer_details_rebate);
    }

    public void setData(CustomerBean customer) {
        // A null customer hides the whole view rather than clearing its fields; a later non-null
        // call makes it visible again.
        if (customer == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Each text falls back to an empty string whenever StringUtils.isEmpty reports the value
        // as empty, so no text from a previously bound customer remains.
        nameText.setText(StringUtils.isEmpty(customer.getNickName()) ? "" : customer.getNickName());
        bindText.setText(StringUtils.isEmpty(customer.getInviteTime()) ? "" : customer.getInviteTime());
        countText.setText(StringUtils.isEmpty(customer.getTotalOrder()) ? "" : customer.getTotalOrder());
        rebateText.setText(StringUtils.isEmpty(customer.getTotalCommission()) ? "" : customer.getTotalCommission());
        // Loads the portrait cropped to a circle; the default head image is shown while it loads
        // and again if the load fails.
        ImageLoader.with(this)
                .setUrl(customer.getPortrait())
                .setCircleCrop()
                .setPlaceholderResId(R.drawable.mine_default_head_img)
                .setErrorResId(R.drawable.mine_default_head_img)
                .into(headImage);
    }
}
