package com.solsatra.android.ANMP.GloftDLCN.iab;

import java.util.HashMap;

/**
 * One billing method of an item: its type and its other keys.
 */
public class cBilling {
	private String type;
	private HashMap<String, String> attributes = new HashMap<String, String>();

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void addAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}
}
