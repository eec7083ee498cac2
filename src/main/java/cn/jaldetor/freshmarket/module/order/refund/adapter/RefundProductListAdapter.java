/*
 * List adapter for refundable order products. getView fills each row with image, name, price and
 * quantity, plus a status label and action button chosen by the item's refund status string.
 * OnclickL routes taps by the same string to the refund form, the refund progress page or an
 * explanatory dialog. An empty orderId makes each row show its own refund-time header and makes
 * progress routes use the item's own order id; otherwise headers are hidden and the adapter's
 * orderId is used.
 */
package cn.jaldetor.freshmarket.module.order.refund.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.widget.ConfirmDialog;
import cn.jaldetor.freshmarket.module.base.widgets.PriceTextView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.route.OrderRouter;
import cn.jaldetor.freshmarket.module.order.base.MryxBaseAdapter;
import cn.jaldetor.freshmarket.module.order.refund.bean.RefundProductInfo;
import cn.jaldetor.lib.image.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 退款商品列表
 */
public class RefundProductListAdapter extends MryxBaseAdapter {

	private Activity activity;
	/**
	 * Backing list, held by reference and returned as is by getRefunds.
	 */
	private List<RefundProductInfo> refunds;
	private String orderId;
	/**
	 * When non-empty, replaces the default message of the expired-refund dialog.
	 */
	private String tipMessage;

	public RefundProductListAdapter(Activity activity, List<RefundProductInfo> refunds) {
		super(activity);
		this.activity = activity;
		this.refunds = refunds;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public List<RefundProductInfo> getRefunds() {
		return refunds;
	}

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}


