/*
 * Shows a detail screen for one service: a title and a description taken from the launching
 * intent, plus an image downloaded from a URL passed in the same intent. onCreate fills the two
 * text views and then starts a LoadImage task with that URL. The task shows a progress dialog on
 * the UI thread, then downloads and decodes the image on a worker thread into the shared fields
 * bitmap and iUrl. Back on the UI thread, it either passes the URL to imageLoader or shows an
 * error toast. onDestroy closes the dialog if the activity ends while the dialog is still up.
 */
package com.zallavik.dom;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

/**
 * The fields below are shared by onCreate, the inner task and onDestroy, and the task reads and
 * writes some of them from both the worker thread and the UI thread.
 */
public class servicesdetailsActivity extends MainHomeActivity {
    TextView header;
    TextView description;
    /**
     * Built in onCreate from the application context; onPostExecute passes it iUrl and img once a
     * download succeeds.
     */
    public ImageLoader imageLoader;

    /**
     * Written by the background decode and returned from doInBackground; it starts null, so a
     * failed download returns null and sends onPostExecute to the error branch.
     */
    Bitmap bitmap;
    ImageView img ;


    /**
     * Created in onPreExecute and dismissed in onPostExecute or onDestroy; it stays null until the
     * task has started.
     */
    ProgressDialog pDialog;

