/*
 * Notification-click activity built on UmengNotifyClickActivity that adds two helpers for message
 * payloads. parseExtra pulls the "extra" field out of a JSON body with fastjson and turns any
 * failure into null. toBundle copies the top-level fields of a JSON object into a Bundle, keeping
 * only a few value types.
 */
package cn.jaldetor.pushlib;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.Iterator;

import org.json.JSONException;

@NBSInstrumented
public class MFMiPushActivity extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * 从消息体中解析extra字段
     *
     * @param body 消息体json
     * @return extra字段，解析失败时为null
     */
    public String parseExtra(String body) {
        String extra = null;
        try {
            // Returns null when the body is not a JSON object, has no "extra" key, or parsing
            // throws; the exception is only printed.
            Object object = JSONObject.parse(body);
            if (object instanceof JSONObject) {
                extra = ((JSONObject) object).getString("extra");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    /**
     * 将json转化为bundle
     *
     * @param jsonStr
     * @return
     * @throws JSONException
     */
    public Bundle toBundle(String jsonStr) throws JSONException {
        Bundle bundle = new Bundle();
        // Unlike parseExtra, nothing here catches JSONException, so it passes to the caller.
        org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);
        Iterator it = jsonObject.keys();    //重点是jsonObject.keys()
        while (it.hasNext()) {

            String key = (String) it.next();
            Object obj = jsonObject.get(key);
            if (obj != null) {
                // Only Integer, Float, Double and String values are copied. Others, such as Long,
                // Boolean, nested objects, arrays or JSONObject.NULL, are skipped. Example:
                // {"a":1,"b":true,"c":"x"} yields int a=1 and string c="x".
                if (obj instanceof Integer) {
                    bundle.putInt(key, (Integer) obj);
                } else if (obj instanceof Float) {
                    bundle.putFloat(key, (Float) obj);
                } else if (obj instanceof Double) {
                    bundle.putDouble(key, (Double) obj);
                } else if (obj instanceof String) {
                    bundle.putString(key, (String) obj);
                }
            }
        }
        return bundle;
    }
}
