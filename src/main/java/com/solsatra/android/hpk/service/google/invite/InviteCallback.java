/*
 * Declares the three invite results that HanJNIBridge forwards from its native invite methods.
 */
package com.solsatra.android.hpk.service.google.invite;

public interface InviteCallback 
{
	public void onInvitationResult(String inviterId, String gcmData, boolean success);
	public void onConvertResult(boolean success);
	public void onInviteStatus(boolean success, String[] invitationIds);
}
