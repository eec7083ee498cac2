/*
 * Application class created by the Tinker loader. The constructor names the ApplicationLike class
 * that receives the lifecycle and the loader class, with all patch types enabled.
 */
package cn.jaldetor.freshmarket;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 应用入口: 补丁库的 Application, 把生命周期交给 {@link FreshMarketApplicationLike}.
 */
public class FreshMarketApplication extends TinkerApplication {

    public FreshMarketApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "cn.jaldetor.freshmarket.FreshMarketApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
