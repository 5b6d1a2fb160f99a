/*
 * Reads and writes the same seven keys, so a transaction saved with toJSON and read back keeps
 * every field. PendingTransaction relies on this round trip to keep transactions across a restart.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One transaction, read from the purchase JSON (or from its saved copy, which adds the state and
 * the message). Missing keys read as empty.
 */
public class TransactionData {
	private String itemId;
	private String payload;
	private String transactionId;
	private String orderId;
	private String passthrough;
	private int state;
	private String message;

	public TransactionData(JSONObject json) {
		itemId = json.optString("item_id");
		payload = json.optString("payload");
		transactionId = json.optString("transaction_id");
		orderId = json.optString("order_id");
		passthrough = json.optString("passthrough");
		// A state that is missing or not a number reads as 0.
		state = json.optInt("state");
		message = json.optString("message");
	}

	/**
	 * For example, {"item_id":"gem"} read in comes back out with all seven keys: six strings, five
	 * of them empty, and state 0.
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("item_id", itemId);
		json.put("payload", payload);
		json.put("transaction_id", transactionId);
		json.put("order_id", orderId);
		json.put("passthrough", passthrough);
		json.put("state", state);
		json.put("message", message);
		return json;
	}

	public String getItemId() {
		return itemId;
	}

	public String getPayload() {
		return payload;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPassthrough() {
		return passthrough;
	}

	/**
	 * Only passthrough, state and message can change after construction; the ids and the payload
	 * stay as they were read.
	 */
	public void setPassthrough(String passthrough) {
		this.passthrough = passthrough;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
