/*
 * Splash screen shown for a fixed delay before handing off to MainActivity. onCreate inflates the
 * layout, then schedules a one-shot Timer task that starts MainActivity and finishes this
 * activity. onDestroy cancels the timer, so a splash closed early does not launch the next screen.
 * Back presses are swallowed, so the user waits out the delay.
 */
package pro.photo.editor.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import pro.photo.editor.R;
import pro.photo.editor.utils.SharedPreferencesFile;

public class LoadingActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the hand-off, here 3 seconds.
     */
    private static final int SPLASH_TIMEOUT = 3000;

    private SharedPreferencesFile sharedPreferencesFile;
    private Timer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        setSplashImage();
        sharedPreferencesFile = new SharedPreferencesFile(getApplicationContext());

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not on the UI thread.
                startActivityAndFinish(new Intent(LoadingActivity.this, MainActivity.class));
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, SPLASH_TIMEOUT);
    }

    /**
     * Calling finish after startActivity removes the splash from the back stack, so pressing back
     * in MainActivity does not return here.
     */
    private void startActivityAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void setSplashImage() {
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Height as a percentage of width in integer arithmetic: a 1080x1920 display gives
        // 1920*100/1080 = 177.
        int result = height * 100 / width;
    }
}
