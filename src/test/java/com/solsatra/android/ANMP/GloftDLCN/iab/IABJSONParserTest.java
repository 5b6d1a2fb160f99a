/*
 * Checks that IABJSONParser turns an items JSON string into a ShopProfile. Item fields become item
 * attributes, and each billing_methods entry becomes a billing that is looked up by its type. A
 * non-object entry in the items array ends parsing but keeps the items read before it.
 */
package com.solsatra.android.ANMP.GloftDLCN.iab;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The items JSON becomes ShopProfile items with attributes and billing methods. */
@RunWith(RobolectricTestRunner.class)
public class IABJSONParserTest {

	@Test
	public void itemsAndBillingMethodsAreParsed() {
		// The second item has neither entry_id nor billing_methods, so parsing must not require
		// them.
		ShopProfile profile = new IABJSONParser("{\"items\":[{\"entry_id\":\"1\",\"item\":\"gems_60\",\"price\":\"6\","
				+ "\"billing_methods\":[{\"type\":\"huawei\",\"managed\":\"false\"},{\"type\":\"xiaomi\",\"managed\":\"true\"}]},"
				+ "{\"item\":\"gems_300\",\"price\":\"30\"}]}").getShopProfile();
		cItem gems = profile.getItem("gems_60");
		assertEquals("6", gems.getAttribute("price"));
		// The type key appears only inside billing methods. It serves as the billing's lookup key,
		// so neither the item nor the billing keeps it as an attribute.
		assertNull(gems.getAttribute("type"));
		assertEquals("true", gems.getBilling("xiaomi").getAttribute("managed"));
		assertNull(gems.getBilling("xiaomi").getAttribute("type"));
		assertEquals("30", profile.getItem("gems_300").getAttribute("price"));
	}

	@Test
	public void malformedJsonKeepsTheItemsBefore() {
		// The bare string "x" is not an object. Item a, read before it, stays in the profile, and
		// item b after it is never added.
		ShopProfile profile = new IABJSONParser("{\"items\":[{\"item\":\"a\"},\"x\",{\"item\":\"b\"}]}").getShopProfile();
		assertNotNull(profile.getItem("a"));
		assertNull(profile.getItem("b"));
	}
}
