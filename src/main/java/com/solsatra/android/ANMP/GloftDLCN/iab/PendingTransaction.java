/*
 * Stores transactions as JSON strings under two keys of one preferences file: a slot for the
 * current purchase, and an object that maps transaction ids to saved transactions. startThread
 * works off the main thread and sends the saved current purchase, then each pending one, through
 * HPKHelper. JSON errors are swallowed, so a failed step stops without any sign.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import android.text.TextUtils;

import com.solsatra.android.hpk.utilities.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the current transaction and the pending ones (by transaction id) in the preferences, so
 * they survive a restart.
 */
public class PendingTransaction {
	private static final String PREFERENCES = "iab_transactions";
	private static final String CURRENT = "current";
	private static final String PENDING = "pending";

	private static JSONObject loadPending() throws JSONException {
		String pending = Utils.getPreferenceString(PENDING, PREFERENCES);
		// A missing or empty entry gives a new empty object, so the first add works.
		return TextUtils.isEmpty(pending) ? new JSONObject() : new JSONObject(pending);
	}

	public static void saveCurrentTransaction(TransactionData transaction) {
		try {
			Utils.setPreference(CURRENT, transaction.toJSON().toString(), PREFERENCES);
		} catch (JSONException e) {
		}
	}

	public static void deleteCurrentTransaction() {
		Utils.removePreference(CURRENT, PREFERENCES);
	}

	public static void add(TransactionData transaction) {
		try {
			JSONObject pending = loadPending();
			// Keyed by transaction id: adding the same id again replaces the earlier entry, and
			// every transaction with an empty id shares one slot.
			pending.put(transaction.getTransactionId(), transaction.toJSON());
			Utils.setPreference(PENDING, pending.toString(), PREFERENCES);
		} catch (JSONException e) {
		}
	}

	public static void deletePendingTransaction(String txId) {
		try {
			JSONObject pending = loadPending();
			// Removing an id that is not present leaves the object unchanged, but it is still
			// written back.
			pending.remove(txId);
			Utils.setPreference(PENDING, pending.toString(), PREFERENCES);
		} catch (JSONException e) {
		}
	}

	/**
	 * Sends each pending transaction again through the billing backend.
	 */
	public static void reloadPendingTransaction() {
		try {
			JSONObject pending = loadPending();
			Iterator<String> ids = pending.keys();
			// A broken entry ends the loop, and the entries after it are not sent.
			while (ids.hasNext())
				HPKHelper.getInstance().sendTransaction(new TransactionData(pending.getJSONObject(ids.next())));
		} catch (JSONException e) {
		}
	}

	public static void startThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// a purchase that the previous run left unanswered is sent again too
				try {
					String current = Utils.getPreferenceString(CURRENT, PREFERENCES);
					if (!TextUtils.isEmpty(current))
						HPKHelper.getInstance().sendTransaction(new TransactionData(new JSONObject(current)));
				} catch (JSONException e) {
				}
				// Runs even when the current entry fails to parse, because that exception is
				// caught above.
				reloadPendingTransaction();
			}
		}).start();
	}
}
