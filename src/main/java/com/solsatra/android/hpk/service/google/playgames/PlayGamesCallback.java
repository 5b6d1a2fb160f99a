/*
 * Declares the Play Games callbacks that a listener registered through
 * HanJNIBridge.SetHanGPGameListener receives. The callbacks run with the bridge method's arguments
 * on the thread that called the bridge. Several callback names differ from the event the bridge
 * reports through them; for example, onSignInFinished receives the achievements-screen result.
 * Implementers should follow the bridge's mapping rather than the names. Status values are plain
 * ints and booleans with no meaning fixed here.
 */
package com.solsatra.android.hpk.service.google.playgames;

public interface PlayGamesCallback 
{
	public void onAchievementActionDone(int uniqueid,String achievementid,int errorcode);
	public void onAchievementLoaded(int status, int state, int type, int steps, long timestamp, String achievementid, String name, String description, String imageUrl, String extraData);
	public void onAchievementMultipleDone(boolean status);
	public void onAchievementReset(String achievementid, boolean status);
	public void onAchievementsLoaded(int status);
	public void onAchievementsResetDone(boolean status);
	/**
	 * Receives the disconnect result, while onDisconnectFinished receives the connect result.
	 */
	public void onConnectFinished(boolean status);
	public void onConnectStatus(int value);
	public void onDisconnectFinished(boolean status);
	public void onDisplayScreenClosed();
	public void onLeaderboardRowsLoaded(int uniqueid, String errorMessage, int errorcode);
	public void onLeaderboardRowLoaded(int uniqueid, long rank, long score, long time, String lid, String playerid, String displayName ,String extraData1 , String extraData2);
	public void onLeaderboardScoreReset(String leaderboardid, boolean status);
	/**
	 * Called with the submit's unique id in status and the leaderboard id in Details.
	 */
	public void onLeaderboardSubmitDone(int status, String Details);
	public void onPlayerScoreLoaded(int status, int result, int length, int rank, long score, String data, String data2, String data3, String data4, String data5);
	public void onPlayerRowLoaded(int status,int page,String leaderboardId, String lastScoreID, String displayName);
	public void onPlayerCenteredRowsLoaded(int status,String PlayerId,String Name,boolean AvatarSet,String AvatarURL,boolean HiResSet,String HiResURL,boolean BannerSet,String BannerURL,boolean TagLineSet,String TagLine,String ProfileURL,int Level,int LevelNumber,boolean NeedsLayer,int ID);
	public void onRowsLoaded(long rank, long score, long time, String lid, String playerid, String displayName, String extraData1, String extraData2);
	public void onTopRowsLoaded(int status, String PlayerId, String Name , boolean AvatarSet, String AvatarURL, boolean HiResSet, String HiResURL, long score, long Score_Rank,int numberofscores );
	public void onSignInFinished(boolean status);
	public void onAccessTokenReceived(boolean value, String accessToken);
	/**
	 * The bridge passes the task value first, so it lands in the parameter named status.
	 */
	public void onProfileActionDone(int status, int task, String result);
	public void onSignStateChanged(boolean signed_in);
}
