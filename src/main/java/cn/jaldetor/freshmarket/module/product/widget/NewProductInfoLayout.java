/*
 * Fills a product header from a ProductDetail: name, subtitle, price, a count line, a distribution
 * line and optional origin, delivery and shipping tags. setProductInfo is the entry point. It sets
 * the texts, hands the price to the price view, then picks texts by activity type. Type 2 shows
 * the group member count and postal label and hides the whole tag row. Any other type shows the
 * sales volume and spread message, and shows each tag only when its text is non-empty. Format
 * strings are read from resources once, during construction.
 */
package cn.jaldetor.freshmarket.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.ProductDetail;

public class NewProductInfoLayout extends RelativeLayout {

    private ProductDetailPriceView priceView;
    private TextView titleView;
    private TextView nameView;
    private TextView salesView;
    private TextView placeView;
    private TextView freeShippingView;
    private TextView orderTypeView;
    private TextView presentView;
    private View dividerView;
    /**
     * Format strings loaded in initViews and later applied with String.format in setProductInfo.
     */
    private String salesFormat;
    private String paomotionCountFormat;
    private String groupCountFormat;

    public NewProductInfoLayout(Context context) {
        this(context, null);
    }

    public NewProductInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewProductInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_info_layout, this, true);
        titleView = (TextView) findViewById(R.id.tv_product_title);
        nameView = (TextView) findViewById(R.id.tv_product_name);
        salesView = (TextView) findViewById(R.id.tv_product_sales);
        placeView = (TextView) findViewById(R.id.tv_product_place);
        freeShippingView = (TextView) findViewById(R.id.tv_product_free_shipping);
        orderTypeView = (TextView) findViewById(R.id.tv_product_order_type);
        priceView = (ProductDetailPriceView) findViewById(R.id.ppv_price);
        presentView = (TextView) findViewById(R.id.tv_product_present);
        dividerView = findViewById(R.id.view_divider);
        salesFormat = getContext().getString(R.string.product_sales);
        paomotionCountFormat = getResources().getString(R.string.product_promotion_count_format);
        groupCountFormat = getResources().getString(R.string.product_group_count_format);
    }

    public void setProductInfo(ProductDetail product) {
        // A null product leaves every view showing what it held before.
        if (product == null) {
            return;
        }
        nameView.setText(product.getName());
        titleView.setText(product.getSubtitle());

        setPriceArea(product);
        String salesText;
        String distributionText;
        // Type 2 with 5 members formats groupCountFormat with 5 and uses the postal label. Any
        // other type formats salesFormat with the sales volume and uses the spread message.
        if (product.getActivityType() != 2) {
            salesText = String.format(salesFormat, product.getSalesVolume());
            distributionText = product.getSpreadNumMsg();
        } else {
            salesText = String.format(groupCountFormat, product.getGroupMemberCount());
            distributionText = product.getPostalLabel();
        }
        // salesView receives the distribution text, while presentView receives the formatted
        // count.
        salesView.setText(distributionText);
        // An empty formatted result clears presentView rather than leaving older text in place.
        if (!StringUtils.isEmpty(salesText)) presentView.setText(salesText);
        else presentView.setText("");
        setProductEventArea(product);
    }

    private void setProductEventArea(ProductDetail product) {
        // Type 2 hides the divider and all three tags together. Other types first make all four
        // visible, then hide each tag whose text is empty, so the divider stays shown.
        if (product.getActivityType() == 2) {
            setEventViewState(GONE);
        } else {
            setEventViewState(VISIBLE);
            if (!StringUtils.isEmpty(product.getCountry())) {
                placeView.setText(product.getCountry());
                placeView.setVisibility(View.VISIBLE);
            } else {
                placeView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(product.getDeliveryStyle())) {
                orderTypeView.setText(product.getDeliveryStyle());
                orderTypeView.setVisibility(View.VISIBLE);
            } else {
                orderTypeView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(product.getPostalLabel())) {
                freeShippingView.setText(product.getPostalLabel());
                freeShippingView.setVisibility(View.VISIBLE);
            } else {
                freeShippingView.setVisibility(View.GONE);
            }
        }
    }

    private void setEventViewState(int visibility) {
        dividerView.setVisibility(visibility);
        placeView.setVisibility(visibility);
        orderTypeView.setVisibility(visibility);
        freeShippingView.setVisibility(visibility);
    }

    private void setPriceArea(ProductDetail product) {
        // The null branch hides this whole layout, not only the price. setProductInfo already
        // returns early on null, so from there only the visible branch runs.
        if (null == product) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            priceView.bindPrice(product.getPricePro(), product.getEarnMoney(), 0);
        }
    }

}
