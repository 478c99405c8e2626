/*
 * Stand-in for the AVOS cloud SDK's analytics (the SDK is not served): there is no analytics
 * service here, so crash reports are not sent anywhere.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVAnalytics {

    public static void enableCrashReport(Context context, boolean enable) {
    }
}
