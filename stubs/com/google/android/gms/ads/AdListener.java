// Stand-in for Google's ads library, which is not served here: the listener that Win and Fail hand
// to InterstitialAd. No ad ever loads, so neither method is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
