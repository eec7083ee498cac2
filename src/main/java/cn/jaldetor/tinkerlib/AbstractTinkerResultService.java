package cn.jaldetor.tinkerlib;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * Receives the result of a patch run in Tinker's patch process. It ends that process, and when
 * the patch succeeded it deletes the downloaded patch file, calls onPatchResult() and, if
 * shouldKillProcess() says so and the new patch is not loaded yet, ends the app's process so the
 * patch loads at the next start. A failed patch reaches neither hook.
 */
public abstract class AbstractTinkerResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (!result.isSuccess) {
            return;
        }
        if (result.rawPatchFilePath != null) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
        onPatchResult();
        if (shouldKillProcess() && checkIfNeedKill(result)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Called after a patch was applied successfully.
     */
    public abstract void onPatchResult();

    /**
     * Whether to end the app's process after a successful patch, so that it loads at once.
     */
    public abstract boolean shouldKillProcess();
}
