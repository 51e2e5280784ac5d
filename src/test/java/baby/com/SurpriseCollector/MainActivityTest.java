/*
 * Drives MainActivity as reached from the splash, against a local HttpServer bound to the host and
 * port of the image_server string, so LazyImageLoadAdapter fetches real PNG bytes over HTTP. The
 * handler answers by raw path from images, records every path in requested, and can hold one
 * path's answer until the latch is released. Served images have distinct widths, so a row's
 * drawable width tells which image, or the 80-wide placeholder, it shows.
 */
package baby.com.SurpriseCollector;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Images by raw request path; any other path is a 404. */
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /**
     * Every path asked for, 404s included, so a test can wait until a fetch has reached the
     * server.
     */
    private final Set<String> requested = ConcurrentHashMap.newKeySet();
    /** The request for this path is answered only once released. */
    private volatile String held;
    /**
     * Count of one. It is released by a test or by stopServer, so a held handler thread is not
     * left waiting out its 5 seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private MainActivity activity;
    private ListView list;

    @Before
    public void startFromTheSplash() throws Exception {
        // The image server the app is set to, on this machine.
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.image_server));
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        // The raw path keeps escapes such as %20 as sent, which is why the map keys use the
        // encoded names from Data.youtubeImage.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getRawPath();
            requested.add(path);
            if (path.equals(held)) {
                try {
                    // Waits at most 5 seconds, then answers anyway.
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = images.get(path);
            // A 404 carries no body (length -1). HttpURLConnection then throws from openStream,
            // the loader returns early, and the placeholder stays.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        // A pool lets other requests be answered while one is held.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The first row's image, by its name as the server is asked for it.
        images.put("/-N41%20(1).jpg", png(7, 5));

        // The splash fills Data and, at 1500 ms, starts MainActivity. Building MainActivity from
        // that intent runs it as the app would.
        Logo logo = Robolectric.buildActivity(Logo.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(logo).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        list = activity.findViewById(R.id.list);
    }

    @After
    public void stopServer() {
        release.countDown();
        server.stop(0);
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank RGB PNG of the given size, made with the desktop JVM's ImageIO.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private void serve(int position, int width, int height) throws Exception {
        images.put("/" + Data.youtubeImage[position], png(width, height));
    }

    private static ImageView imageOf(View row) {
        return row.findViewById(R.id.image);
    }

    private static int widthOf(ImageView image) {
        return image.getDrawable().getIntrinsicWidth();
    }

    /**
     * Polls for up to 250 x 20 ms, about 5 seconds. Each pass runs the tasks posted to the main
     * looper, so the loader's runOnUiThread callbacks happen.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listShowsEveryItemWithItsName() {
        assertEquals(Data.count, list.getAdapter().getCount());
        assertTrue(list.getChildCount() > 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text);
            assertEquals(Data.youtubeName[list.getFirstVisiblePosition() + i], name.getText());
        }
    }

    @Test
    public void servedImageReplacesThePlaceholderAndAMissingOneKeepsIt() throws Exception {
        ImageView served = imageOf(list.getChildAt(0));
        waitFor(() -> widthOf(served) == 7);

        ImageView missing = imageOf(list.getChildAt(1));
        // Row 1 has no image served, so its fetch gets a 404. After the request is seen, 100 ms
        // and an idle let any late callback run before the check.
        waitFor(() -> requested.contains("/" + Data.youtubeImage[1]));
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertEquals(80, widthOf(missing));  // the placeholder's width
    }

    @Test
    public void recycledRowNeverShowsAnotherRowsLateImage() throws Exception {
        // Rows far below the screen, which only this test's views ask for.
        serve(300, 7, 5);
        serve(301, 3, 3);
        // The answer for row 300's image is held back.
        held = "/" + Data.youtubeImage[300];
        // A null convertView makes a new row and starts the held fetch for 300. Reusing that row
        // for 301 moves its tag to 301's URL, and 301's 3-wide image arrives first.
        View row = list.getAdapter().getView(300, null, list);
        list.getAdapter().getView(301, row, list);
        waitFor(() -> widthOf(imageOf(row)) == 3);

        // Once released, 300's image arrives late. The loop waits until a task is posted to the
        // main looper, then runs it. Because the tag no longer matches, the row keeps width 3.
        release.countDown();
        for (int i = 0; i < 250 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertEquals(3, widthOf(imageOf(row)));
    }

    @Test
    public void tappingARowPlaysItsVideoAndCountsTheAdPoints() {
        // The counter stands at 50 once MainActivity is up.
        assertEquals(50, AdMob.mainCounter);
        View row = list.getChildAt(1);
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().endsWith(Data.youtubeLink[1]));
        assertEquals(0, AdMob.mainCounter);
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
