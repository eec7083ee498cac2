// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served): paying is a host
// service, and with no Alipay here every payment ends unpaid, as when the user leaves the
// cashier ("6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers as Alipay does for a payment not made: resultStatus 6001 and its memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
