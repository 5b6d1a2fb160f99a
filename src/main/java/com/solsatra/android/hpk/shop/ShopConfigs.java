/*
 * Loads app and shop settings from string resources into two static config objects that the
 * getters hand out. Init must run before the getters are read, because until then both objects
 * hold only what their constructors set. Calling Init again overwrites each field with fresh
 * resource values.
 */
package com.solsatra.android.hpk.shop;

import android.content.Context;

import com.solsatra.android.hpk.R;
import com.solsatra.android.hpk.config.SdkConfig;
import com.solsatra.android.hpk.config.ExtraConfig;
import com.solsatra.android.hpk.utilities.Utils;

public class ShopConfigs {

    /**
     * Created once at class load and filled in place by Init; getGameInfo returns this same shared
     * instance.
     */
    private static SdkConfig gameInfo = new SdkConfig();
    private static ExtraConfig shopInfo = new ExtraConfig();

    public static void Init(Context context) {

        // Each setter takes the resource written beside it, for example setAppKey gets
        // game_download_source, so changing a resource id here changes which field it fills.
        gameInfo.setAppKey(Utils.getString(context, R.string.game_download_source));
        gameInfo.setUserAge(Utils.getString(context, R.string.game_ggi));
        gameInfo.setGameId(Utils.getString(context, R.string.game_igp));
        gameInfo.setChannel(Utils.getString(context, R.string.game_operator));
        gameInfo.setDeviceId(Utils.getString(context, R.string.game_namespace));
        gameInfo.setToken(Utils.getString(context, R.string.game_pid));
        gameInfo.setRegion(Utils.getString(context, R.string.game_platform));
        gameInfo.setLanguage(Utils.getString(context, R.string.game_version));

        gameInfo.setVersion(Utils.getString(context, R.string.game_version_code));
        gameInfo.setNickname(Utils.getString(context, R.string.game_portal_code));
        gameInfo.setPartnerId(Utils.getString(context, R.string.game_transport));
        gameInfo.setSessionId(Utils.getString(context, R.string.game_client_id));


        shopInfo.setName(Utils.getString(context, R.string.shop_market));
        shopInfo.setUrl(Utils.getString(context, R.string.shop_name));
        shopInfo.setImageUrl(Utils.getString(context, R.string.shop_version));
        shopInfo.setAuthor(Utils.getString(context, R.string.shop_id));
        shopInfo.setCategory(Utils.getString(context, R.string.shop_code));
        shopInfo.setSummary(Utils.getString(context, R.string.shop_billing_provider));

        // Tags come from the features array resource; unlike the other reads, this one passes no
        // Context.
        shopInfo.setTags(Utils.getStringArray(R.array.features));
    }

    public static SdkConfig getGameInfo() {

        return gameInfo;
    }

    public static ExtraConfig getShopInfo() {

        return shopInfo;
    }
}
