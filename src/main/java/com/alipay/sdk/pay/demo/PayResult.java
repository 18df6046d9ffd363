package com.alipay.sdk.pay.demo;

import java.util.Map;

/**
 * The result map that PayTask.payV2 returns; "resultStatus" holds the status code (9000 paid,
 * 8000 waiting for confirmation, 6001 cancelled, others failed).
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
