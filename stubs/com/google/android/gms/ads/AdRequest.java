// Stand-in for the ad service's request: an empty request, built the way AdMob builds it. The ad
// service itself is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
