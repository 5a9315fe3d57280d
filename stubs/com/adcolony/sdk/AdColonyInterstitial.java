// Stand-in for the AdColony ad network's SDK, which no registry serves here. Not the real SDK:
// show() is an ad that the user closes at once.
package com.adcolony.sdk;

public class AdColonyInterstitial {

    private AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onClosed(this);
    }
}
