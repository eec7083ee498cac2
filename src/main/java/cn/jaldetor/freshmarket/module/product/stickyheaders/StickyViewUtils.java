/*
 * Precondition helpers for sticky-header code that fail fast with an exception instead of
 * returning a status.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

final class StickyViewUtils {
	/**
	 * Replicate method of Java 7+ {@link java.util.Objects#requireNonNull(Object, String)}.
	 */
	static <T> T requireNonNull(T obj, String message) {
		if (obj == null) {
			throw new NullPointerException(message);
		}
		return obj;
	}

	static void checkRecyclerViewParent(View recyclerView) {
		// The cast throws ClassCastException if the parent is not a View. A null parent fails both
		// instanceof checks and so gets the IllegalArgumentException below.
		View parent = (View) recyclerView.getParent();
		if (!( parent instanceof FrameLayout ) && !( parent instanceof CoordinatorLayout )) {
			throw new IllegalArgumentException("RecyclerView parent must be either a FrameLayout or CoordinatorLayout");
		}
	}
}
