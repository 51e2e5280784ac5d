// Stand-in for the ad service's listener: only the callback that AdMob overrides. The ad service
// itself is not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed. */
    public void onAdClosed() {
    }
}
