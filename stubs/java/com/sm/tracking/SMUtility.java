package com.sm.tracking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the maker's ad library (not served by any registry). It shows no ads: the banner
 * container stays hidden, and the interstitial goes straight on to the screen it was shown before.
 */
public class SMUtility {

    /** The native banner ad: none is shown, so its container takes no room. */
    public static void setFBNativeAdMBannerAds(Activity activity, LinearLayout adContainer) {
        adContainer.setVisibility(View.GONE);
    }

    /** The interstitial ad before a screen change: none is shown; the intent is started. */
    public static void showInterstitialActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
