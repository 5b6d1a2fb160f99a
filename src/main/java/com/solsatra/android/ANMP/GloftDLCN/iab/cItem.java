/*
 * Holds one item's id, its free-form attributes and its billing methods. ShopProfile finds the
 * item by getItem, and ServerInfo then picks a billing method by the shop name.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One item of the shop profile, with its attributes and billing methods.
 */
public class cItem {
	private String entryId;
	private String item;
	private HashMap<String, String> attributes = new HashMap<String, String>();
	/**
	 * The type list is kept apart from the billing objects, and getBilling searches only the
	 * objects.
	 */
	private ArrayList<String> billingTypes = new ArrayList<String>();
	private ArrayList<cBilling> billings = new ArrayList<cBilling>();

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItem() {
		return item;
	}

	public void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public void addBillingType(String type) {
		billingTypes.add(type);
	}

	public void addBilling(cBilling billing) {
		billings.add(billing);
	}

	public cBilling getBilling(String type) {
		for (cBilling billing : billings) {
			// The first billing whose type matches is returned; a null argument throws, and a
			// billing with no type is skipped.
			if (type.equals(billing.getType()))
				return billing;
		}
		return null;
	}
}
