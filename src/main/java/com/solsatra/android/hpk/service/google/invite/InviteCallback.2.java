package com.solsatra.android.hpk.service.google.invite;

/**
 * GoogleInvite reports its results straight through HanJNIBridge, not through this interface.
 */
public interface InviteCallback {

	void onInvitationResult(String data, String data1, boolean rets);
	void onConvertResult(boolean result);
	void onInviteStatus(boolean result, String data[]);

}
