// Stand-in for the AdColony ad network's SDK, which no registry serves here. Not the real SDK:
// it shows no ads and fills every interstitial request at once.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        return true;
    }

    /** Fills the request: the listener gets a new interstitial through onRequestFilled. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        listener.onRequestFilled(new AdColonyInterstitial(listener));
        return true;
    }
}
