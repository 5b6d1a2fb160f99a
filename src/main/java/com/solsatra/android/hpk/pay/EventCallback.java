/*
 * Supplies item data and the current order to the payment side; HpkUtils.initPayment passes one to
 * the dispatcher, which hands it to ShopManager.
 */
package com.solsatra.android.hpk.pay;

/**
 * <pre>
 * 支付信息来源：商品属性与当前订单数据。
 * </pre>
 */
public interface EventCallback {

    boolean isValid(String value);

    String getData();

    String getAttribute(String id, String key);

    String getBillingAttribute(String id, String key);

    String getOption(String id, String key);

    String getOrderData();

    String getContentId();

    void setProductId(String id);

    void reset();

    void update();
}
