package com.rythm.adslib;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Stand-in for the maker's ad library (not served by any registry): logs the device's Android ID,
 * which the ad network's test-device setup asks for.
 */
public class InsUtills {

    public static void printAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("InsUtills", "Android ID: " + androidId);
    }
}
