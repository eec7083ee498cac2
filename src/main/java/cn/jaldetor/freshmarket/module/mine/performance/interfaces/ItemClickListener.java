/*
 * Callback reporting a clicked view, its position and an associated string.
 */
package cn.jaldetor.freshmarket.module.mine.performance.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, String data);
}
