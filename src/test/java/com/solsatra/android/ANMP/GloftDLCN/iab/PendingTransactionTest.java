/*
 * Tests that transactions saved through HPKHelper and AndroidUtilsPlugin outlive a restart of the
 * helper. keep() stores one transaction the way an unfinished purchase is stored. restart() builds
 * a fresh helper whose sendTransaction only records what it would send, starts it, and waits for
 * those sends. The tests then compare the recorded transactions with what was kept or deleted.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftDLCN.MainActivity;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.AndroidUtilsPlugin;
import com.solsatra.android.hpk.login.GameData;
import com.solsatra.android.hpk.shop.ShopManager;
import com.solsatra.android.hpk.utilities.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The engine keeps, drops and re-sends transactions through AndroidUtilsPlugin. */
@RunWith(RobolectricTestRunner.class)
public class PendingTransactionTest {

	/**
	 * Utils.appContext is static, so it would otherwise carry one test's application and
	 * preferences into the next.
	 */
	@Before
	public void setUp() {
		// each test has a new application, and with it new preferences
		ReflectionHelpers.setStaticField(Utils.class, "appContext", null);
	}

	/**
	 * Builds a transaction with state -1, installs it as HPKHelper's static current transaction,
	 * saves it, then registers it for gems_60. The save reads the static field, so the field must
	 * be set first.
	 */
	private static void keep(String id) throws Exception {
		TransactionData tx = new TransactionData(new JSONObject(
				"{\"item_id\":\"gems_60\",\"transaction_id\":\"" + id + "\",\"order_id\":\"O" + id + "\"}"));
		tx.setState(-1);
		ReflectionHelpers.setStaticField(HPKHelper.class, "currentTransaction", tx);
		HPKHelper.saveCurrentTransactionYYB();
		AndroidUtilsPlugin.AddCurrentTransaction("gems_60");
	}

	/** A new helper with nothing in memory, started as MainActivity's plug-in starts it. */
	private static List<TransactionData> restart() throws Exception {
		// Clears the in-memory transaction so that anything sent afterwards can only come from
		// stored data.
		ReflectionHelpers.setStaticField(HPKHelper.class, "currentTransaction", null);
		final List<TransactionData> sent = new CopyOnWriteArrayList<TransactionData>();
		// The override records transactions in place of a real send. A CopyOnWriteArrayList is
		// used because start() may send from another thread.
		HPKHelper helper = new HPKHelper(new ServerInfo(RuntimeEnvironment.getApplication())) {
			@Override
			public void sendTransaction(TransactionData tx) {
				sent.add(tx);
			}
		};
		assertTrue(helper.start());
		shadowOf(Looper.getMainLooper()).idle();
		// Polls for up to 100 × 20 ms = 2 s until the first send arrives. The extra 100 ms lets a
		// late duplicate show up in the size check.
		for (int i = 0; i < 100 && sent.isEmpty(); i++)
			Thread.sleep(20);
		Thread.sleep(100);
		return sent;
	}

	@Test
	public void aPurchaseInterruptedByARestartIsSentAgain() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShopManager.getInstance().login(activity, new GameData("r1", "Hero", "10", "s1", "S1", "0", "0", "P"));
		// InAppBilling.purchaseJson is static and supplies the purchase answer, so
		// requestTransaction ends with transaction t3 stored but not finished.
		InAppBilling.purchaseJson = "{\"item_id\":\"gems_60\",\"transaction_id\":\"t3\",\"order_id\":\"Ot3\"}";
		HPKHelper.getInstance().requestTransaction("gems_60");
		shadowOf(Looper.getMainLooper()).idle();
		List<TransactionData> sent = restart();
		assertEquals(1, sent.size());
		assertEquals("t3", sent.get(0).getTransactionId());
	}

	@Test
	public void pendingTransactionsSurviveARestartAndAreSentAgain() throws Exception {
		// A helper is built before keep() runs, because keep() calls HPKHelper's static save
		// methods.
		new HPKHelper(new ServerInfo(RuntimeEnvironment.getApplication()));
		keep("t1");
		keep("t2");
		// Deleting t1 and then the temp list empties the preference read at the next line, yet t2
		// is still sent on restart with its order id and state.
		AndroidUtilsPlugin.DeletePendingTransaction("t1", "gems_60");
		AndroidUtilsPlugin.DeleteTempList("gems_60");
		assertEquals("", Utils.getPreferenceString("current", "iab_transactions"));

		List<TransactionData> sent = restart();
		assertEquals(1, sent.size());
		assertEquals("t2", sent.get(0).getTransactionId());
		assertEquals("Ot2", sent.get(0).getOrderId());
		assertEquals(-1, sent.get(0).getState());

		// The list grows right after this call with no wait, so the reload sends t2 again
		// synchronously through the helper built in restart().
		AndroidUtilsPlugin.ReloadPendingTransaction();
		assertEquals(2, sent.size());
	}
}
