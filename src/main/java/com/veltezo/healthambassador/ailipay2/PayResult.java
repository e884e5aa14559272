package com.veltezo.healthambassador.ailipay2;

import java.util.Map;

/**
 * 支付宝支付结果: wraps the map that PayTask.payV2 returns. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if ("resultStatus".equals(entry.getKey())) {
                resultStatus = entry.getValue();
            } else if ("result".equals(entry.getKey())) {
                result = entry.getValue();
            } else if ("memo".equals(entry.getKey())) {
                memo = entry.getValue();
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * @return the status code, e.g. "9000" paid, "6001" cancelled by the user
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return the signed result text of a finished payment ("" otherwise)
     */
    public String getResult() {
        return result;
    }
}
