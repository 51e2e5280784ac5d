/*
 * Tests two helpers of functions: getWord, which reads comma-ended words starting at the static
 * counter, and isInternetAvailable, checked against Robolectric's shadow ConnectivityManager.
 */
package baby.com.SurpriseCollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {

    @Test
    public void getWordReadsEachWordThroughTheSharedCounterAndThrowsWithNoCommaLeft() {
        // The counter is static and shared between calls, so it is reset to read from index 0.
        functions.counter = 0;
        // Traced on "ab,cd,": the first call gives "ab" and the second gives "cd". The counter
        // ends at 6, the string's length, so a third call finds no comma and throws.
        assertEquals("ab", functions.getWord("ab,cd,"));
        assertEquals("cd", functions.getWord("ab,cd,"));
        assertEquals(6, functions.counter);
        try {
            functions.getWord("ab,cd,");
            fail("no comma left");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void internetIsAvailableOnlyWhenTheActiveNetworkIsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is connected.
        assertTrue(functions.isInternetAvailable(context));

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        assertFalse(functions.isInternetAvailable(context));

        // No active network at all also counts as no internet.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(functions.isInternetAvailable(context));
    }
}
