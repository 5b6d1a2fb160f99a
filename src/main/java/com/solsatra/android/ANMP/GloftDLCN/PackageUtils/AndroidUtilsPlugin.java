/*
 * Collects static helpers that open the in-game portal and notice-board views, fetch a portal URL
 * and JSON over HTTP, pass purchase and account calls on to HPKHelper and HpkUtils, and start logo
 * downloads and social sharing. The portal URL is worked out once and cached in a static field. It
 * comes from native code first, then from a config endpoint. The portal, notice board and logo
 * objects are built lazily on background threads and kept in static fields until the matching
 * Close method clears them. onPluginStart must run before GetMainLayout, because it sets the
 * activity reference that GetMainLayout reads.
 */
package com.solsatra.android.ANMP.GloftDLCN.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftDLCN.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftDLCN.GameLogo;
import com.solsatra.android.ANMP.GloftDLCN.MainActivity;
import com.solsatra.android.ANMP.GloftDLCN.NoticeBoard;
import com.solsatra.android.ANMP.GloftDLCN.PackageUtils.PluginSystem.PluginLifecycle;
import com.solsatra.android.ANMP.GloftDLCN.Policy;
import com.solsatra.android.ANMP.GloftDLCN.iab.HPKHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidUtilsPlugin implements PluginLifecycle
{
	/**
	 * Base of the config request in getPortalURL; together with gameConfigId it forms serverUrl +
	 * "/config/" + id + "/datacenters/chn/urls".
	 */
	private static String serverUrl		= "https://config.example:20001";
	private static String gameConfigId	= "YOUR_GAME_CONFIG_ID";
	/**
	 * null means native code has not been asked yet; an empty string means no lookup has produced
	 * a URL.
	 */
	private static String portalUrl		= null;

	private static GameLogo			gameLogo;
	/**
	 * Held weakly so this static field does not keep the activity alive.
	 */
	private static WeakReference<Activity>	activityRef;
	private static ViewGroup		rootView;

	private static NoticeBoard		noticeBoard;
	private static Policy			ingamePortal;

	/**
	 * Reads MainActivity.instance directly, not activityRef, so it works before onPluginStart.
	 */
	public static Activity GetMainActivity()
	{
		return MainActivity.instance;
	}

	public static RelativeLayout GetMainLayout(){
		return (( MainActivity ) activityRef.get()).getMainLayout();
	}

	public static String GetChannelName() {
		return AndroidUtils.GetMetaDataValue("CHANNEL_NAME");
	}

	public static native String nativeGetPortalUrl();

	public static native String nativeGetPandoraUrl();

	/**
	 * Returns the cached value if it is non-empty; otherwise asks nativeGetPortalUrl, and if that
	 * gives null or empty, fetches the config JSON and takes its game_portal field.
	 */
	public static String getPortalURL()
	{
		if(portalUrl == null)
			portalUrl = nativeGetPortalUrl();

		if(portalUrl == null || portalUrl.equals(""))
		{
			// Set to empty before the request so a failed fetch still returns non-null; because
			// empty fails the check above, later calls retry the network but skip the native call.
			portalUrl = "";
			
			BufferedReader reader = null;
			
			try
			{
				HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl+"/config/"+gameConfigId+"/datacenters/chn/urls").openConnection();

				if(connection.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					InputStream input = connection.getInputStream();
					reader = new BufferedReader(new InputStreamReader(input));
					
					StringBuffer response = new StringBuffer();
					String line;

					while((line = reader.readLine()) != null) {
						response.append(line);
						// Stripped line breaks are replaced by '\r', which the JSON parser treats
						// as whitespace.
						response.append('\r');
					}
					
					reader.close();

					JSONObject jsonResponse = new JSONObject(response.toString());
					String gamePortalUrl = jsonResponse.getString("game_portal");
					// getString throws JSONException when game_portal is absent, which the catch
					// below prints; an empty value leaves portalUrl empty.
					if(gamePortalUrl != null && !gamePortalUrl.equals(""))
					{
						portalUrl = gamePortalUrl;
					}
				}
				// Reached only when no exception is thrown; on any error the method returns the
				// empty portalUrl.
				connection.disconnect();
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			finally
			{
				if(reader != null)
				{
					try
					{
						reader.close();
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
			}
		}
		
		return portalUrl;
	}
	
	/**
	 * Returns the parsed body only for HTTP 200; any other status, an I/O error or a body that is
	 * not a JSON object yields null.
	 */
	public static JSONObject getHttpResponse(String url)
	{
		JSONObject jsonResponse = null;
		HttpURLConnection connection = null;
		BufferedReader reader = null;

		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			// 60000 ms gives one minute to connect and one minute per read; getPortalURL sets no
			// timeouts.
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			
			int responseCode = connection.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK)
			{
				InputStream input = connection.getInputStream();

				reader = new BufferedReader(new InputStreamReader(input));
				
				StringBuffer response = new StringBuffer();
				String line;

				while((line = reader.readLine()) != null) {
					response.append(line);
					response.append('\r');
				}
				
				reader.close();

				jsonResponse = new JSONObject(response.toString());
			}

			connection.disconnect();
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(reader != null)
			{
				try
				{
					reader.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return jsonResponse;
	}

	/**
	 * Only forwards the call; HPKHelper is not given the sku.
	 */
	public static void AddCurrentTransaction(String sku)
	{
		HPKHelper.addCurrentTransaction();
	}

	public static void ReloadPendingTransaction()
	{
		HPKHelper.reloadPendingTransaction();
	}

	/**
	 * Only content is passed on; sku is not used.
	 */
	public static void DeletePendingTransaction(String content, String sku)
	{
		HPKHelper.deletePendingTransaction(content);
	}

	public static void DeleteTempList(String sku)
	{
		HPKHelper.deleteCurrentTransaction();
	}

	public static void SwitchAccount()
	{
		HpkUtils.SwitchAccount();
	}

	public static void ShowHPKExitPopup()
	{
		HpkUtils.shopExit();
	}

	/**
	 * Runs on a new thread because getPortalURL may block on the network. The first call builds
	 * Policy with the portal URL and the main layout, and later calls reuse it until
	 * CloseIngamePortalPopup clears it.
	 */
	public static void ShowIngamePortalPopup(final int type, final String title, final String content, final String url)
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				if(ingamePortal == null)
				{
					Policy.setPortalURL(getPortalURL());
					ingamePortal=new Policy((MainActivity) GetMainActivity(),((MainActivity) GetMainActivity()).getMainLayout());
				}

				ingamePortal.show(type, title, content, url);
			}
		});
		t.start();
	}

	public static boolean CloseIngamePortalPopup()
	{
		// Closes only when the view exists and Policy reports it both open and loaded; the return
		// value says whether it closed.
		if(ingamePortal != null && Policy.isOpen && Policy.isLoaded)
		{
			ingamePortal.close("");
			// Clearing the field makes the next Show build a new Policy and set its portal URL
			// again.
			ingamePortal = null;
			return true;
		}
		else
		{
			return false;
		}
	}

	public static native void NativeClosePortalPage(String command);

	/**
	 * Same lazy, background-thread pattern as ShowIngamePortalPopup, using NoticeBoard.
	 */
	public static void ShowNoticeBoard(final int num,final int type,final int time){
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				if(noticeBoard == null){
					NoticeBoard.setPortalURL(getPortalURL());
					noticeBoard=new NoticeBoard((MainActivity) GetMainActivity(),((MainActivity) GetMainActivity()).getMainLayout());

				}
				noticeBoard.show(num, type, time);
			}
		});
		t.start();
	}

	public static boolean CloseNoticeBoard(){
		if(noticeBoard!= null && NoticeBoard.isOpen && NoticeBoard.isLoaded){
			noticeBoard.close("");
			noticeBoard = null;

			return true;
		}else{
			return false;
		}
	}

	/**
	 * The GameLogo instance is created once and reused; a download runs only when
	 * ShouldDowloadGameLogo approves that name.
	 */
	public static void DownloadGameLogo(final String logoName)
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				if(gameLogo == null)
					gameLogo = new GameLogo();

				if(GameLogo.ShouldDowloadGameLogo(logoName))
					gameLogo.downloadLogo(logoName);
			}
		});
		t.start();
	}

	public static void shareInfo(String platform, String title, String shareInfo) 
	{
		SUtils.shareInfo(platform,title, shareInfo);	
	}

	public static void socialInviteFriend(String alert, String title,
			String message) {
		SUtils.socialInviteFriend(alert,title, message);	
		
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup rootView) {
		// Only the first activity passed in is kept; rootView is replaced on every call.
		if(activityRef == null)
			activityRef = new WeakReference<Activity>(activity);

		this.rootView = rootView;
	}

	@Override
	public void onPreNativePause() {
		
	}

	@Override
	public void onPreNativeResume() {
		
	}

	@Override
	public void onPostNativePause() {
		
	}

	@Override
	public void onPostNativeResume() {
		
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reports activity results as not handled.
		return false;
	}
}
