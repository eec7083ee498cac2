/*
 * Implements RequestCallback with empty lifecycle hooks; onResponse parses the body but discards
 * the result. The static parseResponse turns a raw reply body into a ResponseResult: the literal
 * "success" gives code 0, a JSON array gives -1, and a JSON object supplies its own code and msg;
 * any exception gives -1.
 */
package cn.jaldetor.freshmarket.module.base.network;

import cn.jaldetor.freshmarket.module.base.utils.LogManager;
import cn.jaldetor.basiclib.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Request;

/**
 * 网络请求回调
 */
public class JaldeTorRequestCallback implements RequestManager.RequestCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResponse(String response) {
        JSONObject.parseObject(response);
    }

    /**
     * 格式化网络请求返回的数据
     * @param res 网络请求返回的数据
     */
    public static ResponseResult parseResponse(String res) {
        ResponseResult result = new ResponseResult();
        try {
            LogManager.logDebug("JaldeTorRequestCallBack", "res:" + res);
            if ("success".equals(res)) {
                result.code = 0;
                result.msg = "success";
            } else if (null != res && res.startsWith("[")) {
                result.code = -1;
                return result;
            } else {
                JSONObject jsonObject = JSONObject.parseObject(res);
                // When parsing yields null, the result keeps code 0 and an empty msg.
                if (null != jsonObject) {
                    result.code = jsonObject.getIntValue("code");
                    result.msg = jsonObject.getString("msg");
                    if (result.code != 0) {
                        // For example, {"code":5} with no msg gives code 5 and the generic failure
                        // text, while code 0 keeps whatever msg was sent, even null.
                        result.msg = StringUtils.isEmpty(result.msg) ? "操作失败,请稍后再试" : result.msg;
                    }
                }
            }
        } catch (Exception e) {
            LogManager.logError("JaldeTorRequestCallBack", e);
            result.code = -1;
        }
        return result;
    }
}
