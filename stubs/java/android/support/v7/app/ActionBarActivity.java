/*
 * Stand-in for appcompat's android.support.v7.app.ActionBarActivity, which no registry reachable
 * here serves. It adds nothing to android.app.Activity: the platform action bar of the app's
 * theme shows the options menu.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat's class, this stub has no getSupportActionBar().
 */
public class ActionBarActivity extends Activity {
}
