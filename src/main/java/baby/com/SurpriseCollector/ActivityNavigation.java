package baby.com.SurpriseCollector;

import android.content.Context;
import android.content.Intent;

public class ActivityNavigation {

    /**
     * GoToMainActivity needs this set first; the intent and the launch both use it.
     */
    public static Context SpecialCase= null;

    public static void GoToMainActivity() {
        Intent MainActivity = new Intent(SpecialCase, MainActivity.class);
        SpecialCase.startActivity(MainActivity);
    }



}
