package cn.jaldetor.tinkerlib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Base of the app's Tinker application-like. The patch library's application class
 * (TinkerApplication) creates it by reflection with the arguments below and hands its lifecycle
 * calls on to it. When the base context is attached it first calls onContextAttached, so a
 * subclass can set up what the rest of the start needs, and then installs Tinker with the default
 * reporters and the result service that getResultServiceClass names.
 */
public abstract class AbstractTinkerBaseApplicationLike extends DefaultApplicationLike {

    private static final String TAG = "TinkerApplicationLike";

    public AbstractTinkerBaseApplicationLike(Application application,
                                             int tinkerFlags,
                                             boolean tinkerLoadVerifyFlag,
                                             long applicationStartElapsedTime,
                                             long applicationStartMillisTime,
                                             Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        onContextAttached();
        installTinker();
    }

    /**
     * Called once the application's base context is attached, before Tinker is installed.
     * getApplication() is usable from here on. Does nothing unless overridden.
     */
    public void onContextAttached() {
    }

    /**
     * The service that receives patch results. DefaultTinkerResultService unless overridden.
     */
    public Class<? extends AbstractResultService> getResultServiceClass() {
        return DefaultTinkerResultService.class;
    }

    /**
     * Installs Tinker once per process. A failure is logged and the app starts without patching,
     * since a broken hot-fix setup must not stop the app.
     */
    protected void installTinker() {
        if (Tinker.isTinkerInstalled()) {
            return;
        }
        Application application = getApplication();
        try {
            TinkerInstaller.install(this,
                    new DefaultLoadReporter(application),
                    new DefaultPatchReporter(application),
                    new DefaultPatchListener(application),
                    getResultServiceClass(),
                    new UpgradePatch());
        } catch (RuntimeException e) {
            Log.e(TAG, "Tinker install failed, starting without patches", e);
        }
    }
}
