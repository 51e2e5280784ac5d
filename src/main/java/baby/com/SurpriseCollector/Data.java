/*
 * Static storage shared across the app: three 353-slot arrays for video links, names and images,
 * plus shared flags.
 */
package baby.com.SurpriseCollector;

import android.content.Context;

public class Data {

    public static boolean fla;
    public static String[] youtubeLink = new String[353];
    public static String[] youtubeName = new String[353];
    public static String[] youtubeImage = new String[353];
    public static int count;

    public static Context context;


}
