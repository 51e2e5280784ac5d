/*
 * Shows a fullscreen video list and opens the clicked entry in the YouTube player, feeding points
 * to AdMob along the way. onCreate only sets the window and layout. onResume rebuilds the adapter
 * and click handler each time the activity returns and resets the ad counter.
 */
package baby.com.SurpriseCollector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubeIntents;

public class MainActivity extends Activity{

    ListView list;
    LazyImageLoadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


    }
    @Override
    public void onResume() {
        super.onResume();
        list = findViewById(R.id.list);
        adapter = new LazyImageLoadAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity.this.onItemClick(position);
            }
        });
        // Counting restarts at 0 on each return, so the 50 points below stay under 100 and only
        // try show if no ad has shown.
        AdMob.mainCounter = 0;
        if(AdMob.firstTime) {
            AdMob.firstTime = false;
            AdMob.AdmobSystem(50);
        }
    }

    public void onItemClick(int position)
    {
        // With the counter at 0, 150 reaches 100 and resets it. If an ad already showed, Anas
        // reloads; show is then tried while showAdmobdone is false.
        AdMob.AdmobSystem(150);
        Intent launchingIntent = YouTubeIntents.createPlayVideoIntentWithOptions(this,
                Data.youtubeLink[position], true, true);
        startActivity(launchingIntent);
        // If the first call showed an ad, showAdmobdone is now true, so this call triggers Anas
        // and clears the flag.
        AdMob.AdmobSystem(150);
    }
}
