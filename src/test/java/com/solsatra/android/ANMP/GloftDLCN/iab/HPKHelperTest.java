/*
 * Drives HPKHelper purchases through a logged-in MainActivity, feeding canned purchase JSON and
 * checking transaction state, the saved record and the payment message. The cases are unpaid,
 * paid, empty JSON and empty order id, followed by the per-shop failure rules and billing support.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftDLCN.MainActivity;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.HpkUtils;
import com.solsatra.android.hpk.login.GameData;
import com.solsatra.android.hpk.shop.ShopConfigs;
import com.solsatra.android.hpk.shop.ShopManager;
import com.solsatra.android.hpk.utilities.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Purchase and billing requests, through the helper the plug-in starts with MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HPKHelperTest {
	private Activity activity;
	private HPKHelper helper;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Reset so the login in setUp starts from a logged-out state rather than one left by
		// another test.
		HpkUtils.isLoggedIn = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ShopManager.getInstance().login(activity, new GameData("r1", "Hero", "10", "s1", "S1", "0", "0", "P"));
		helper = HPKHelper.getInstance();
	}

	private TransactionData purchase(String json) {
		// The static purchaseJson is the data each purchase request is answered with.
		InAppBilling.purchaseJson = json;
		assertTrue(helper.requestTransaction("gems_60"));
		shadowOf(Looper.getMainLooper()).idle();
		// currentTransaction is a private static in HPKHelper, read by reflection after the looper
		// has delivered the result.
		return ReflectionHelpers.getStaticField(HPKHelper.class, "currentTransaction");
	}

	@Test
	public void unpaidPurchaseIsSavedAndReportedAsFailure() {
		TransactionData tx = purchase("{\"item_id\":\"gems_60\",\"transaction_id\":\"t1\",\"order_id\":\"A1\"}");
		assertEquals("Payment Failed", HPKHelper.paymentResult.getMessage());
		// Without a replaced payment SDK the purchase is reported unpaid: state -3, and order A1
		// is stored in the iab_transactions preference.
		assertEquals(-3, tx.getState());
		assertTrue(Utils.getPreferenceString("current", "iab_transactions").contains("\"A1\""));
	}

	@Test
	public void paidPurchaseGivesState3AtTheProfilePrice() {
		MiCommplatform sdk = MiCommplatform.getInstance();
		final MiBuyInfo[] bought = new MiBuyInfo[1];
		// The payment SDK singleton is swapped for a subclass that records the buy info and
		// reports result 0, taken as paid. finally restores the original for other tests.
		ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", new MiCommplatform() {
			@Override
			public void miUniPay(Activity a, MiBuyInfo info, OnPayProcessListener listener) {
				bought[0] = info;
				listener.finishPayProcess(0);
			}
		});
		try {
			assertEquals(3, purchase("{\"item_id\":\"gems_60\",\"order_id\":\"A2\"}").getState());
			// The amount sent to the SDK, 6, comes from the item's profile price, since the
			// purchase JSON carries none.
			assertEquals(6, (int) ReflectionHelpers.getField(bought[0], "amount"));
		} finally {
			ReflectionHelpers.setStaticField(MiCommplatform.class, "instance", sdk);
		}
	}

	@Test
	public void emptyPurchaseJsonReportsMinus3OnTheLastTransaction() throws Exception {
		TransactionData last = new TransactionData(new JSONObject("{\"transaction_id\":\"t0\"}"));
		ReflectionHelpers.setStaticField(HPKHelper.class, "currentTransaction", last);
		// Empty JSON creates no transaction, so the earlier one stays current and is marked -3.
		assertSame(last, purchase(""));
		assertEquals(-3, last.getState());
	}

	@Test
	public void emptyOrderIdFailsBeforeTheSdkAndStaysPending() {
		TransactionData tx = purchase("{\"item_id\":\"gems_60\",\"order_id\":\"\"}");
		assertEquals("Order ID is empty", HPKHelper.paymentResult.getMessage());
		// An empty order id stops before the SDK is called, leaving state -1 with the pending
		// message.
		assertEquals(-1, tx.getState());
		assertEquals("PENDING_TRANSACTION", tx.getMessage());
	}

	private boolean isPaymentFailure(String shop, String message) {
		// isPaymentFailure is private and depends on the shop set in ShopConfigs, so the shop is
		// switched here and reset to the default in finally.
		ShopConfigs.getShopInfo().setUrl(shop);
		try {
			return ReflectionHelpers.callInstanceMethod(helper, "isPaymentFailure",
					ClassParameter.from(String.class, message));
		} finally {
			ShopConfigs.getShopInfo().setUrl("xiaomi");
		}
	}

	@Test
	public void isPaymentFailureFollowsTheShopRules() {
		// The default shop counts only Payment Failed. The next shop needs the code 30000
		// appended, the third counts any message, and an unknown shop counts none.
		assertTrue(isPaymentFailure("xiaomi", "Payment Failed"));
		assertFalse(isPaymentFailure("xiaomi", "Order ID is empty"));
		assertFalse(isPaymentFailure("huawei", "Payment Failed"));
		assertTrue(isPaymentFailure("huawei", "Payment Failed 30000"));
		assertTrue(isPaymentFailure("lenovo", "anything"));
		assertFalse(isPaymentFailure("unknown", "Payment Failed"));
	}

	@Test
	public void billingIsSupportedAtTheShopVersion() {
		assertTrue(helper.isBillingSupported());
		assertEquals("1.0.0", helper.getSdkVersion());
	}
}
