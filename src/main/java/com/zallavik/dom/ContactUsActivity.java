/*
 * Fills a contact page with fixed text and wires up its taps. Three buttons each start
 * SocialActivity with a web address under the extra "SocialMediaName", while tapping the telephone
 * or email text passes that text to call or email. Both helpers swallow the exceptions they catch,
 * so a tap with no suitable app does nothing.
 */
package com.zallavik.dom;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ContactUsActivity extends MainHomeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        homeActionEnabled = true;


            // findViewById returns null when an id is missing from activity_contact_us, and the
            // setText calls below would then throw NullPointerException.
            TextView Address = (TextView)findViewById(R.id.textView3);
            // Telephone and Email are final because the anonymous click listeners below read them.
            final TextView Telephone = (TextView)findViewById(R.id.textView5);
            TextView Fax = (TextView)findViewById(R.id.textView7);
            final TextView Email = (TextView)findViewById(R.id.textView9);
            TextView PO_Box = (TextView)findViewById(R.id.textView11);
            TextView GPS_Coordinates = (TextView)findViewById(R.id.textView13);
            TextView Mall_Hours = (TextView)findViewById(R.id.textView15);
            TextView Days = (TextView)findViewById(R.id.textView16);
            TextView Times = (TextView)findViewById(R.id.textView17);
            TextView DaysTwo = (TextView)findViewById(R.id.textView18);
            TextView TimesTwos = (TextView)findViewById(R.id.textView19);

            Button buttonFB = (Button) findViewById(R.id.btnFb);
            Button buttonTW = (Button) findViewById(R.id.btnTwitter);
            Button buttonIN = (Button) findViewById(R.id.btnInstagram);

            Address.setText("1 Example Road, Example City.");
            Telephone.setText("+10000000000");
            Fax.setText("+10000000001");
            Email.setText("info@harborplaza.example");
            PO_Box.setText("000000 Example City");
            GPS_Coordinates.setText(" 0.000000 , 0.000000");
            Mall_Hours.setText("Harbor Plaza is open 7 days a week at the following times:");
            Days.setText("Saturday to Wednesday");
            Times.setText("10 AM - 10 PM");
            DaysTwo.setText("Thursday & Friday");
            TimesTwos.setText("10 AM - 12 Midnight");

        // The three button handlers differ only in the address string, and each one starts
        // SocialActivity inside this app.
        buttonFB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent allshopsinent = new Intent(ContactUsActivity.this, SocialActivity.class);
                allshopsinent.putExtra("SocialMediaName", "https://www.facebook.com/HarborPlaza");
                startActivity(allshopsinent);
            }
        });

        buttonTW.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent allshopsinent = new Intent(ContactUsActivity.this, SocialActivity.class);
                allshopsinent.putExtra("SocialMediaName", "https://www.twitter.com/HarborPlaza");
                startActivity(allshopsinent);
            }
        });

        buttonIN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent allshopsinent = new Intent(ContactUsActivity.this, SocialActivity.class);
                allshopsinent.putExtra("SocialMediaName", "http://instagram.com/harborplaza");
                startActivity(allshopsinent);
            }
        });

            Telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from the view at tap time, so whatever setText put there
                    // above is what gets dialed, after call prefixes it with "tel:".
                    call(Telephone.getText().toString());
                }
            });

            Email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    email(Email.getText().toString());
                }
            });

    }
    /**
     * ACTION_CALL dials at once, with no dial screen, and needs the CALL_PHONE permission; without
     * it startActivity throws SecurityException.
     */
    private void call(String tel){
        // A missing handler or a call permission not granted is caught and ignored, so the tap
        // silently does nothing.
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + tel));
            startActivity(callIntent);
        }
        catch (ActivityNotFoundException | SecurityException exception)
        {
        }
    }

    /**
     * Opens a chooser for a new message addressed to the given text, with an empty subject and
     * body; only ActivityNotFoundException is caught.
     */
    private void email(String email){
        try {

            String subject = "";
            String message = "";
            String to = email;
            /* Create the Intent */
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            /* Fill it with Data */
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{to});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            // The message/rfc822 type narrows the chooser to apps that declare they handle mail
            // messages.
            emailIntent.setType("message/rfc822");
            // createChooser makes the picker appear every time, even if the user has set a default
            // app for this type.
            startActivity(Intent.createChooser(emailIntent, "Select your Email Provider :"));
        }
        catch (ActivityNotFoundException exception)
        {
        }
    }

}
