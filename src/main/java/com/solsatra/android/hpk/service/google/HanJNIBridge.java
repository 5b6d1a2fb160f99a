/*
 * Routes native-side results into Java listeners. Each static method checks one listener slot and,
 * when it is set, calls a single callback with its arguments unchanged and on the calling thread.
 * Invite results use the slot filled by SetHanGoogleInviteListener, and Play Games results use the
 * slot filled by SetHanGPGameListener. A result that arrives while its slot is null is dropped,
 * not queued, so listeners need registering before the native side reports. The callback each
 * method reaches is set by its body, not implied by its name, so check that mapping before
 * renaming either side.
 */
package com.solsatra.android.hpk.service.google;

import com.solsatra.android.hpk.service.google.invite.InviteCallback;
import com.solsatra.android.hpk.service.google.playgames.PlayGamesCallback;

/**
 * Forwards invite and Play Games results to the registered listeners.
 */
public class HanJNIBridge
{
    /**
     * One invite listener at a time; SetHanGoogleInviteListener replaces it, and null stops invite
     * forwarding.
     */
    private static InviteCallback inviteListener;
	/**
	 * One Play Games listener shared by every NativePlayGames method, replaced wholesale by
	 * SetHanGPGameListener.
	 */
	private static PlayGamesCallback playGamesListener;
	
    public static void SetHanGPGameListener(PlayGamesCallback _listener)
	{
		playGamesListener = _listener;
	}


    /**
     * The three values reach onInvitationResult unchanged, and a null inviterId or gcmData is
     * passed on as is.
     */
    public static void NativeAppRefferalUpdate(String inviterId, String gcmData, boolean success)
    {
        if(inviteListener != null)
        {
            inviteListener.onInvitationResult(inviterId,gcmData,success);
        }
    }

    public static void NativeAppInviteConversion(boolean success)
    {
        if(inviteListener != null)
        {
            inviteListener.onConvertResult(success);
        }
    }

    /**
     * The ids array is handed over by reference, so changes the listener makes to it are visible
     * to the caller.
     */
    public static void NativeAppInviteResult(boolean  status , String[] ids )
    {
        if(inviteListener != null)
        {
            inviteListener.onInviteStatus(status, ids);
        }
    }

