/*
 * Unlocks hidden settings through a run of clicks. Each click advances the activity's shared
 * clickCount, and when the count reaches 9 the flag is stored and the extra options are shown.
 */
package cn.jaldetor.freshmarket.module.mine.setting.view;

import android.view.View;

import cn.jaldetor.freshmarket.module.base.utils.SpUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SettingsActivityClickListener implements View.OnClickListener {
    final SettingsActivity settingsActivity;

    SettingsActivityClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only counts already in 1..3 or 5..8 advance; any other value, including 0 and 4, resets
        // to 0.
        if (settingsActivity.clickCount >= 1 && settingsActivity.clickCount <= 3) {
            settingsActivity.clickCount++;
        } else if (settingsActivity.clickCount >= 5 && settingsActivity.clickCount <= 8){
            settingsActivity.clickCount++;
            // From 5, four more clicks give 6, 7, 8 and 9, and the last one writes isSuperOptions
            // through SpUtils and shows the options.
            if (settingsActivity.clickCount == 9){
                SpUtils.getSp(settingsActivity, "mine_sp").putBoolean("isSuperOptions",true);
                settingsActivity.showSuperOptions();
            }
        } else {
            settingsActivity.clickCount = 0;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
