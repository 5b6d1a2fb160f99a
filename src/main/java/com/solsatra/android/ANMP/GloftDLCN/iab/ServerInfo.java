package com.solsatra.android.ANMP.GloftDLCN.iab;

import android.content.Context;

import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.HpkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The shop profile: the items JSON shipped in the assets, parsed into a ShopProfile. Billing
 * attributes are those of the item's billing method for the current shop.
 */
public class ServerInfo {
	private static final String PROFILE_FILE = "shop_profile.json";

	private Context context;
	private String data;
	private ShopProfile shopProfile;

	public ServerInfo(Context context) {
		this.context = context;
		update();
	}

	/**
	 * Reads the file again. A file that cannot be read leaves an empty profile.
	 */
	public void update() {
		data = "";
		try {
			InputStream in = context.getAssets().open(PROFILE_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
			data = out.toString("UTF-8");
		} catch (IOException e) {
		}
		shopProfile = new IABJSONParser(data).getShopProfile();
	}

	public String getData() {
		return data;
	}

	public boolean isValid(String id) {
		return shopProfile.getItem(id) != null;
	}

	public String getItemAttribute(String id, String key) {
		return shopProfile.getItem(id).getAttribute(key);
	}

	public String getBillingAttribute(String id, String key) {
		return shopProfile.getItem(id).getBilling(HpkUtils.getShopName()).getAttribute(key);
	}
}
