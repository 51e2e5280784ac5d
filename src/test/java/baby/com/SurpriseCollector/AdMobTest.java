package baby.com.SurpriseCollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

    /**
     * Sets the shared static fields to the values LogoTest finds right after the splash, since
     * each test reads and changes them.
     */
    @Before
    public void splashState() {
        ActivityNavigation.context = RuntimeEnvironment.getApplication();
        AdMob.mainCounter = 0;
        AdMob.showAdmobdone = true;
    }

    static int adsShown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void pointsResetAtOneHundredAndAShownAdLeadsToANewOne() {
        AdMob.Anas();
        // Traced: 50 points leave the counter at 50 with no ad; the next 150 bring it to 0 and
        // show exactly one ad.
        AdMob.AdmobSystem(50);
        assertEquals(50, AdMob.mainCounter);
        assertEquals(0, adsShown());

        InterstitialAd before = AdMob.mInterstitialAd;
        AdMob.AdmobSystem(150);
        assertEquals(0, AdMob.mainCounter);
        // A different InterstitialAd object now sits in the field.
        assertNotSame(before, AdMob.mInterstitialAd);
        assertEquals(1, adsShown());
        assertTrue(AdMob.showAdmobdone);
        // Closing the shown ad loaded the next one.
        assertTrue(AdMob.mInterstitialAd.isLoaded());
    }

    @Test
    public void nothingShowsUntilTheAdIsLoaded() {
        // A fresh ad is not loaded, so AdmobSystem shows nothing and leaves the flag false.
        AdMob.mInterstitialAd = new InterstitialAd(ActivityNavigation.context);
        AdMob.showAdmobdone = false;
        AdMob.AdmobSystem(10);
        assertFalse(AdMob.showAdmobdone);
        assertEquals(0, adsShown());

        AdMob.requestNewInterstitial();
        AdMob.AdmobSystem(10);
        assertTrue(AdMob.showAdmobdone);
        assertEquals(1, adsShown());
    }
}
