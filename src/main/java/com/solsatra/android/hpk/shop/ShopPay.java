/*
 * Runs in-app purchases through MiCommplatform and reports each outcome to an EventObserver. A
 * caller first supplies the product data source (EventCallback) and the result observer. purchase
 * then resets the data source, sets the product id and calls startOrderPayment. That method reads
 * the order id and price, packs role details from ShopManager into a bundle, starts the SDK
 * payment and maps its result code onto the observer.
 */
package com.solsatra.android.hpk.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solsatra.android.hpk.app.ActivityResultHandler;
import com.solsatra.android.hpk.pay.EventCallback;
import com.solsatra.android.hpk.pay.EventObserver;
import com.solsatra.android.hpk.pay.PayResult;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopPay {
	private EventCallback payInfo;

	private static ShopPay instance;
	/**
	 * Must be set before purchase, because startOrderPayment reports every outcome through it,
	 * including an empty order id.
	 */
	private EventObserver callback;

	private ShopPay() {
	}

	public static ShopPay getInstance() {
		if (ShopPay.instance == null) {
			ShopPay.instance = new ShopPay();
		}

		return ShopPay.instance;
	}

	public boolean isPayEnabled() {
		return true;
	}

	public boolean isPaying() {
		return false;
	}

	public void startPay(Activity activity, ActivityResultHandler handler, int payType, Intent resultIntent) {
	}

	public void setPayInfo(EventCallback payInfo) {
		this.payInfo = payInfo;
	}

	public void setCallback(EventObserver callback) {
		this.callback = callback;
	}

    public void setPayHandlers(EventObserver callback, EventCallback payInfo) {
        setCallback(callback);
        setPayInfo(payInfo);
    }


	public boolean onPayActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Needs payInfo, callback, the ShopManager activity, user info and login info to be present,
	 * since each is dereferenced directly.
	 */
	public void startOrderPayment(String id) {
        String content_id = payInfo.getContentId();
        payInfo.getAttribute(id, "replaced_content_id");
        String price = payInfo.getAttribute(id, "price");
        payInfo.getOption(id, "managed");
        payInfo.getOption(id, "subscription");
        String data = payInfo.getOrderData();
        String orderId;
        // The order id comes from the order_id field of the order data JSON. Empty data, malformed
        // JSON or a missing field all yield an empty id, which ends the payment with onPayFailure
        // before the SDK is called.
        if (!TextUtils.isEmpty(data)) {
            try {
                orderId = new JSONObject(data).getString("order_id");
            } catch (JSONException e) {
                orderId = "";
            }
        } else {
            orderId = "";
        }
        TextUtils.isEmpty(content_id);

        Bundle bundle = new Bundle();
        bundle.putString("balance",ShopManager.getInstance().getUserInfo().getBalance());
        bundle.putString("vip",ShopManager.getInstance().getUserInfo().getVip());
        bundle.putString("lv",ShopManager.getInstance().getUserInfo().getLevel());
        bundle.putString("partyName",ShopManager.getInstance().getUserInfo().getPartyName());
        bundle.putString("roleName",ShopManager.getInstance().getUserInfo().getRoleName());
        bundle.putString("roleId",ShopManager.getInstance().getUserInfo().getRoleId());
        bundle.putString("serverName",ShopManager.getInstance().getUserInfo().getServerName());
        if (TextUtils.isEmpty(orderId)) {
            PayResult result = new PayResult("Order ID is empty");
            callback.onPayFailure(result);
            return;
        }
        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderId);
        miBuyInfo.setCpUserInfo(ShopManager.getInstance().getLoginInfo().getUserId());
        // The price string is parsed as a float and truncated toward zero, so "9.99" becomes 9 and
        // "0.5" becomes 0. A non-numeric price throws NumberFormatException here.
        miBuyInfo.setAmount((int)Float.parseFloat(price));
        miBuyInfo.setExtraInfo(bundle);
        // Copied into a final local so the anonymous listener can use it.
        final String paidOrderId = orderId;
        MiCommplatform.getInstance().miUniPay(ShopManager.getInstance().getActivity(), miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Code 0 builds a success result with the order id, the fixed region tag "china"
                // and the user and session ids. -18004 goes to onPayAborted. Every other code goes
                // to onPayFailure, carrying the code except in the default case.
                switch (code) {
                    case 0:
                        PayResult sr = new PayResult(paidOrderId,"china", ShopManager.getInstance().getLoginInfo().getUserId(), ShopManager.getInstance().getLoginInfo().getSessionId());
                        callback.onPaySuccess(sr);
                        break;
                    case -102:
                        PayResult cr = new PayResult(-102,"Payment Failed");
                        callback.onPayFailure(cr);
                        break;
                    case -18006:
                        PayResult fr = new PayResult(-18006,"Payment Failed");
                        callback.onPayFailure(fr);
                        break;
                    case -18003:
                        PayResult ar = new PayResult(-18003,"Payment Failed");
                        callback.onPayFailure(ar);
                        break;
                    case -18004:
                        PayResult oa = new PayResult(-18004,"Payment Failed");
                        callback.onPayAborted(oa);
                        break;
                    case -12:
                        PayResult pr = new PayResult(-12,"Payment Failed");
                        callback.onPayFailure(pr);
                        break;
                    default:
                        PayResult di = new PayResult("Payment Failed");
                        callback.onPayFailure(di);
                        break;
                }
            }
        });
    }

	public String getPayChannel() {
		return "";
	}

	/**
	 * Returns false only when no data source is set. Otherwise it returns true once payment has
	 * begun, even if startOrderPayment then reports a failure such as an empty order id.
	 */
	public boolean purchase(String x0) {
		if(payInfo == null){
			return false;
		}
		payInfo.reset();
		payInfo.setProductId(x0);

		startOrderPayment(x0);

		return true;
	}
}
