/*
 * Two-column product cell whose click opens the product detail page through ARouter's
 * /product/product_detail path with the product's sku. Navigation is skipped when no product is
 * set, and trace-engine calls bracket the handler.
 */
package cn.jaldetor.freshmarket.module.product.adapter.viewholder;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @描述：双列ViewHolder
 */

@NBSInstrumented
public class DoubleCellViewHolder extends BaseProductViewHolder {

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (null != product) {
            ARouter.getInstance().build("/product/product_detail").withString("sku", product.getSku()).navigation();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
