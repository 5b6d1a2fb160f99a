/*
 * Connects the in-app billing layer to the HPK payment SDK. The constructor registers a bridge of
 * server-info accessors and a result observer with HpkUtils. requestTransaction turns the stored
 * purchase JSON into the shared current transaction and hands the command to HpkProxy. The
 * observer's callbacks then map each SDK outcome to a transaction state, which sendTransaction
 * packs into a Bundle and passes on by reflection. The static currentTransaction and instance
 * fields are shared by these methods, so a purchase request must run before a payment callback or
 * a static transaction helper touches them.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.HpkUtils;
import com.solsatra.android.hpk.HpkProxy;
import com.solsatra.android.hpk.pay.EventCallback;
import com.solsatra.android.hpk.pay.EventObserver;
import com.solsatra.android.hpk.pay.PayResult;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class HPKHelper extends IABTransaction {
	/**
	 * Lets the SDK read item, billing and order data from this helper's ServerInfo and from
	 * InAppBilling.purchaseJson; it is created once, in the constructor.
	 */
	public EventCallback bridge;
	// 内部变量
	public static PayResult paymentResult;
	private static HPKHelper instance;


	/**
	 * Set only by requestTransaction from the purchase JSON; handleResult and the static save, add
	 * and update helpers read it, so it must be set first.
	 */
	private static TransactionData currentTransaction;

	/**
	 * Success reports 1 and abort reports -3; a failure reports -3 when isPaymentFailure matches
	 * its message for the active store, and -1 otherwise.
	 */
	public EventObserver callback = new EventObserver() {

		@Override
		public void onPaySuccess(PayResult payResult) {
			paymentResult = payResult;
			handleResult(1);
		}

		@Override
		public void onPayFailure(PayResult payResult) {
			paymentResult = payResult;
			handleResult(isPaymentFailure(payResult.getMessage()) ? -3 : -1);
		}

		@Override
		public void onPayAborted(PayResult payResult) {
			handleResult(-3);
			paymentResult = payResult;
		}

	};

	private static String getClassName(int index) {
		return InAppBilling.getString(5, index);
	}

	private static String getStringConst(int index) {
		return InAppBilling.getString(0, index);
	}

	private static String getNonce() {
		return InAppBilling.getString(18, 1);
	}

	HPKHelper(ServerInfo serverInfo) {
		super(serverInfo);
		this.bridge = new EventCallback() {
			// Holds the id from setProductId until reset; it starts empty and reset makes it empty
			// again.
			private String productId = "";

			@Override
			public boolean isValid(String value) {
				return HPKHelper.this.getServerInfo().isValid(value);
			}

			@Override
			public String getData() {
				return HPKHelper.this.getServerInfo().getData();
			}
			
			@Override
			public String getAttribute(String id, String key) {
				return HPKHelper.this.getServerInfo().getItemAttribute(id, key);
			}

			@Override
			public void update() {
				HPKHelper.this.getServerInfo().update();

			}

			@Override
			public String getBillingAttribute(String id, String key) {
				return HPKHelper.this.getServerInfo().getBillingAttribute(id, key);
			}

			@Override
			public String getOrderData() {
				return InAppBilling.purchaseJson;
			}

			// Returns the same value as getBillingAttribute for the same id and key.
			@Override
			public String getOption(String id, String key) {
				return HPKHelper.this.getServerInfo().getBillingAttribute(id, key);
			}

			@Override
			public String getContentId() {
				return productId;
			}

			@Override
			public void setProductId(String id) {
				productId = id;
			}

			@Override
			public void reset() {
				productId = "";
			}

		};
		// Recorded before initPayment so that static helpers such as saveCurrentTransactionYYB can
		// reach this object through getInstance.
		instance = this;
		HpkUtils.initPayment(this.bridge, this.callback);
	}

	/**
	 * Maps the observer code to a stored state: 1 becomes 3, -3 stays -3, and -1 stays -1 and also
	 * sets the message; any other code is stored unchanged. For example, a success call stores 3,
	 * so sendTransaction leaves out the passthrough bytes.
	 */
	private void handleResult(int affectedErrorCode) {
		currentTransaction.setState(affectedErrorCode);
		if (affectedErrorCode == 1)
			currentTransaction.setState(3);
		else if (affectedErrorCode == -3)
			currentTransaction.setState(-3);
		else if (affectedErrorCode == -1) {
			currentTransaction.setMessage("PENDING_TRANSACTION");
			currentTransaction.setState(-1);
		}

		sendTransaction(currentTransaction);
	}

	public static void addCurrentTransaction() {
		PendingTransaction.add(currentTransaction);
	}

	/**
	 * Decides, by substring checks on the failure message keyed by the store name from
	 * HpkUtils.getShopName, whether a failure is reported as -3 rather than -1. Each store has its
	 * own markers, one store matches every message, and an unknown store name never matches.
	 */
	private boolean isPaymentFailure(String str) {
		String shopName = HpkUtils.getShopName();

		if (shopName.equals("huawei")) {
			if (str.contains("Payment Failed") && str.contains("30000")) {
				return true;
			}
		} else if (shopName.equals("oppo")) {
			if (str.contains("cancel") || str.contains("取消支付")) {
				return true;
			}
		} else if (shopName.equals("vivo")) {
			if (str.contains("PAYMENT_RESULT_CODE_CANCEL")) {
				return true;
			}
		} else if (shopName.equals("4399")) {
			if (str.contains("取消")) {
				return true;
			}

		} else if (shopName.equals("xiaomi")) {
			if (str.contains("Payment Failed")) {
				return true;
			}

		} else if (shopName.equals("tencent")) {
			if (str.contains("failed") || str.contains("Failed")) {
				return true;
			}

		} else if (shopName.equals("uc")) {
			if (str.contains("Payment Failed")) {
				return true;
			}

		} else if (shopName.equals("djoy")) {
			if (str.contains("Payment Failed")) {
				return true;
			}

		} else if (shopName.equals("d2qihoo")) {
			if (str.contains("Cancel") || str.contains("支付取消")) {
				return true;
			}

		} else if (shopName.equals("baidu")) {
			if (str.contains("Failed") || str.contains("failed")) {
				return true;
			}

		} else if (shopName.equals("amigo")) {
			if (str.contains("failed") || str.contains("下单和登录的帐号不一致")
					|| str.contains("因安装金立钱包失败导致不能支付") || str.contains("6001")
					|| str.contains("-1")) {
				return true;
			}

		} else if (shopName.equals("mzw")) {
			if (str.contains("支付失败")) {
				return true;
			}
		} else if (shopName.equals("meizu")) {
			if (str.contains("Payment Failed")) {
				return true;
			}

		} else if (shopName.equals("lenovo")) {
			return true;
		} else if (shopName.equals("coolpad")) {
			if (str.contains("-1")) {
				return true;
			}

		} else if (shopName.equals("nubia")) {
			if (str.contains("cancel") || str.contains("支付服务安装失败或未安装")) {
				return true;
			}

		} else {
			return false;
		}

		return false;
	}

	public static void deleteCurrentTransaction() {
		PendingTransaction.deleteCurrentTransaction();
	}

	public static void deletePendingTransaction(String txId) {
		PendingTransaction.deletePendingTransaction(txId);
	}

	public static HPKHelper getInstance() {
		return instance;
	}

	private void saveTransaction() {
		PendingTransaction.saveCurrentTransaction(currentTransaction);
	}

	public static void reloadPendingTransaction() {
		PendingTransaction.reloadPendingTransaction();
	}

	/**
	 * Saves through the constructed instance, so the constructor must have run first.
	 */
	public static void saveCurrentTransactionYYB() {
		getInstance().saveTransaction();
	}

	public static void updateCurrentTransaction(String newPassthroughString) {
		currentTransaction.setPassthrough(newPassthroughString);
	}

	public ServerInfo getServerInfo() {
		return this.serverInfo;
	}

	public void sendTransaction(TransactionData my_txData) {
		Bundle bundle = new Bundle();
		// An empty byte array, used when the order id is null.
		byte[] nullByte = new String().getBytes();

		bundle.putInt(getStringConst(14), 2);
		bundle.putByteArray(getStringConst(19), my_txData.getItemId().getBytes());
		bundle.putByteArray(getStringConst(31), my_txData.getPayload().getBytes());
		bundle.putByteArray(getStringConst(21), ("china").getBytes());
		bundle.putByteArray(getStringConst(35), my_txData.getTransactionId().getBytes());

		// The passthrough is sent for every state except 3, the state handleResult stores on
		// success.
		if (my_txData.getState() != 3)
			bundle.putByteArray(getStringConst(72), my_txData.getPassthrough().getBytes());

		bundle.putInt(getStringConst(16), 1);

		bundle.putInt(getStringConst(15), my_txData.getState());
		
		String shopName = HpkUtils.getShopName();
		// For this store, the value under the transaction id key is replaced by the order id
		// bytes, or by empty bytes when the order id is null.
		if (shopName.equals("tencent")) {
			String castTxId = my_txData.getOrderId();
			bundle.putByteArray(getStringConst(35), castTxId != null ? (castTxId)
					.getBytes() : nullByte);
		}

		// Passes the bundle to a static method looked up by name at run time; any lookup or
		// invocation error is caught and ignored, so a failed send is not reported.
		try {
			Class<?> bundleClass = Class.forName(getClassName(152));
			Method setBundleKeys = bundleClass.getMethod(getStringConst(166),
					Bundle.class);
			Bundle methodArgument = (Bundle) setBundleKeys.invoke(null, bundle);
		} catch (Exception localException) {
		}
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		return HpkProxy.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean requestTransaction(final String command) {

		// The work runs on the main thread, and this method returns true before the command has
		// been handled.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// With no purchase JSON, the request ends as -3 through handleResult, which acts
				// on whatever currentTransaction already holds.
				if (!TextUtils.isEmpty(InAppBilling.purchaseJson)) {
					try {
						String shopName = HpkUtils.getShopName();
						JSONObject data = new JSONObject(InAppBilling.purchaseJson);
						HPKHelper.currentTransaction = new TransactionData(data);
						// For every store except tencent, the transaction is saved before the SDK
						// sees the command; a JSONException skips both the save and the command.
						if (!shopName.equals("tencent")) {
							saveTransaction();
						}
						HpkProxy.getInstance().handleCommand(command);
					} catch (JSONException localJSONException) {
					}
				} else {
					handleResult(-3);
				}
			}

		});

		return true;
	}

	@Override
	public void sendItemList(final String skuJson) {
		// Hands the SKU JSON to the SDK as the "list" extra of a result dispatched with code 104.
		HpkProxy.getInstance().dispatchActivityResult(
				InAppBillingPlugin.getActivityContext(), null, 104,
				new Intent().putExtra("list", skuJson));
	}

	@Override
	public boolean isBillingSupported() {
		return HpkProxy.getInstance().isEnabled();
	}

	@Override
	public void sendItemId(final String itemId) {
		// Same dispatch as sendItemList, but with code 105 and the id in the "itemId" extra.
		HpkProxy.getInstance().dispatchActivityResult(
				InAppBillingPlugin.getActivityContext(), null, 105,
				new Intent().putExtra("itemId", itemId));
	}

	@Override
	public boolean start() {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The return value is discarded; the pending-transaction thread starts right
				// after, on the main thread.
				HpkProxy.getInstance().isInitialized();
				PendingTransaction.startThread();
			}

		});

		return true;
	}

	@Override
	public String getSdkVersion() {
		return HpkProxy.getInstance().getSdkVersion();
	}
	
	@Override
	public void sendRequest105() {
		// Each sendRequest method dispatches a result with its fixed code from 105 to 109 and a
		// null Intent.
		HpkProxy.getInstance().dispatchActivityResult(
				InAppBillingPlugin.getActivityContext(), null, 105, null);
	}

	@Override
	public void sendRequest106() {
		HpkProxy.getInstance().dispatchActivityResult(
				InAppBillingPlugin.getActivityContext(), null, 106, null);
	}

	@Override
	public void sendRequest107() {
		HpkProxy.getInstance().dispatchActivityResult(
				InAppBillingPlugin.getActivityContext(), null, 107, null);
	}

	@Override
	public void sendRequest108() {
		HpkProxy.getInstance().dispatchActivityResult(
				InAppBillingPlugin.getActivityContext(), null, 108, null);
	}

	@Override
	public void sendRequest109() {
		HpkProxy.getInstance().dispatchActivityResult(
				InAppBillingPlugin.getActivityContext(), null, 109, null);
	}

}
