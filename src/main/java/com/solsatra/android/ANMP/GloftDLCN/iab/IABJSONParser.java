/*
 * Builds a ShopProfile from item JSON. parse reads the top-level "items" array, turns each entry
 * into a cItem with its cBilling methods, and adds each item to the profile created in the
 * constructor. Repeated parse calls append to the same profile.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class IABJSONParser 
{
	public final String appName = "InAppBilling";
	boolean loaded = false;
	boolean hasItems = false;
	String  currentName = null;
	String  currentValue = null;

	/**
	 * After parsing, these point at the last item and billing method read.
	 */
	public cItem currentItem = null;
	public cBilling currentBilling = null;
	private ShopProfile shopProfile = null;
	
	
	public IABJSONParser(String json)
	{
		this();
		parse(json);
	}
	
	public IABJSONParser()
	{
		super();
		this.shopProfile = new ShopProfile();
	}
	
	public ShopProfile getShopProfile() {
		return this.shopProfile;
	}
	
	/**
	 * Null or empty input leaves the profile unchanged. Any exception, such as a missing "items"
	 * array, stops parsing, and items added before it stay in the profile.
	 */
	public void parse( String json )
	{
		try {
			if(TextUtils.isEmpty(json))
				return;
			
			JSONObject jsonRes = new JSONObject(json);
			JSONArray arrayItems = jsonRes.getJSONArray("items");
				
			for(int i = 0; i < arrayItems.length(); i++) {
				
				JSONObject info = arrayItems.getJSONObject(i);
				
				Iterator<?> iter = info.keys();
				currentItem = new cItem();
				String key = null;
				String value = null;
				while(iter.hasNext()) {
					key = iter.next().toString();		
					// Each object in "billing_methods" becomes a cBilling: its "type" sets the
					// type and is also recorded on the item, and other keys become attributes. key
					// is reused here, which is harmless because the outer loop reads its next key
					// afresh.
					if(key.equals("billing_methods")) {
					    JSONArray arrayMethods = info.getJSONArray("billing_methods");
					    for(int j = 0; j < arrayMethods.length(); j++)
					    {
					    	JSONObject method = arrayMethods.getJSONObject(j);
					    	Iterator<?> iterMethods = method.keys();
					    	currentBilling = new cBilling();
					    	while(iterMethods.hasNext()) {
					    		key = iterMethods.next().toString();
					    		value = method.getString(key);
							
								if(key.equals("type")) {
									currentBilling.setType(value);
									currentItem.addBillingType(value);
								}
								else {
									currentBilling.addAttribute(key, value);
								}
					    	}
					    	currentItem.addBilling(currentBilling);
					    }						    
					}
					else {
						value = info.getString(key);
						// "entry_id" and "item" get their own setters; every other key becomes a
						// generic item attribute.
						if(key.equals("entry_id"))
							currentItem.setEntryId(value);
						else if(key.equals("item"))
							currentItem.setItem(value);
						else							
							currentItem.addAttribute(key, value);
					}
					
				}
				// An item is added only after all of its keys have parsed.
				this.shopProfile.addItem(currentItem);
			}
		} catch(Exception e) {
			dbg_exception(e);
		}
	}

	private static final void dbg_exception(Exception e) {
	}
}
