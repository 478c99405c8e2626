/*
 * Stand-in for the AVOS cloud SDK's PushService (the SDK and its push server are not served): it
 * keeps the activity that a tapped notification opens.
 */
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

public class PushService {

    public static Class<? extends Activity> defaultPushCallback;

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> callback) {
        defaultPushCallback = callback;
    }
}