    /**
     * Assigned only after the stream opens and decoding finishes without an exception, which is
     * also the only path on which bitmap can be non-null, so onPostExecute never reads it unset.
     */
    String iUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicesdetails);
        homeActionEnabled = true;

        // These lookups must follow setContentView; before that findViewById returns null and the
        // setText calls below would throw.
        img = (ImageView)findViewById(R.id.imageView);
        imageLoader = new ImageLoader(getApplicationContext());
        header =(TextView)findViewById(R.id.textView);
        description =(TextView)findViewById(R.id.textView2);

        // Any of the three extras may be missing, and getStringExtra then returns null; a null url
        // makes new URL throw inside doInBackground, the catch absorbs it, and the user sees the
        // toast.
        Intent intent = getIntent();
        String headerText = intent.getStringExtra("header");
        String aboutText = intent.getStringExtra("about");
        String imageUrl= intent.getStringExtra("url");

        header.setText(headerText);


        // Both maps are keyed by the same 23 service titles, so a title finds its image URL in
        // array and its description text in about; the text and image actually shown on this
        // screen come from the intent extras.
        ArrayMap<String, String> array = new ArrayMap<String, String>();
        ArrayMap<String, String> about = new ArrayMap<String, String>();

        // ArrayMap.put replaces the value of an existing key, so a repeated title would keep only
        // its last URL instead of adding a second entry.
        array.put("Gift Vouchers", "http://shops.example/view.php?image=uploads/services/gift_vouchers_5_may_2015.jpg&mode=resize&size=386x289");
        array.put("Oultet Plus Card", "http://shops.example/view.php?image=uploads/services/opc.jpg&mode=resize&size=386x289");
        array.put("First Aid Room", "http://shops.example/view.php?image=uploads/services/first_aid_room.jpg&mode=resize&size=386x289");
        array.put("Customer Services", "http://shops.example/view.php?image=uploads/services/customerservicewebsite.jpg&mode=resize&size=386x289");
        array.put("Wheelchair", "http://shops.example/view.php?image=uploads/services/man_in_wheelchairdfv.jpg&mode=resize&size=386x289");
        array.put("Baby Changing Room", "http://shops.example/view.php?image=uploads/services/baby_changinggg.jpg&mode=resize&size=386x289");
        array.put("Mother & Baby Room/ Father & Baby Room", "http://shops.example/view.php?image=uploads/services/mother-with-newborn1.jpg&mode=resize&size=386x289");
        array.put("Baby Carts", "http://shops.example/view.php?image=uploads/services/babycarbl.jpg&mode=resize&size=386x289");
        array.put("Car Cleaning Service", "http://shops.example/view.php?image=uploads/services/hand-car-wash.jpg&mode=resize&size=386x289");
        array.put("Internet Cafes", "http://shops.example/view.php?image=uploads/services/getty_rf_photo_of_woman_using_laptop.jpg&mode=resize&size=386x289");
        array.put("Praying Rooms", "http://shops.example/view.php?image=uploads/services/prayer-hands.jpg&mode=resize&size=386x289");
        array.put("ATM Cash Machines", "http://shops.example/view.php?image=uploads/services/atm_machine2.jpg&mode=resize&size=386x289");
        array.put("Money Exchange", "http://shops.example/view.php?image=uploads/services/currency-exchangesss.jpg&mode=resize&size=386x289");
        array.put("Lost Property", "http://shops.example/view.php?image=uploads/services/quickcabs-lost-found.jpg&mode=resize&size=386x289");
        array.put("Clothes Alteration", "http://shops.example/view.php?image=uploads/services/tape_measure.jpg&mode=resize&size=386x289");
        array.put("Lost Child Assistance", "http://shops.example/view.php?image=uploads/services/child-lost-in-crowd.jpg&mode=resize&size=386x289");
        array.put("Luggage Storage Room", "http://shops.example/view.php?image=uploads/services/luggage-comp-1.jpg&mode=resize&size=386x289");
        array.put("Mobile Recharging Service", "http://shops.example/view.php?image=uploads/services/ipower-sx-portable-solar-charger-for-mobile-devices.jpg&mode=resize&size=386x289");
        array.put("Photo Studio", "http://shops.example/view.php?image=uploads/services/studio.jpg&mode=resize&size=386x289");
        array.put("Public Telephones", "http://shops.example/view.php?image=uploads/services/phone2.jpg&mode=resize&size=386x289");
        array.put("Restrooms", "http://shops.example/view.php?image=uploads/services/images.jpg&mode=resize&size=386x289");
        array.put("Tourist Shuttle Busses", "http://shops.example/view.php?image=uploads/services/dombus.jpg&mode=resize&size=386x289");
        array.put("Mall Directory", "http://shops.example/view.php?image=uploads/services/530_mdb.jpg&mode=resize&size=386x289");


        // Each description must use exactly the same title string as its image entry, spelling and
        // spacing included, because lookups compare keys with equals; a differently spelled key
        // becomes a separate, unpaired entry.
        about.put("Gift Vouchers", "A Sample Shopping Center gift voucher is the perfect gift for everyone who likes stunning fashion, or shoes, or accessories, or sport gear, or home wares,  furniture or pretty much anything. You’ll be giving the coolest as the value of your gift go so much further with discounts of between 30% - 90% on most times.\n\nGift vouchers can be spent in over 200 participating top brand name stores at Sample Shopping Center. Vouchers are available in AED 25, 50, 100 and 500 values to suit every budget and they’re valid for one year.\n\nThere would be nothing better to receive than a Sample Shopping Center gift voucher for every special occasion and for interactive or bonuses. Buy your Sample Shopping Center gift vouchers now from the Customer Service Desk on the first floor near centre court or phone +15555550100 for further details.");
        about.put("Oultet Plus Card", "Sample Shopping Center’s The Outlet plus Card entitles shoppers to further discounts and value additions.  It is valid only for one day. Various outlets in the mall participate in this program to attract more shoppers in their stores. The shoppers can avail the Outlet Plus Card from any of the Customer Service Desks. The list of the participating outlets is provided along with the Outlet Plus Card.\n \nTo know more about the tourism services at Sample Shopping Center, please contact us on +15555550100 or email tourism@shops.example .");
        about.put("First Aid Room", "There is a First Aid Room for customers needing assistance. Please check at any of our Customer Service Desks for more information.");
        about.put("Customer Services", "We are also very proud that our customer service staff has been especially chosen for their broad language capabilities and we are to converse with customers in 11 different Languages such as Arabic, English, French, Farsi, Russian, Turkish, Urdu, Hindi, Malayalam, Tagalog and Kyrgyz. \n \nCustomer Service Desks are located:\n" +
                "Ground floor Dome area (main entrance).\n" +
                "Ground floor Center court entrance.\n" +
                "First floor cone area next to Elmondo Cafe.");
        about.put("Wheelchair", "For those who are in need, wheelchairs are available in each of the customer service desks on loan for free. ");
        about.put("Baby Changing Room", "Baby Changing facilities are available throughout the mall. Please check at any of our customer service desks for more information.");
        about.put("Mother & Baby Room/ Father & Baby Room", "There is a Mother & Baby Room and a Father & Baby Room located on the first floor near the Food Court for the convenience of parents and families. There are feeding rooms, Facilities to warm up bottles and a colorful and exciting kid’s playing area in the Mother & Baby Room.  \n" +
                "Please check at any of our Customer Service Desks for more information.");
        about.put("Baby Carts", "Baby Carts are available for hire just inside the Dome entrance. Your child will be happy and excited being in our colorful and fun looking carts while you have plenty of space in the back of the carts for your shopping bags");
        about.put("Car Cleaning Service", "A car cleaning service is available in the Sample Shopping Center parking area. During the mall trading hours you can have the exterior of your car cleaned.");
        about.put("Internet Cafes", "Internet connectivity is available at Tim Horton's, French Bakery, El Mondo Café and Starbucks where their seating area has access to the internet. You can use your own laptop or El Mondo Café can provide you with a laptop, whichever is more convenient. El Mondo Café Staff can also assist with printing, scanning, photocopying and other business services.");
        about.put("Praying Rooms", "We have 2 praying rooms for men and women.\n" +
                "Praying rooms are located on the First Floor next to Food Court with bathrooms conveniently close to them. ");
        about.put("ATM Cash Machines", " \n" +
                "ATM machines are conveniently located at various locations in Sample Shopping Center:\n" +
                "National Bank of Abu Dhabi.\n" +
                "Union National Bank.\n" +
                "Emirates NBD.\n" +
                "Abu Dhabi Islamic Bank.");
        about.put("Money Exchange", "Al Ansari Exchange can be found easily at the First floor near the Go Sport Outlet.");
        about.put("Lost Property", "Lost and found assistance is provided at the customer service desks and securities. \n" +
                "If you have misplaced an article at Sample Shopping Center, please call Customer Service on +1 555 555 0100.");
        about.put("Clothes Alteration", "Our expert tailors can provide all types of clothing alterations for you.");
        about.put("Lost Child Assistance", "With so many places to see, it is sometimes possible to lose track of your child. To keep stress level at a bare minimum, we have in place a highly efficient team which provides immediate assistance for lost children. ");
        about.put("Luggage Storage Room", "Luggage can be stored free of charge during mall hours.\n" +
                "To keep your luggage please proceeds to Customer Service desk located on the ground floor Center Court entrance.");
        about.put("Mobile Recharging Service", "There is a universal recharger at the main Customer Service Desks across the mall . The recharger is compatible with most brands. ");
        about.put("Photo Studio", "Sample Shopping Center provides a modern studio for advanced technology in Photography and Digital Editing.");
        about.put("Public Telephones", "Pay Phones are conveniently located all across the mall. Please contact the Customer Service Desks for Phone locations and Telephone Cards.");
        about.put("Restrooms", "Female and Male restrooms are located ground floor and first floor at Sample Shopping Center. Please refer to the Customer Service for locations. ");
        about.put("Tourist Shuttle Busses", "Our shuttle bus program encompasses many hotels in various areas of Dubai. We are also extending our tourism reach by having a permanent kiosk presence at the Dubai Cruise Terminal and our buses transport cruise passengers to Sample Shopping Center.\n \nTo know more about the tourism services at Sample Shopping Center, please contact us on +15555550100 or email tourism@shops.example .");
        about.put("Mall Directory", "A complete list of all the many exciting stores and promotions are listed on the store guide printed in Arabic, English, Russian and Farsi available at the Customer Service Desks ");



        // The description is set before the download starts, so the text appears at once while the
        // image is still loading.
        description.setText(aboutText);
        // An AsyncTask instance can be executed only once, so a fresh LoadImage is created for
        // this download; its result comes back through onPostExecute on the UI thread.
        new LoadImage().execute(imageUrl);

    }

    /**
     * As a non-static inner class it reaches the activity's fields directly and keeps the activity
     * referenced until the task finishes.
     */
    private class LoadImage extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible before any
            // network work begins; it takes the activity as context because a dialog needs the
            // activity's window.
            pDialog = new ProgressDialog(servicesdetailsActivity.this);
            pDialog.setMessage("Loading ....");
            pDialog.show();

        }

        @Override
        protected Bitmap doInBackground(String... args) {
            // getContent returns the response as an Object; the cast expects a stream, and any
            // other type throws ClassCastException, which the catch below absorbs.
            // Try-with-resources closes the stream after decoding, even on failure.
            try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
                // decodeStream returns null when the bytes are not a decodable image, so that case
                // also ends in the toast, even though no exception is thrown.
                bitmap = BitmapFactory.decodeStream(in);
                iUrl=args[0];

            } catch (Exception e) {
                // Failures such as a malformed URL, no network or an unexpected content type are
                // only logged; the method still returns normally, so onPostExecute runs in every
                // case.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {

            // The decoded bitmap serves only as a success check; the view is handed to imageLoader
            // together with iUrl instead of receiving image directly.
            if(image != null){
                imageLoader.DisplayImage(iUrl, img);
                pDialog.dismiss();

            }else{

                // The dialog is dismissed on both branches, so it never stays on screen after the
                // task has finished.
                pDialog.dismiss();
                Toast.makeText(servicesdetailsActivity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task may still be running when the activity is destroyed, and closing the dialog
        // here keeps it from outliving its window; the null check covers a destroy that happens
        // before onPreExecute has created the dialog.
        if (pDialog!=null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }


}
