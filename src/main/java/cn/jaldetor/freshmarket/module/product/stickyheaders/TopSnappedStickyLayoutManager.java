/*
 * Makes a jump in a sticky-header list land the target item flush with the list's start.
 */
package cn.jaldetor.freshmarket.module.product.stickyheaders;

import android.content.Context;

import cn.jaldetor.freshmarket.module.product.stickyheaders.interfaces.HeaderItemsProvider;

/**
 * Sticky LayoutManager whose scrollToPosition aligns the target item with the top.
 */
public final class TopSnappedStickyLayoutManager extends StickyLayoutManager {
	public TopSnappedStickyLayoutManager(Context return_to_top_layout, HeaderItemsProvider productActivity) {
		super(return_to_top_layout, productActivity);
	}

	@Override
	public void scrollToPosition(int pos) {
		// The plain LinearLayoutManager scroll moves only as far as needed to bring the item into
		// view, which can leave it at the bottom edge; an offset of 0 pins it to the start.
		super.scrollToPositionWithOffset(pos, 0);
	}
}
