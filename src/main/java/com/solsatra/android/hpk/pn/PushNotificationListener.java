/*
 * Declares an interface with no methods, so any class can implement it without adding code.
 */
package com.solsatra.android.hpk.pn;

public interface PushNotificationListener {
}
