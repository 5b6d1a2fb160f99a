/*
 * Holds the outcome of a payment. Each constructor fills its own subset of fields and leaves the
 * rest at their defaults (0 for code, null for strings), so getMessage returns null after the
 * four-argument constructor.
 */
package com.solsatra.android.hpk.pay;

/**
 * <pre>
 * 支付结果。
 * </pre>
 */
public class PayResult {

    private int code;

    private String message;

    private String orderId;

    private String channel;

    private String userId;

    private String sessionId;

    public PayResult(String message) {
        this.message = message;
    }

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public PayResult(String orderId, String channel, String userId, String sessionId) {
        this.orderId = orderId;
        this.channel = channel;
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public String getMessage() {
        return message;
    }
}
