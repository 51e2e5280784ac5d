package baby.com.SurpriseCollector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One row per item in Data: its name, and its image fetched off the main thread from the image
 * server. The placeholder shows until the image arrives, and stays if the fetch fails.
 */
public class LazyImageLoadAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final String imageServer;
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public LazyImageLoadAdapter(Activity a) {
        activity = a;
        inflater = LayoutInflater.from(a);
        imageServer = a.getString(R.string.image_server);
    }

    @Override
    public int getCount() {
        return Data.count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.listview_row, parent, false);
        }
        ((TextView) row.findViewById(R.id.text)).setText(Data.youtubeName[position]);
        ImageView image = row.findViewById(R.id.image);
        image.setImageResource(R.drawable.placeholder);
        // The stored names are already URL-encoded, so they are appended as they are.
        String url = imageServer + Data.youtubeImage[position];
        // The tag names the image this view waits for; a recycled view takes a new one.
        image.setTag(url);
        loadImage(url, image);
        return row;
    }

    private void loadImage(final String url, final ImageView image) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && url.equals(image.getTag())) {
                            image.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
