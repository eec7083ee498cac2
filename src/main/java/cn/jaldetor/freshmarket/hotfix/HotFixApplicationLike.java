/*
 * Base Tinker application-like class for the app: when the context is attached it hands the
 * Application to AppContextHolder, and it names HotFixResultService as the service that receives
 * patch results. It is abstract, so a concrete subclass supplies whatever else the Tinker base
 * needs.
 */
package cn.jaldetor.freshmarket.hotfix;

import android.app.Application;
import android.content.Intent;

import cn.jaldetor.freshmarket.AppContextHolder;
import cn.jaldetor.tinkerlib.AbstractTinkerBaseApplicationLike;

import com.tencent.tinker.lib.service.AbstractResultService;

public abstract class HotFixApplicationLike extends AbstractTinkerBaseApplicationLike {
    public HotFixApplicationLike(Application app,
                                 int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime,
                                 long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {

        // All launch parameters are passed unchanged to the Tinker base class.
        super(app, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    @Override
    public void onContextAttached() {
        AppContextHolder.setApplication(getApplication());
    }

    @Override
    public Class<? extends AbstractResultService> getResultServiceClass() {
        return HotFixResultService.class;
    }

}
