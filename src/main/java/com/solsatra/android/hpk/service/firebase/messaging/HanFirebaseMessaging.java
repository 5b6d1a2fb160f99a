/*
 * Relays messaging events to one registered MessagingListener. handleMessageReceived,
 * handleMessageSent and topicSubscriptionUpdated forward their arguments unchanged, and drop them
 * when no listener is set. The outgoing calls send, subscribeToTopic, unsubscribeFromTopic and
 * setAutoInitEnabled have empty bodies, and isAutoInitEnabled always returns false.
 */
package com.solsatra.android.hpk.service.firebase.messaging;

import android.app.Activity;

public class HanFirebaseMessaging {
    public static boolean enabled = false;
    /**
     * Shared by all three handlers; it must be set before events arrive, because nothing buffers
     * them.
     */
    private static MessagingListener listener = null;

    public static void Init(Activity activity){}

    public static void send(String to, String[] keys, String[] values, String senderId, String messageId, int messageTtl, String messageType){}

    public static void subscribeToTopic(String topic, String tokenInstanceId){}
    public static void unsubscribeFromTopic(String topic, String tokenInstanceId){}

    public static void setAutoInitEnabled(boolean flag){}
    public static boolean isAutoInitEnabled(){
        return false;
    }

    /**
     * Passes all twelve arguments in the same order, and the two String arrays reach the listener
     * as the same references.
     */
    public static void handleMessageReceived(String param1,String[] param2,String[] param3,String param4,String param5,String param6,int param7,
                                             int param8,long param9,String param10,int param11,int param12) {
        if(listener != null)
            listener.onMessageReceived(param1, param2, param3 ,param4, param5, param6, param7, param8, param9, param10, param11, param12);
    }

    public static void handleMessageSent (String tag1, String tag2) {
        if(listener != null)
            listener.onMessageSent(tag1, tag2);
    }

    /**
     * The boolean parameter shadows the static enabled field, so this method never reads or writes
     * the class flag.
     */
    public static void topicSubscriptionUpdated (String tag, boolean enabled, String tag1, String tag2) {
        if(listener != null)
            listener.onTopicSubscriptionUpdated(tag, enabled, tag1, tag2);
    }

    public static void setHanFirebaseMessagingInterface(MessagingListener listener) {
        HanFirebaseMessaging.listener = listener;
    }

    public interface MessagingListener {
        void onMessageReceived(String param1,String[] param2,String[] param3,String param4,String param5,String param6,int param7,
                               int param8,long param9,String param10,int param11,int param12);
        void onMessageSent(String tag1, String tag2);
        void onTopicSubscriptionUpdated(String tag1, boolean enabled, String tag2, String tag3);

    }

}
