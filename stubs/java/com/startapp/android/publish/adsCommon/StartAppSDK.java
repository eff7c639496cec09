package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's entry point, which no registry here serves: it only logs what it is
 * given.
 */
public class StartAppSDK {
    public static final String TAG = "StartAppSDK";

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i(TAG, "init " + appId + " returnAds=" + returnAds);
    }

    public static void setUserConsent(Context context, String type, long timestamp, boolean enabled) {
        Log.i(TAG, "setUserConsent " + type + "=" + enabled + " at " + timestamp);
    }
}
