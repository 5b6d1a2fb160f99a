package com.solsatra.android.hpk.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import com.solsatra.android.hpk.app.HpkApplication;
import com.solsatra.android.hpk.login.LoginInfo;
import com.solsatra.android.hpk.shop.ShopManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers taking a context return a fallback when it is null, except the preference helpers other
 * than getPreferenceBoolean, which throw.
 */
public class Utils {

    private static String androidId;
    private static String deviceHashMD5;

    static Context appContext;

    /**
     * The id is cached only once it is non-null, so a missing id is looked up again on the next
     * call.
     */
    private static String getAndroidId(ContentResolver contentResolver) {
        if (androidId == null) {
            androidId = Settings.System.getString(contentResolver, "android_id");
        }
        return androidId;
    }

    /**
     * Resolved lazily. If HpkApplication has no context yet, null is returned and the lookup is
     * retried on the next call.
     */
    public static Context getApplicationContext() {
        if (appContext == null) {
            appContext = HpkApplication.getContext();
        }
        return appContext;
    }

    public static boolean getBoolean(int resId) {
        return getBoolean(getApplicationContext(), resId);
    }

    public static boolean getBoolean(Context context, int resId) {
        return context != null && context.getResources().getBoolean(resId);
    }

    /**
     * Any failure, such as a null Android id, caches "" and is never retried.
     */
    public static String getDeviceHashMD5(Context context) {
        try {
            if (deviceHashMD5 == null) {
                deviceHashMD5 = getHashMD5(getAndroidId(context.getContentResolver())).toLowerCase();
            }
        } catch (Exception e) {
            deviceHashMD5 = "";
        }

        return deviceHashMD5;
    }

    public static String getHashMD5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();
            // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so a digest
            // starting with byte 0x0a yields 31 hex digits, and one "0" is prepended to reach 32.
            BigInteger number = new BigInteger(1, messageDigest);
            String hashtext = number.toString(16);
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
            return hashtext;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The MD5 of the device hash concatenated with the shop id. Any exception from the shop lookup
     * gives "".
     */
    public static String getHpkUserId(Context context) {
        try {
            return getHashMD5(
                    Utils.getDeviceHashMD5(context)
                            +
                            ShopManager.getInstance().getShopInfo().getAuthor()
            );
        } catch (Exception e) {
            return "";
        }
    }


    public static int getInt(int resId) {
        return getInt(getApplicationContext(), resId);
    }

    public static int getInt(Context context, int resId) {
        // A -1 returned for a null context cannot be told apart from a stored -1.
        return context != null ? context.getResources().getInteger(resId) : -1;
    }

    /**
     * On any exception, including a null context, this returns defaultValue.
     */
    public static boolean getPreferenceBoolean(Context context, String key, boolean defaultValue, String sharedName) {
        try {
            return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        } catch (Exception ignored) {
        }

        return defaultValue;
    }

    public static boolean getPreferenceBoolean(String key, boolean defaultValue, String sharedName) {
        return getPreferenceBoolean(getApplicationContext(), key, defaultValue, sharedName);
    }

    public static int getPreferenceInt(Context context, String key, int defaultValue, String sharedName) {
        return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static int getPreferenceInt(String key, int defaultValue, String sharedName) {
        return getPreferenceInt(getApplicationContext(), key, defaultValue, sharedName);
    }

    public static long getPreferenceLong(Context context, String key, long defaultValue, String sharedName) {
        return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static long getPreferenceLong(String key, long defaultValue, String sharedName) {
        return getPreferenceLong(getApplicationContext(), key, defaultValue, sharedName);
    }

    public static String getPreferenceString(Context context, String key, String sharedName) {
        return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getPreferenceString(String key, String sharedName) {
        return getPreferenceString(getApplicationContext(), key, sharedName);
    }

    public static String getPreferenceString(Context context, String key, String defaultValue, String sharedName) {
        return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getPreferenceString(String key, String defaultValue, String sharedName) {
        return getPreferenceString(getApplicationContext(), key, defaultValue, sharedName);
    }

    public static String getString(int resId) {
        return getString(getApplicationContext(), resId);
    }

    public static String getString(Context context, int resId) {
        return context != null ? context.getString(resId) : "";
    }

    public static String[] getStringArray(int resId) {
        return getStringArray(getApplicationContext(), resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context != null ? context.getResources().getStringArray(resId) : new String[]{};
    }

    /**
     * Must run on a thread with a Looper, since a failure shows a Toast.
     */
    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if ((ni != null) && ni.isAvailable()) {
                return true;
            }
        }
        Toast.makeText(context, "Unable to connect to the network, please check your Internet connection!", Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Built from the shop id, the user id, an empty string and the current time in milliseconds as
     * a decimal string.
     */
    public static LoginInfo initUser(Context context) {
        return new LoginInfo(
                ShopManager.getInstance().getShopInfo().getAuthor(),
                getHpkUserId(context),
                "",
                System.currentTimeMillis()+"");

    }

    public static void removePreference(Context context, String key, String sharedName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        // apply() updates memory immediately and writes to disk asynchronously.
        editor.apply();
    }

    public static void removePreference(String key, String sharedName) {
        removePreference(getApplicationContext(), key, sharedName);
    }

    /**
     * Values other than String, Integer, Boolean or Long, including null, are ignored and leave
     * the key unchanged.
     */
    public static void setPreference(Context context, String key, Object data, String sharedName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).edit();

        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        }

        editor.apply();
    }

    public static void setPreference(String key, Object data, String sharedName) {
        setPreference(getApplicationContext(), key, data, sharedName);
    }
}
