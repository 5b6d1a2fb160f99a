/*
 * Holds the ACTION and CATEGORY label keys, both set to null, so any code that reads them gets
 * null.
 */
package com.solsatra.android.hpk.service.google.analytic;

public final class GoogleAnalyticsConstants {

    public static final class Label {

        public static final String ACTION = null;
        public static final String CATEGORY = null;
    }
}
