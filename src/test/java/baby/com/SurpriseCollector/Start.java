/*
 * Runs the app by hand rather than as a check. Two threads share the three fields: Swing listeners
 * queue touches and read screen, while the loop thread replays the queued touches, opens started
 * activities and renders frames. Each 20 ms pass runs in this order: advance the looper, re-read
 * the top decor view, dispatch queued touches, handle started intents, then draw and publish a new
 * image. The loop stops once the window's close sets closed.
 */
package baby.com.SurpriseCollector;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, with Robolectric as its host (not a test): launches Logo, shows the top screen
 * in a window, runs the main looper in real time, opens each activity the app starts and pauses
 * the one it covers, passes mouse presses, drags and releases on as touches, and prints each
 * intent that no activity of the app handles. It ends when the window is closed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Written by the loop and read by Swing's paint. Each frame is a new image, and the volatile
     * write publishes it whole.
     */
    private volatile BufferedImage screen;
    /**
     * Set on the Swing event thread when the window is disposed; the loop checks it once per pass.
     */
    private volatile boolean closed;
    /**
     * Each entry is {action, x, y}. It is added on the Swing thread and polled on the loop thread,
     * hence a concurrent queue.
     */
    private final Queue<int[]> touches = new ConcurrentLinkedQueue<>();

    @Test
    public void run() throws Exception {
        // Lets a window open; it is set before any Swing component is made.
        System.setProperty("java.awt.headless", "false");
        // Holds the activity on screen; it is replaced when the app starts one of its own
        // activities.
        ActivityController<? extends Activity> top = Robolectric.buildActivity(Logo.class).setup();
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawImage(screen, 0, 0, null);
            }
        };
        // Press, drag and release become DOWN, MOVE and UP. Moves with no button pressed are not
        // passed on.
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                touches.add(new int[] {MotionEvent.ACTION_DOWN, e.getX(), e.getY()});
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                touches.add(new int[] {MotionEvent.ACTION_UP, e.getX(), e.getY()});
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                touches.add(new int[] {MotionEvent.ACTION_MOVE, e.getX(), e.getY()});
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        View decor = top.get().getWindow().getDecorView();
        // The window takes the first activity's size. The image is drawn unscaled at 0,0, so panel
        // pixels match decor pixels.
        panel.setPreferredSize(new Dimension(decor.getWidth(), decor.getHeight()));
        JFrame frame = new JFrame(RuntimeEnvironment.getApplication().getString(R.string.app_name));
        frame.add(panel);
        frame.pack();
        // Disposing fires windowClosed, which ends the loop.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                closed = true;
            }
        });
        frame.setVisible(true);

        // Kept across passes, so MOVE and UP carry the time of the DOWN that began the gesture.
        long downTime = 0;
        while (!closed) {
            Thread.sleep(20);
            // A real 20 ms sleep plus 20 ms of looper time keeps the app's clock near wall time,
            // so the splash's 1500 ms delay takes about that long.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // Re-read because top may have changed in the previous pass.
            decor = top.get().getWindow().getDecorView();
            for (int[] touch; (touch = touches.poll()) != null; ) {
                long now = SystemClock.uptimeMillis();
                downTime = touch[0] == MotionEvent.ACTION_DOWN ? now : downTime;
                // Mouse coordinates are used as decor coordinates, with meta state 0.
                MotionEvent event = MotionEvent.obtain(downTime, now, touch[0], touch[1], touch[2], 0);
                decor.dispatchTouchEvent(event);
                event.recycle();
            }
            // Drains every activity start that Robolectric has recorded since the last pass.
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()) != null; ) {
                ComponentName component = intent.getComponent();
                // Only intents naming a class in the app's own package open an activity; the
                // video's view intent has no component and is printed instead.
                if (component != null && component.getPackageName()
                        .equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    // The covered activity is paused first. LogoTest shows the splash finishes on
                    // pause.
                    top.pause();
                    top = Robolectric.buildActivity(
                            Class.forName(component.getClassName()).asSubclass(Activity.class),
                            intent).setup();
                } else {
                    System.out.println("No activity of the app handles: " + intent.toUri(0));
                }
            }
            // The decor is drawn into an ARGB bitmap every pass; NATIVE graphics mode does the
            // real drawing.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            // Android's ARGB ints have the same layout as TYPE_INT_ARGB, so setRGB takes them as
            // they are.
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            BufferedImage image = new BufferedImage(bitmap.getWidth(), bitmap.getHeight(),
                    BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, bitmap.getWidth(), bitmap.getHeight(), pixels, 0, bitmap.getWidth());
            // Published only after the image is filled; repaint then paints it on the Swing
            // thread.
            screen = image;
            panel.repaint();
        }
    }
}
