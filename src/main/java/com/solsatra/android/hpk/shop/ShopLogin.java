/*
 * Manages one shared login session on top of the game-center SDK. login checks the activity, the
 * callback and two permissions, then starts miLogin on the UI thread. The listener turns the SDK
 * result code into a stored LoginInfo or a failure sent to the LoginCallback. setLoginCallback
 * must come before login or logout, or they only show a toast. After login, submitGameData stores
 * GameData and forwards it as role data, and logout clears both.
 */
package com.solsatra.android.hpk.shop;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.solsatra.android.hpk.login.GameData;
import com.solsatra.android.hpk.login.LoginCallback;
import com.solsatra.android.hpk.login.LoginInfo;
import com.solsatra.android.hpk.dispatcher.HpkDispatcher;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class ShopLogin {

    /**
     * Set by a successful login or setLoginInfo and cleared by logout; submitGameData refuses to
     * run while it is null.
     */
    private LoginInfo loginInfo = null;
    private static ShopLogin instance;
    private GameData gameData = null;

    private LoginCallback loginCallback;

    private ShopLogin() {
    }

    /**
     * Creates the instance on the first call and returns that object afterwards; the private
     * constructor makes this the only way to get one.
     */
    public static ShopLogin getInstance() {

        if (instance == null) {
            synchronized (ShopLogin.class) {
                instance = new ShopLogin();
            }
        }
        return instance;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void login(final Activity activity) {

        if (activity == null) {
            // no context to show a toast with
            return;
        }

        if (loginCallback == null) {
            Toast.makeText(activity, "Login callback cannot be empty", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Both permissions must already be granted, because this method never requests them. If
        // either is missing, the SDK login is not started and the callback receives "re-login".
        if (PermissionsHelper.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) &&
        		PermissionsHelper.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Permission already granted
        	sdkLogin(activity);
        } else {
        	//Not granted yet, we leave it to the login callback
        	loginCallback.onLoginFailed("re-login");
		}
    }
    
    private void sdkLogin(final Activity activity) {
    	
    	// runOnUiThread runs the SDK call on the UI thread, and the result arrives later through
    	// the listener, so login itself returns before any callback fires.
    	activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	OnLoginProcessListener listener = new OnLoginProcessListener() {
                	
                	public void finishLoginProcess(int code, MiAccountInfo user) {
                		// Cancel, login failure and unlisted codes each call onLoginFailed with a
                		// text naming the case. Each branch rechecks loginCallback, since
                		// setLoginCallback may have replaced or cleared it before the listener
                		// fires.
                		switch(code) {
                		case -18006:
                			// no callback for this code
                			break;
                		case MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_CANCEL:
                			if (loginCallback != null)
                                loginCallback.onLoginFailed("MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_CANCEL");
                			break;
                		case MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL:
                			if (loginCallback != null)
                                loginCallback.onLoginFailed("MiErrorCode.MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL");
                			break;
                		case MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS:
                			String uid = user.getUid();							//获取用户的登陆后的UID（即用户唯一标识）
                			String nickname = user.getNikename();				//获取用户的登陆后的 昵称
                			String sessionId = user.getSessionId();
                			
                			// The session holds ShopManager's shop url, the SDK uid, nickname and
                			// session id, and the current time in milliseconds as a decimal
                			// string.
                			LoginInfo loginData = new LoginInfo(ShopManager.getInstance().getShopInfo().getUrl(), uid, nickname, "" + System.currentTimeMillis(), sessionId);
                			// Stored before dispatching and before onLoginSuccess, so code run
                			// from either already sees it through getLoginInfo.
                			ShopLogin.getInstance().setLoginInfo(loginData);
                			HpkDispatcher.getInstance().dispatchLogin(loginData);


                    		if (loginCallback != null)
                    			loginCallback.onLoginSuccess(loginData);
                			
                			break;
                		default:
                			if (loginCallback != null)
                                loginCallback.onLoginFailed("login unknown case");//otras opciones
                			
                			break;
                		}
                	}
                };
                MiCommplatform.getInstance().miLogin(activity, listener);
            }
    	});
    }
    
    public void setLoginInfo(LoginInfo loginInfo) {

        this.loginInfo = loginInfo;
    }

    public void setLoginCallback(LoginCallback loginCallback) {

        this.loginCallback = loginCallback;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * A null gameData or a missing login shows a toast and keeps the previous game data; otherwise
     * the new data is stored and submitted at once.
     */
    public void submitGameData(Activity activity, GameData gameData) {

        if (gameData == null) {
            Toast.makeText(activity, "User game data cannot be empty", Toast.LENGTH_SHORT).show();
            return;
        }

        if(loginInfo == null) {
        	Toast.makeText(activity, "You need to login first", Toast.LENGTH_SHORT).show();
        	return;
        }

        this.gameData = gameData;

        if (getInstance().getGameData() != null) {

            getInstance().submitRoleData(activity);
        }
    }
    
    /**
     * gameData must be set first, since a null gameData throws NullPointerException on its first
     * read.
     */
    public void submitRoleData(Activity activity) {
    	RoleData roleData = new RoleData();
		roleData.setLevel(gameData.getLevel()); //玩家进入游戏后扮演的角色等级

		roleData.setRoleId(gameData.getRoleId()); //游戏账户中的角色ID

		roleData.setRoleName(gameData.getRoleName()); //游戏账户中的角色名

		//区服信息
		roleData.setServerId(gameData.getServerId());

		roleData.setServerName(gameData.getServerName());

		// The zone fields reuse the server id and name, so zone and server always carry the same
		// values.
		roleData.setZoneId(gameData.getServerId());

		roleData.setZoneName(gameData.getServerName());
		MiCommplatform.getInstance().submitRoleData(activity, roleData);
    }

    public void logout(Activity activity) {

        if (activity == null) {
            // no context to show a toast with
            return;
        }

        // The session and game data are cleared only when a callback is set; without one, nothing
        // is cleared and only the toast appears.
        if (loginCallback != null) {
            loginInfo = null;
            gameData = null;
            
            loginCallback.onLogout();
            return;
        }

        Toast.makeText(activity, "Logout callback cannot be empty", Toast.LENGTH_SHORT).show();

    }
}
