/*
 * Receives callbacks from the WeChat SDK and forwards a successful login authorisation to the
 * login page. onCreate creates an API object, lets handleIntent dispatch the launching intent to
 * onReq or onResp, and then finishes. The activity has no layout of its own.
 */
package cn.jaldetor.freshmarket.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页: 微信把登录授权的结果 (SendAuth.Resp) 发到这里; 授权成功时把 code 交给登录页 (extra "code").
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests that WeChat sends to the app are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied and non-login responses are dropped, so the login page is reopened
        // only when a code exists.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // 发起微信登录的登录页重新打开, 用 code 登录
            ARouter.getInstance().build("/user/login").withString("code", ((SendAuth.Resp) resp).code)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
        }
    }
}
