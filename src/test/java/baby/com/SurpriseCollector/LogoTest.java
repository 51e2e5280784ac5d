/*
 * Runs the Logo splash activity under Robolectric with the main looper advanced by hand. It checks
 * that setup fills Data and the shared statics, that MainActivity starts only once 1500 ms have
 * passed, and that pausing finishes the splash.
 */
package baby.com.SurpriseCollector;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogoTest {

    @Test
    public void splashFillsDataThenOpensMainActivityAfterOneAndAHalfSeconds() {
        ActivityController<Logo> controller = Robolectric.buildActivity(Logo.class).setup();
        Logo logo = controller.get();

        // The last of the 353 items sits at index 352. Its image name is stored URL-encoded, and
        // only the length of its link is checked.
        assertEquals(353, Data.count);
        assertEquals("Surprise Collector 353", Data.youtubeName[352]);
        assertEquals("-N41%20(353).jpg", Data.youtubeImage[352]);
        assertEquals(11, Data.youtubeLink[352].length());
        assertSame(logo, ActivityNavigation.context);
        assertSame(logo, Data.context);
        assertEquals(0, AdMob.mainCounter);
        assertTrue(AdMob.showAdmobdone && AdMob.firstTime);

        // At 1400 ms nothing has started; 100 ms more reaches 1500 ms and MainActivity starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(logo).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        controller.pause();
        assertTrue(logo.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyOpensNoMainActivity() {
        ActivityController<Logo> controller = Robolectric.buildActivity(Logo.class).setup();
        // Pausing at 500 ms stops the delayed start: even 2000 ms in, nothing has started.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.pause();

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
