/*
 * Shows a splash layout with no title bar, then after a one-shot Timer delay closes itself and
 * opens the home screen.
 */
package com.zallavik.dom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
    /**
     * Timer.schedule reads this as milliseconds, so the home screen opens after 4 seconds.
     */
    long Delay = 4000;
    Timer RunSplash;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);
        RunSplash = new Timer();
        TimerTask ShowSplash = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread. finish comes before
                // startActivity, so the splash leaves the back stack and Back from home does not
                // return to it.
                finish();
                Intent myIntent = new Intent(SplashScreenActivity.this,
                        MainHomeActivity.class);
                SplashScreenActivity.this.startActivity(myIntent);

            }
        };

        // One-shot run; onDestroy cancels it, so leaving the splash before the delay is up opens
        // no home screen.
        RunSplash.schedule(ShowSplash, Delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RunSplash.cancel();
    }
}
