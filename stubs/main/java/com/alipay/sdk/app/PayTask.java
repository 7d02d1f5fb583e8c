// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), the billing service, which is not
// served here. It takes no money and answers every order as unpaid (resultStatus "6001").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        return answer;
    }
}
