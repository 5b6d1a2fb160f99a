package com.solsatra.android.hpk.service.google.playgames;

/**
 * The positional data, dataN and retsN parameters are only told apart by order, so implementers
 * must keep each signature exactly as declared.
 */
public interface PlayGamesCallback {

	void onSignStateChanged(boolean result);
	void onAccessTokenReceived(boolean result, String token);
	void onDisconnectFinished(boolean result);
	void onConnectFinished(boolean result);
	void onDisplayScreenClosed();

	void onSignInFinished(boolean result);
	void onConnectStatus(int status);

	void onAchievementsLoaded(int status);
	void onAchievementActionDone(int status, String achievementId, int action);
	void onAchievementsResetDone(boolean result);
	void onAchievementMultipleDone(boolean result);
	void onAchievementReset(String achievementId, boolean result);

	void onRowsLoaded(long status, long count, long total, String data, String data1, String data2, String data3, String data4);
	void onLeaderboardSubmitDone(int status, String leaderboardId);
	void onPlayerScoreLoaded(int status, int result, int length, int rank, long score, String data, String data2, String data3, String data4, String data5);
	void onTopRowsLoaded(int status, String leaderboardId, String data1, boolean rets2, String data3, boolean rets4, String data5, long rank, long score, int length);
	void onLeaderboardRowsLoaded(int status, String leaderboardId, int length);
	void onLeaderboardRowLoaded(int status, long rank, long score, long timestamp, String data, String data2, String data3, String data4, String data5);
	void onLeaderboardScoreReset(String leaderboardId, boolean result);
	void onPlayerRowLoaded(int status, int rank, String data, String data1, String data2);

	/**
	 * Sixteen arguments in a fixed order. rank and score are int here, but long in
	 * onTopRowsLoaded.
	 */
	void onPlayerCenteredRowsLoaded(int status, String leaderboardId, String data1, boolean rets2, String data3, boolean rets4, String data5, boolean rets6, String data7, boolean rets8, String data9, String data10, int rank, int score, boolean rets11, int length);
	
	void onProfileActionDone(int action, int status, String data);
}
