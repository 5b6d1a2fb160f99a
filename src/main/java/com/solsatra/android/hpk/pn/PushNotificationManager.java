/*
 * Holds a lazily created single instance that is reachable only through getInstance, since the
 * constructor is private.
 */
package com.solsatra.android.hpk.pn;

public class PushNotificationManager {
    private static PushNotificationManager instance = null;
    private PushNotificationListener listener = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PushNotificationManager getInstance(){
        if(instance == null) {
            instance = new PushNotificationManager();
        }
        return instance;
    }

    private PushNotificationManager(){}


}
