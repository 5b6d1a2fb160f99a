/*
 * Sets the contract every billing backend fills in. The constructor keeps the shop profile for
 * subclasses, and the abstract methods cover starting, item lists and ids, transaction commands,
 * activity results and the numbered requests.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import android.content.Intent;

/**
 * Base of a billing backend: it holds the shop profile and takes the game's billing requests.
 */
public abstract class IABTransaction {
	/**
	 * Shared with subclasses; it holds the very object passed to the constructor.
	 */
	protected ServerInfo serverInfo;

	public IABTransaction(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	/**
	 * Returns whether this backend took the result.
	 */
	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract boolean requestTransaction(String command);

	public abstract void sendItemList(String skuJson);

	public abstract boolean isBillingSupported();

	public abstract void sendItemId(String itemId);

	public abstract boolean start();

	public abstract String getSdkVersion();

	public abstract void sendRequest105();

	public abstract void sendRequest106();

	public abstract void sendRequest107();

	public abstract void sendRequest108();

	public abstract void sendRequest109();
}
