/*
 * Declares an empty class with no fields, constructors or methods beyond the defaults.
 */
package com.solsatra.android.hpk.pn;

public class PushNotificationData {
}