	@Override
	public int getCount() {
		// A null list counts as empty; getItem reads it without a check.
		return refunds != null ? refunds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return refunds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view without a ViewHolder tag is ignored, and a fresh row is inflated.
		if(convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		if(holder == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_item_product_refund_adapter, parent, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_product);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.priceView = (PriceTextView) convertView.findViewById(R.id.tv_pro_price);
			holder.quantityView =  (TextView) convertView.findViewById(R.id.tv_pro_quantity);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_pro_refund_status);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_refund_or_detail);
			holder.refundTimeView = (TextView) convertView.findViewById(R.id.tv_refund_time_title);
			holder.titleParentView = convertView.findViewById(R.id.ll_title_parent);
			holder.topDividerView = convertView.findViewById(R.id.v_top_divider);
			convertView.setTag(holder);
		}
		RefundProductInfo refundProductInfo = (RefundProductInfo) getItem(position);
		ImageLoader
				.with(context)
				.setUrl(refundProductInfo.getImage())
				.into(holder.imageView);
		holder.nameView.setText(refundProductInfo.getName());
		holder.priceView.setPriceWithRMB(refundProductInfo.getRaw_price());

		holder.quantityView.setText("数量：" + refundProductInfo.getQuantity());
		bindRefundStatus(refundProductInfo.getItem_refund_status(), holder.statusView, holder.actionButton);
		//添加点击事件监听
		OnclickL onclickL = new OnclickL(refundProductInfo);
		// The button is always shown; its text and colors come from bindRefundStatus.
		holder.actionButton.setVisibility(View.VISIBLE);
		holder.actionButton.setOnClickListener(onclickL);

		if (StringUtils.isEmpty(orderId)) {
			// Both branches set visibility, because recycled rows carry the state of the row they
			// showed before.
			holder.topDividerView.setVisibility(View.VISIBLE);
			holder.titleParentView.setVisibility(View.VISIBLE);
			holder.refundTimeView.setText(refundProductInfo.getDisplayed_time());
		} else {
			holder.titleParentView.setVisibility(View.GONE);
			holder.topDividerView.setVisibility(View.GONE);
		}

		return convertView;
	}

	private void bindRefundStatus(String item_refund_status, TextView statusView, Button actionButton) {
		String status = "";
		// Colors and background are reset first because rows are recycled; a status outside the
		// list below leaves an empty label, and the button keeps its earlier text.
		statusView.setTextColor(context.getResources().getColor(R.color.color_979797));
		actionButton.setTextColor(context.getResources().getColor(R.color.gray_4b));
		actionButton.setBackgroundResource(R.drawable.order_shape_corners_2_c6_no_solid);

		if ("EXPIRED".equals(item_refund_status)) {
			//过期申请退款
			status = "";
			actionButton.setText("申请退款");
		} else if ("ALLOW".equals(item_refund_status)) {
			//可以申请退款
			status = "";
			actionButton.setText("申请退款");
			actionButton.setTextColor(context.getResources().getColor(R.color.black_474245));
		} else if ("COMMITTED".equals(item_refund_status)) {
			//申请退款
			status = "退款审核中";
			statusView.setTextColor(context.getResources().getColor(R.color.order_color_ff4891));
			actionButton.setText("查看详情");
		} else if ("REFUNDING".equals(item_refund_status)) {
			status = "正在退款";
			statusView.setTextColor(context.getResources().getColor(R.color.order_color_ff4891));
			actionButton.setText("查看详情");
		} else if ("REFUNDED".equals(item_refund_status)) {
			//已退款
			status = "退款完成";
			actionButton.setText("查看详情");
		} else if ("SUPPLIED".equals(item_refund_status)) {
			//补发
			status = "已补发";
			actionButton.setText("申请退款");
		} else if ("FAILED".equals(item_refund_status)) {
			//退款失败
			status = "退款失败";
			actionButton.setText("查看详情");
		}
		statusView.setText(status);
	}

	@NBSInstrumented
	class OnclickL implements View.OnClickListener {

		RefundProductInfo refundProductInfo;

		OnclickL(RefundProductInfo refundProductInfo) {
			this.refundProductInfo = refundProductInfo;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// The same status string picks the action: EXPIRED shows the expiry tip, and ALLOW
			// opens the refund form with the adapter's orderId, without a fallback. COMMITTED,
			// REFUNDING, REFUNDED and FAILED open refund progress, and SUPPLIED shows a dialog.
			// Any other value does nothing.
			if ("EXPIRED".equals(refundProductInfo.getItem_refund_status())) {
				//过期申请退款
				showExpiredTip();
			} else if ("ALLOW".equals(refundProductInfo.getItem_refund_status())) {
				//可以申请退款
				//提交申请退款
				OrderRouter.navigateToFillRefundForm(orderId, String.valueOf(refundProductInfo.getOrder_item_id()));
			} else if ("COMMITTED".equals(refundProductInfo.getItem_refund_status())) {
				//申请退款
				OrderRouter.navigateToRefundProgress(StringUtils.isEmpty(orderId) ? refundProductInfo.getOrder_id() : orderId, String.valueOf(refundProductInfo.getOrder_item_id()));
			} else if ("REFUNDING".equals(refundProductInfo.getItem_refund_status())) {
				OrderRouter.navigateToRefundProgress(StringUtils.isEmpty(orderId) ? refundProductInfo.getOrder_id() : orderId, String.valueOf(refundProductInfo.getOrder_item_id()));
			} else if ("REFUNDED".equals(refundProductInfo.getItem_refund_status())) {
				//已退款
				OrderRouter.navigateToRefundProgress(StringUtils.isEmpty(orderId) ? refundProductInfo.getOrder_id() : orderId, String.valueOf(refundProductInfo.getOrder_item_id()));
			} else if ("FAILED".equals(refundProductInfo.getItem_refund_status())) {
				//退款失败
				OrderRouter.navigateToRefundProgress(StringUtils.isEmpty(orderId) ? refundProductInfo.getOrder_id() : orderId, String.valueOf(refundProductInfo.getOrder_item_id()));
			} else if ("SUPPLIED".equals(refundProductInfo.getItem_refund_status())) {
				//补发
				new ConfirmDialog(context, "该商品您已申请补发，不能再次申请退款", "我知道了", null).show();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	private void showExpiredTip() {
		// Falls back to the built-in after-sale-period message when no tip was set.
		String message = !StringUtils.isEmpty(tipMessage) ? tipMessage : "抱歉，订单已经超过售后期限，不能为您提供售后退款服务";
		new ConfirmDialog(context, message, "我知道了", null).show();
	}

	/**
	 * Cached row views; the inflated view's tag holds the instance.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView nameView;
		PriceTextView priceView;
		TextView quantityView;
		TextView statusView;
		Button actionButton;
		TextView refundTimeView;
		View topDividerView;
		View titleParentView;
	}
}
