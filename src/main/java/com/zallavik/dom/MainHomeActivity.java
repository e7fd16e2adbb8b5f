/*
 * Home screen: a grid of fourteen titled icons, where each tap position opens one section screen,
 * plus an options menu with Home and Exit that every screen extending this class inherits.
 * onCreate also starts a background request and shows a toast unless it answers with HTTP 200.
 * Exit goes through a confirmation dialog whose positive button relaunches this activity with an
 * EXIT extra, and onCreate reacts to that extra by finishing. The static homeActionEnabled flag is
 * shared by all these screens and decides whether the Home menu item does anything.
 */
package com.zallavik.dom;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.net.HttpURLConnection;

public class MainHomeActivity extends ActionBarActivity {
    /**
     * Static, so one value serves every screen; onCreate here sets it to false and each subclass
     * sets it to true after calling super.onCreate, which is why the order matters there.
     */
    public static boolean homeActionEnabled = false;

    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    GridView grid;
    // Grid View Icons Title and Images
    String[] titles = {"Search", "Shops", "Offers", "Events", "Services", "Information", "Location", "Floor Plan","Facebook", "Twitter", "Instagram", "Contact Us", "Register for Newsletter", "Feedback"};

    // Resource image IDs for the grid icons
    int[] imageId = {R.drawable.search, R.drawable.shopping, R.drawable.iconsale, R.drawable.theatremasks, R.drawable.service, R.drawable.sign, R.drawable.mappin, R.drawable.location, R.drawable.facebookicon, R.drawable.twitter, R.drawable.insta, R.drawable.cont, R.drawable.registerone, R.drawable.feedback};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);

        // Connection detector
        cd = new ConnectionDetector(getApplicationContext());
        homeActionEnabled = false;
        // titles and imageId are parallel arrays: index n gives the label and icon of grid
        // position n, so both must keep the same length and order as the branches of the click
        // listener.
        CustomGrid adapter = new CustomGrid(MainHomeActivity.this, titles, imageId);
        grid = (GridView) findViewById(R.id.grid);

        grid.setAdapter(adapter);
        /*Relaunched with the EXIT extra: close the app*/
        if (getIntent().getBooleanExtra("EXIT", false)) {
            // finish does not stop the rest of onCreate from running; the activity closes after
            // onCreate returns.
            finish();
        }
        // The check answers on the main thread once the request ends, so the screen doesn't wait for it.
        DownloadFilesTask connectionCheck = new DownloadFilesTask(this) {
            @Override
            protected void onPostExecute(Integer status) {
                // Only a status equal to HTTP_OK, 200, avoids the toast.
                if (status != HttpURLConnection.HTTP_OK) {
                    Toast.makeText(getApplicationContext(), "Internet Connection ErrorPlease connect to working Internet connection", Toast.LENGTH_SHORT).show();

                }
            }
        };
        // Because subclasses call this onCreate first, each of those screens also starts this
        // check.
        connectionCheck.execute("http://developer.android.com/reference/android/os/AsyncTask.html");



        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Positions follow titles: position 0, "Search", opens AllShopsActivity, and
                // position 1, "Shops", opens CategoryActivity.
                if (position == 0) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, AllShopsActivity.class);
                    startActivity(allshopsinent);
                }
                else if (position == 1) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, CategoryActivity.class);
                    startActivity(allshopsinent);

                }
                else if (position == 2) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, CustomOffersActivity.class);
                    startActivity(allshopsinent);
                }
                /*Events*/
                else if (position == 3) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, CustomEventsActivity.class);
                    startActivity(allshopsinent);
                }
                /*Services*/
                else if (position == 4) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, ServicesActivity.class);
                    startActivity(allshopsinent);
                }
                else if (position == 5) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, InfoActivity.class);
                    startActivity(allshopsinent);
                }
                else if (position == 6) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, LocationActivity.class);
                    startActivity(allshopsinent);
                }
                else if (position == 7) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, FloorPlanActivity.class);
                    startActivity(allshopsinent);
                }
                else if (position == 8) {
                    // Positions 8 to 10 all open SocialActivity and differ only in the page
                    // address passed in the "SocialMediaName" extra.
                    Intent allshopsinent = new Intent(MainHomeActivity.this, SocialActivity.class);
                    allshopsinent.putExtra("SocialMediaName", "https://www.facebook.com/HarborPlaza");
                    startActivity(allshopsinent);
                }
                else if (position == 9) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, SocialActivity.class);
                    allshopsinent.putExtra("SocialMediaName", "https://www.twitter.com/HarborPlaza");
                    startActivity(allshopsinent);
                }
                else if (position == 10) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, SocialActivity.class);
                    allshopsinent.putExtra("SocialMediaName", "http://instagram.com/harborplaza");
                    startActivity(allshopsinent);
                }
                else if (position == 11) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, ContactUsActivity.class);
                    startActivity(allshopsinent);
                }
                else if (position == 12) {
                    Intent allshopsinent = new Intent(MainHomeActivity.this, RegisterActivity.class);
                    startActivity(allshopsinent);
                }

                else if (position == 13) {
                    // Position 13 is the last entry, and a position outside 0 to 13 does nothing.
                    Intent allshopsinent = new Intent(MainHomeActivity.this, FeedbackActivity.class);
                    startActivity(allshopsinent);
                }
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_home, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean returnValue = true;
        int id = item.getItemId();

        if (id == R.id.action_home) {
            // On the home screen itself the flag is false, so Home does nothing there but still
            // counts as handled.
            if (homeActionEnabled) {
                Intent intent = new Intent(this, MainHomeActivity.class);
                // CLEAR_TOP removes the activities above an existing home instance instead of
                // stacking a new home screen on top of them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else if (id == R.id.action_exit) {
            showDialog();
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }
    void showDialog() {
        // AlertDialogFragment, titled by the given string resource, asks the user to confirm the
        // exit.
        DialogFragment newFragment = AlertDialogFragment.newInstance(R.string.alert_dialog_two_buttons_title);
        newFragment.show(getFragmentManager(), "dialog");
    }
    public void doPositiveClick() {
        Intent intent = new Intent(this, MainHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The EXIT extra makes the relaunched home screen finish in onCreate, closing the app once
        // the stack above it has been cleared.
        intent.putExtra("EXIT", true);

        startActivity(intent);
    }

    /**
     * Declining leaves the app open and the stack unchanged.
     */
    public void doNegativeClick() {
    }

}
