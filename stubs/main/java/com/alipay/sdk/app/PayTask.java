// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), the billing service, which is not
// served here. It takes no money and answers every order as unpaid; only test code may set the
// answer below to make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The resultStatus payV2 answers: "6001" is unpaid, "9000" paid. Set by tests only. */
    static String answerStatus = "6001";

    /** The result payV2 answers beside the status. Set by tests only. */
    static String answerResult = "";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", answerStatus);
        answer.put("result", answerResult);
        return answer;
    }
}
