/*
 * Shows a dialog that cannot be cancelled, with up to three linked wheels: a day, a time slot
 * within that day and, when enabled, the shipping fee for each slot. Construction builds
 * everything once. It restores the wheel positions from the passed OtdResult, or falls back to a
 * factory default, and then wires the listeners. The day wheel swaps in new slot and fee adapters,
 * and the hour and fee wheels keep each other on the same row. Each change is written into the
 * shared result object, which the confirm button hands to the OnTimeSelectListener together with
 * the caller's index.
 */
package cn.jaldetor.freshmarket.module.order.orderConfirm.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DeviceInfo;
import cn.jaldetor.freshmarket.module.base.widgets.wheelview.adapter.AbstractWheelAdapter;
import cn.jaldetor.freshmarket.module.base.widgets.wheelview.widget.OnWheelChangedListener;
import cn.jaldetor.freshmarket.module.base.widgets.wheelview.widget.WheelView;
import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.Otd;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.OtdEntity;
import cn.jaldetor.freshmarket.module.order.orderConfirm.bean.ShoppingCartPrepare.OtdResult;
import cn.jaldetor.freshmarket.module.order.orderConfirm.parser.OtdResultFactory;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectDialog extends Dialog {

	/**
	 * The dialog never uses index itself; it only hands it back to the listener on confirm.
	 * setupViews runs here, so every wheel and listener exists before the dialog is shown.
	 */
	public TimeSelectDialog(Context context, int index, List<Otd> data, OtdResult result, boolean shippingFeeEnabled) {
		super(context, R.style.base_my_dialog);
		otds = data;
		this.index = index;
		this.shippingEnabled = shippingFeeEnabled;
		setupViews(context, result);
	}

	/**
	 * Returns this so the call can be chained after the constructor. Without a listener the
	 * confirm button neither reports nor dismisses.
	 */
	public TimeSelectDialog setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
		return this;
	}

	private void setupViews(Context context, OtdResult result1) {
		setContentView(R.layout.order_dialog_time_select);
		// Back presses and outside taps do not close the dialog; only the button handlers below
		// call dismiss.
		setCancelable(false);
		// The cast needs the dialog to be created with an Activity context.
		Activity a = (Activity) context;
		Display d = a.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
		// The dialog width is 95% of the display width, e.g. 1080 px gives 1026 px.
		p.width = (int) (d.getWidth() * 0.95);
		getWindow().setAttributes(p); //设置生效
		dayWheel = (WheelView) findViewById(R.id.wv_time_day);
		hourWheel = (WheelView) findViewById(R.id.wv_time_hour);
		shippingWheel = (WheelView) findViewById(R.id.wv_shipping_charge);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		ensureView = (TextView) findViewById(R.id.tv_ensure);
		ensureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (listener != null) {
					// Reads the result field at click time, so it reports what the wheel listeners
					// last wrote, or the default built in findSelectedIndexes.
					listener.onTimeSelected(index, result, shippingEnabled);
					dismiss();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// Must be assigned before findSelectedIndexes runs, because that method reads it to
		// restore the earlier choice and may replace it with a default.
		result = result1;

		// indexes[0] is the day row and indexes[1] the slot row within that day. Both are 0 when
		// nothing matches, so otds must hold at least one day.
		int[] indexes = findSelectedIndexes();
		dayAdapter = new DayAdapter(getContext(), otds, indexes[0], textSizeSelected, textSizeNormal, shippingEnabled);
		dayAdapter.setSelectable(true);
		dayWheel.setVisibleItems(5);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(indexes[0], false);

		hourAdapter = new TimeAdapter(getContext(), otds.get(indexes[0]).time, indexes[1], textSizeSelected,
				textSizeNormal);
		hourAdapter.setSelectable(true);
		hourWheel.setVisibleItems(5);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(indexes[1], false);
		// A day change rebuilds the slot and fee adapters from that day's list and moves both
		// wheels back to row 0.
		dayWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
				// Bolds the row tagged with the same Otd object as the current item and resets the
				// other rows.
				highlightItems(dayAdapter.getOtd(wheel.getCurrentItem()), dayAdapter);
				Otd otd = dayAdapter.getOtd(newIndex);
				List<OtdEntity> times = otd.time;
				hourAdapter = new TimeAdapter(getContext(), times, 0, textSizeSelected, textSizeNormal);
				hourWheel.setViewAdapter(hourAdapter);
				if (shippingEnabled) {
					shippingAdapter = new ShippingFeeAdapter(getContext(), times, 0, textSizeSelected, textSizeNormal);
					shippingWheel.setViewAdapter(shippingAdapter);
				}
				// Day, label and type come from the new day. The slot key and value come from its
				// first slot, and keep their old values if the day has no slots.
				result.day = otd.day;
				result.label = otd.label;
				result.type = otd.type;
				OtdEntity first = CommonUtils.isCollectionEmpty(times) ? null : times.get(0);
				if (first != null) {
					result.time.key = first.key;
					result.time.value = first.value;
				}
				hourWheel.setCurrentItem(0);
				if (shippingEnabled) {
					shippingWheel.setCurrentItem(0);
				}
			}
		});
		// Writes the chosen slot's key and value into the result and moves the fee wheel to the
		// same row. Both adapters list the same OtdEntity entries.
		hourWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
				highlightItems(hourAdapter.getEntity(wheel.getCurrentItem()), hourAdapter);
				result.time.key = hourAdapter.getEntity(newIndex).key;
				result.time.value = hourAdapter.getEntity(newIndex).value;
				// Moves the fee wheel only when the rows differ, so once both wheels agree neither
				// listener moves the other again.
				if (hourWheel.getCurrentItem() != shippingWheel.getCurrentItem() && shippingEnabled) {
					shippingWheel.setCurrentItem(hourWheel.getCurrentItem());
				}
			}
		});
		// The shipping-fee wheel is shown and kept in step with the hour wheel only when enabled
		if (shippingEnabled) {
			// Built from the same slot list and start row as the hour adapter, so row n in both
			// wheels is the same OtdEntity.
			shippingAdapter = new ShippingFeeAdapter(getContext(), otds.get(indexes[0]).time, indexes[1],
					textSizeSelected, textSizeNormal);
			shippingAdapter.setSelectable(true);
			shippingWheel.setVisibleItems(5);
			shippingWheel.setViewAdapter(shippingAdapter);
			shippingWheel.setCurrentItem(indexes[1], false);
			shippingWheel.setVisibility(View.VISIBLE);
			shippingWheel.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
					highlightItems(shippingAdapter.getEntity(wheel.getCurrentItem()), shippingAdapter);
					// Fee changes are mirrored to the hour wheel; this listener writes nothing to
					// the result itself.
					if (hourWheel.getCurrentItem() != shippingWheel.getCurrentItem()) {
						hourWheel.setCurrentItem(shippingWheel.getCurrentItem());
					}
				}
			});
		} else {
			shippingWheel.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks for the day equal to result.day that holds a slot whose key equals result.time.key.
	 * Null days, days without slots and null slots are skipped. For example, a match at the third
	 * slot of the second day returns {1, 2}. With no stored key or no match, result is replaced by
	 * the OtdResultFactory default for otds and {0, 0} is returned.
	 */
	private int[] findSelectedIndexes() {
		if (result != null && result.time != null && !TextUtils.isEmpty(result.time.key)) {
			for (int i = 0; i < otds.size(); i++) {
				Otd otd = otds.get(i);
				if (otd == null || CommonUtils.isCollectionEmpty(otd.time)) {
					continue;
				}
				if (result.day != otd.day) {
					continue;
				}
				for (int j = 0; j < otd.time.size(); j++) {
					OtdEntity entry = otd.time.get(j);
					if (entry == null) {
						continue;
					}
					if (result.time.key.equals(entry.key)) {
						return new int[] { i, j };
					}
				}
			}
		}
		result = OtdResultFactory.buildDefaultOtdResult(otds);
		return new int[] { 0, 0 };
	}

	/**
	 * Wheel rows for days, labelled by Otd.label. A different row layout is used when the fee
	 * wheel is shown. Each row view is tagged with its Otd so highlightItems can match it by
	 * reference.
	 */
	private class DayAdapter extends AbstractWheelAdapter {

		protected DayAdapter(Context context, List<Otd> entries, int current, int selectedSize, int nonselectedSize,
				boolean shippingEnabled1) {
			super(context, shippingEnabled1 ? R.layout.order_item_support_address_left
					: R.layout.order_item_support_address, 0, current, selectedSize, nonselectedSize);
			this.entries = entries;
			this.setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			View view = super.getItemView(index, cachedView, parent);
			Otd entity = entries.get(index);
			view.setTag(entity);
			return view;
		}

		@Override
		public int getItemsCount() {
			return entries.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			Otd entity = entries.get(index);
			return entity.label;
		}

		public Otd getOtd(int index) {
			return entries.get(index);
		}

		List<Otd> entries;
	}

	/**
	 * Wheel rows for the slots of one day, labelled by OtdEntity.value; a null entry gets an empty
	 * label.
	 */
	private class TimeAdapter extends AbstractWheelAdapter {

		protected TimeAdapter(Context context, List<OtdEntity> entries, int current, int selectedSize, int nonselectedSize) {
			super(context, R.layout.order_item_support_address, 0, current, selectedSize, nonselectedSize);
			this.entries = entries;
			this.setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			View view = super.getItemView(index, cachedView, parent);
			OtdEntity entity = entries.get(index);
			view.setTag(entity);
			return view;
		}

		@Override
		public int getItemsCount() {
			return entries.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			OtdEntity entity = entries.get(index);
			return entity == null ? "" : entity.value;
		}

		public OtdEntity getEntity(int index) {
			return entries.get(index);
		}

		List<OtdEntity> entries;
	}

	/**
	 * Wheel rows showing each slot's shipping_extra_fee. They are built from the same list as
	 * TimeAdapter, so rows line up by index.
	 */
	private class ShippingFeeAdapter extends AbstractWheelAdapter {

		protected ShippingFeeAdapter(Context context, List<OtdEntity> entries, int current, int selectedSize,
				int nonselectedSize) {
			super(context, R.layout.order_item_support_address_right, 0, current, selectedSize, nonselectedSize);
			this.entries = entries;
			this.setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			View view = super.getItemView(index, cachedView, parent);
			OtdEntity entity = entries.get(index);
			view.setTag(entity);
			return view;
		}

		@Override
		public int getItemsCount() {
			return entries.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			OtdEntity entity = entries.get(index);
			return entity == null ? "" : entity.shipping_extra_fee;
		}

		public OtdEntity getEntity(int index) {
			return entries.get(index);
		}

		List<OtdEntity> entries;
	}

	// widgets
	private WheelView dayWheel, hourWheel, shippingWheel;
	private TextView cancelView, ensureView;
	// config
	private List<Otd> otds;
	/**
	 * Passed to every adapter as the selected and normal text sizes; highlightItems uses its own
	 * constants with the same values.
	 */
	private int textSizeSelected = 15;
	private int textSizeNormal = 13;
	// adapters
	private DayAdapter dayAdapter;
	private TimeAdapter hourAdapter;
	private ShippingFeeAdapter shippingAdapter;
	// result
	private OnTimeSelectListener listener;
	/**
	 * Shared selection state. The day and hour listeners write it, findSelectedIndexes may replace
	 * it with a default, and confirm reports it.
	 */
	private OtdResult result;
	private int index;
	private boolean shippingEnabled;

	public interface OnTimeSelectListener {
		public void onTimeSelected(int index, OtdResult result, boolean shippingFeeEnabled);
	}

	/**
	 * Walks the adapter's current item views. It sets bold at size 15 on the one whose parent's
	 * tag is the same object as value, and normal weight at size 13 on the rest. A null value
	 * leaves every row normal, and text views without a parent are skipped.
	 */
	public void highlightItems(Object value, AbstractWheelAdapter adapter) {
		final int CUR_TEXT_SIZE_SELECTED = 15, CUR_TEXT_SIZE_NORMAL = 13;
		final float SHRINK_FACTOR = 0.9f;
		final int DAY_BLOCK = 3;
		ArrayList<View> viewList = adapter.getItemViews();
		final int size = viewList.size();
		TextView textView;
		ViewGroup container;
		for (int i = 0; i < size; i++) {
			textView = (TextView) viewList.get(i);
			final ViewParent viewParent = textView.getParent();
			if (viewParent == null) {
				continue;
			}
			container = (ViewGroup) viewParent;
			if (value != null && value == container.getTag()) {
				textView.setTextSize(CUR_TEXT_SIZE_SELECTED);
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			} else {
				textView.setTextSize(CUR_TEXT_SIZE_NORMAL);
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}
			// Each label is then fitted to a third of 90% of the screen width, e.g. 1080 px gives
			// 324 px.
			CommonUtils.fitTextSize(textView, (int) (DeviceInfo.getScreenWidth() * SHRINK_FACTOR / DAY_BLOCK),
					textView.getText().toString());
		}
	}
}
