package com.solsatra.android.ANMP.GloftDLCN.iab;

import java.util.ArrayList;

/**
 * The items of the shop, looked up by their "item" id.
 */
public class ShopProfile {
	private ArrayList<cItem> items = new ArrayList<cItem>();

	public void addItem(cItem item) {
		items.add(item);
	}

	public cItem getItem(String id) {
		for (cItem item : items) {
			if (id.equals(item.getItem()))
				return item;
		}
		return null;
	}
}
