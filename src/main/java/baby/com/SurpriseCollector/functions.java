/*
 * Text and network helpers. getWord reads text from the shared static counter and returns what
 * comes before the next comma, leaving counter just past that comma. Repeated calls on one string
 * therefore walk through its comma-separated fields in order, and counter must be set back to 0
 * before a new string is read. isInternetAvailable reports whether the active network is
 * connected.
 */
package baby.com.SurpriseCollector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class functions {

    public static int counter = 0;

    public static String getWord(String text) {
        String word = "";
        String character = "";
        boolean flag = true;
        while (flag) {
            // For example, with counter 0, "ab,cd," returns "ab" and leaves counter at 3.
            character = String.valueOf(text.charAt(counter));
            counter++;
            if (character.equals(",")) {
                flag = false;
            } else {
                word += character;
            }
        }
        return word;
    }

        public static boolean isInternetAvailable(Context context)//you can pass the activity to it
        {
            try {
                ConnectivityManager connectivityManager
                        = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            } catch (Exception e) {
                // Any failure, such as a missing service, is reported as no connection.
                return false;
            }
        }

}
