/*
 * On each patch result it calls UpgradeManager's onHotFixApplied with the application context, and
 * it answers false to shouldKillProcess.
 */
package cn.jaldetor.freshmarket.hotfix;

import cn.jaldetor.freshmarket.extension.upgrade.UpgradeManager;
import cn.jaldetor.tinkerlib.AbstractTinkerResultService;

public class HotFixResultService extends AbstractTinkerResultService {

    @Override
    public void onPatchResult() {
        UpgradeManager.getInstance(getApplicationContext()).onHotFixApplied();
    }

    @Override
    public boolean shouldKillProcess() {
        return false;
    }

}
