/*
 * Starts MainActivity from the shared static context, which must be assigned before
 * GoToMainActivity is called.
 */
package baby.com.SurpriseCollector;

import android.content.Context;
import android.content.Intent;

public class ActivityNavigation {

    public static Context context= null;

    public static void GoToMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }



}
