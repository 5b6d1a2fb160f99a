/*
 * Callbacks for the three outcomes of a payment, each given its PayResult.
 */
package com.solsatra.android.hpk.pay;

/**
 * <pre>
 * 支付结果观察者。
 * </pre>
 */
public interface EventObserver {

    void onPaySuccess(PayResult payResult);

    void onPayFailure(PayResult payResult);

    void onPayAborted(PayResult payResult);
}
