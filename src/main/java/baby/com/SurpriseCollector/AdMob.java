/*
 * Holds one interstitial ad and a points counter as static state shared across the app. Anas
 * builds the ad from ActivityNavigation.context and starts loading it, and AdmobSystem decides
 * when show is tried. Anas must run before show or requestNewInterstitial, since both use
 * mInterstitialAd.
 */
package baby.com.SurpriseCollector;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMob {

    public static InterstitialAd mInterstitialAd;
    public static int mainCounter = 0;
    public static boolean firstTime;
    public static boolean showAdmobdone;
    public static boolean showAdmob;


    public static void show() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            showAdmobdone = true;
        }
    }

    public static void Anas() {
        mInterstitialAd = new InterstitialAd(ActivityNavigation.context);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Each close starts a new load, so another ad can be ready for a later show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdMob.requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }


    public static void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Adds points to the counter; at 100 or more it resets and, if an ad has already shown, a new
     * one is loaded. E.g. 150 resets at once, 50 does not.
     */
    public static void AdmobSystem(int points) {
        mainCounter+=points;

        if (mainCounter >= 100) {
            mainCounter = 0;
            if (showAdmobdone) {
                Anas();
                showAdmobdone=false;
            }
        }

        // Tries to show whenever no shown ad is recorded. show sets showAdmobdone only if the ad
        // had finished loading, so an unloaded ad leaves it false for a later try.
        if(!showAdmobdone){
            show();
        }
    }

}