    /**
     * Delivers one row's fields to onRowsLoaded; nothing here collects rows, so the listener sees
     * every call separately.
     */
    public static void NativePlayGamesOnLeaderboardRowLoaded(long rank, long score, long time, String lid, String playerid, String displayName, String extraData1, String extraData2) 
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onRowsLoaded(rank, score, time, lid, playerid, displayName, extraData1, extraData2);
    	}
    }

    public static void NativePlayGamesOnLeaderboardLoaded(int status,int page,String leaderboardId, String lastScoreID, String displayName) 
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onPlayerRowLoaded(status, page, leaderboardId, lastScoreID, displayName);
    	}
    }

    /**
     * Reports through onAchievementsResetDone, so a listener handles the leaderboard-screen result
     * in that method.
     */
    public static void NativePlayGamesOnLeaderboardsDisplayScreen(boolean status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onAchievementsResetDone(status);
    	}
    }

    public static void NativePlayGamesOnAchievementsLoaded(int status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onAchievementsLoaded(status);
    	}
    }

    /**
     * Ten values pass in order; state, type and steps are all int, so a reordering would still
     * compile.
     */
    public static void NativePlayGamesOnAchievementLoaded(int status, int state, int type, int steps, long timestamp, String achievementid, String name, String description, String imageUrl, String extraData)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onAchievementLoaded(status, state, type, steps, timestamp, achievementid, name, description, imageUrl, extraData);
    	}
    }

    public static void NativePlayGamesOnAchievementReset(String achievementid, boolean status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onAchievementReset(achievementid, status);
    	}
    }

    /**
     * Reports through onSignInFinished, so the achievements-screen result arrives in that method.
     */
    public static void NativePlayGamesOnAchievementDisplayScreen(boolean status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onSignInFinished(status);
    	}
    }
    
    /**
     * All sixteen profile values go to onPlayerCenteredRowsLoaded in order, with each boolean Set
     * flag just before the value it accompanies. The order must stay aligned with the interface,
     * because many neighbours share a type and a swap would still compile.
     */
    public static void NativePlayGamesOnPersonLoaded(int Status,String PlayerId,String Name,boolean AvatarSet,String AvatarURL,boolean HiResSet,String HiResURL,boolean BannerSet,String BannerURL,boolean TagLineSet,String TagLine,String ProfileURL,int Level,int LevelNumber,boolean NeedsLayer,int ID)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onPlayerCenteredRowsLoaded(Status, PlayerId, Name, AvatarSet, AvatarURL, HiResSet, HiResURL, BannerSet, BannerURL, TagLineSet, TagLine, ProfileURL, Level, LevelNumber, NeedsLayer, ID);
    	}
    }
    
    public static void NativePlayGamesOnLeaderboardScoreReset(String leaderboardid, boolean status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onLeaderboardScoreReset(leaderboardid, status);
    	}
    }

    public static void NativePlayGamesOnAchievementMultipleActionsDone(boolean  status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onAchievementMultipleDone(status);
    	}
    }

    /**
     * Sends the failure to onLeaderboardRowsLoaded as unique id, message and error code.
     */
    public static void NativePlayGamesOnAchievementMultipleActionsFailed(int uniqueid,String errorMessage,int errorcode )
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onLeaderboardRowsLoaded(uniqueid, errorMessage, errorcode);
    	}
    }
    
    /**
     * Takes no arguments and only triggers onDisplayScreenClosed.
     */
    public static void NativePlayGamesOnPlusButtonClicked()
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onDisplayScreenClosed();
    	}
    }
    
    public static void NativePlayGamesOnPlusButtonStateChanged(int value)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onConnectStatus(value);
    	}
    }
    
    
    /**
     * Reaches onTopRowsLoaded; score and Score_Rank are both long, so only position keeps them
     * apart.
     */
    public static void NativePlayGamesOnPlayerLoaded(int status, String PlayerId, String Name , boolean AvatarSet, String AvatarURL, boolean HiResSet, String HiResURL, long score, long Score_Rank,int numberofscores ) 
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onTopRowsLoaded(status, PlayerId, Name, AvatarSet, AvatarURL, HiResSet, HiResURL, score, Score_Rank, numberofscores);
    	}
    }    
    
    public static void NativePlayGamesOnAchievementActionDone(int uniqueid,String achievementid ,int errorcode )
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onAchievementActionDone(uniqueid, achievementid, errorcode);
    	}
    }
    
    
    /**
     * Forwards to onLeaderboardRowLoaded, the per-row callback that also carries the unique id.
     */
    public static void NativePlayGamesOnScoreLoaded(int uniqueid, long rank, long score, long time, String lid, String playerid, String displayName ,String extraData1 , String extraData2) 
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onLeaderboardRowLoaded(uniqueid, rank, score, time, lid, playerid, displayName, extraData1, extraData2);
    	}
    }
	
    /**
     * onLeaderboardSubmitDone names its first parameter status, so listeners receive the unique id
     * there.
     */
    public static void NativePlayGamesOnLeaderboardSubmitScoreDone(int uniqueid,String lid) 
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onLeaderboardSubmitDone(uniqueid, lid);
    	}
    }
    
    /**
     * The token goes to onAccessTokenReceived unchanged, whatever the status flag says.
     */
    public static void NativePlayGamesOnReceivedAccessToken(boolean status, String accessToken)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onAccessTokenReceived(status, accessToken);
    	}
    }

    /**
     * Passes task, status and result in that order, while the interface declares status, task and
     * result. As a result, a listener's status parameter holds the task value.
     */
    public static void NativePlayGamesOnProfileActionDone(int task, int status, String result)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onProfileActionDone(task, status, result);
    	}
    }

    /**
     * The connect result is delivered to onDisconnectFinished, and the method below delivers the
     * disconnect result to onConnectFinished, so listeners must read them with that pairing.
     */
    public static void NativePlayGamesOnConnectFinished(boolean status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onDisconnectFinished(status);
    	}
    }
    
    public static void NativePlayGamesOnDisconnectFinished(boolean status)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onConnectFinished(status);
    	}
    }

    public static void NativePlayGamesOnSignStateChanged(boolean signed_in)
    {
    	if(playGamesListener != null)
    	{
    		playGamesListener.onSignStateChanged(signed_in);
    	}
    }
    
    /**
     * Replaces any earlier invite listener; invite results arriving before this call are dropped.
     */
    public static void SetHanGoogleInviteListener(InviteCallback _listener)
	{
    	inviteListener = _listener;
	}
}
