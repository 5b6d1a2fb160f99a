package com.solsatra.android.ANMP.GloftDLCN.iab;

public class InAppBilling {
	/** The current purchase, set by the engine before it asks for a transaction. */
	public static String purchaseJson;

	/**
	 * A table of hidden strings. The tables are not part of this source, so no text is decoded
	 * here: every entry is empty.
	 */
	public static String getString(int table, int index) {
		return "";
	}
}
