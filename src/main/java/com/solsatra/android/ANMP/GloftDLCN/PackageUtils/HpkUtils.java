/*
 * init must run first: it keeps the activity for the later static calls, starts the proxy for it,
 * and registers an exit listener and a login callback that keep isLoggedIn up to date. Login,
 * SwitchAccount and shopExit then reach ShopManager or the proxy with that stored activity.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.Manifest;
import android.app.Activity;

import com.solsatra.android.hpk.HpkProxy;
import com.solsatra.android.hpk.app.ActivityListener;
import com.solsatra.android.hpk.login.LoginCallback;
import com.solsatra.android.hpk.login.LoginInfo;
import com.solsatra.android.hpk.pay.EventCallback;
import com.solsatra.android.hpk.pay.EventObserver;
import com.solsatra.android.hpk.shop.ShopManager;

/**
 * The game's glue to the shop SDK: set up once for the main activity, then login, exit and
 * payment registration go through here.
 */
public class HpkUtils
{
	/**
	 * Set to true on login success and to false on logout; a failed login leaves it unchanged.
	 */
	public static boolean isLoggedIn = false;
	private static Activity activity;

	public static void init(Activity activity)
	{
		HpkUtils.activity = activity;
		HpkProxy.getInstance().initialize(activity);
		HpkProxy.getInstance().setActivityListener(activity, new ActivityListener() {
			@Override
			public void onExit(Activity activity, boolean exit) {
				if (exit) {
					activity.finish();
					// After the activity finishes, the whole process is killed, so no other part
					// of the app keeps running.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
		HpkProxy.getInstance().registerLoginCallback(new LoginCallback() {
			@Override
			public void onLoginSuccess(LoginInfo loginInfo) {
				isLoggedIn = true;
			}

			@Override
			public void onLoginFailed(String message) {
				// "re-login": the permissions are asked for, and the next resume logs in again.
				if (message.equals("re-login")) {
					// Any message other than re-login is ignored; request code 1 comes back with
					// the permission result.
					HpkUtils.activity.requestPermissions(new String[] {
							Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
				}
			}

			@Override
			public void onLogout() {
				isLoggedIn = false;
			}
		});
	}

	public static void Login()
	{
		ShopManager.getInstance().initLogin(activity);
	}

	public static void SwitchAccount()
	{
		// Logs out first, then starts a fresh login on the same stored activity.
		ShopManager.getInstance().logout(activity);
		Login();
	}

	public static void shopExit()
	{
		// Event code 6 makes HpkDispatcher call ShopManager.exit with the listener registered in
		// init, and that listener's onExit may end the process.
		HpkProxy.getInstance().dispatchActivityResult(activity, null, 6, null);
	}

	public static void initPayment(EventCallback bridge, EventObserver observer)
	{
		// Both objects reach ShopManager.setPayHandlers through the dispatcher, the observer first
		// and the callback second.
		HpkProxy.getInstance().registerObserverWithCallback(observer, bridge);
	}

	public static String getShopName()
	{
		// The current shop's name is the URL field of the extra config; ServerInfo uses it to pick
		// an item's billing method.
		return HpkProxy.getInstance().getExtraConfig().getUrl();
	}
}
