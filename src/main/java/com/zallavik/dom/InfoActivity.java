/*
 * Static information screen: onCreate sets the description and the tagline once, with no user
 * input and no network use.
 */
package com.zallavik.dom;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class InfoActivity extends MainHomeActivity {

    ImageView img;
    TextView header;
    TextView description;
    TextView target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in the other screens that extend MainHomeActivity, the home setup runs first; its
        // layout is then replaced by activity_info, and the Home action is turned back on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Enables the Home menu action on this screen
        homeActionEnabled = true;
        img=(ImageView)findViewById(R.id.imageView);

        header= (TextView)findViewById(R.id.textView);
        description=(TextView)findViewById(R.id.textView2);
        target=(TextView)findViewById(R.id.textView3);

        // The text is fixed in code; the runs of "\n" put blank lines between the paragraphs.
        description.setText("Developed by Northwind Holdings, Harbor Plaza is the first ‘Outlet’ concept mall in the Middle East and home to over 1200 of the world’s premium and top brands. \n \n\n" +
                "The mall is dedicated to being a true and ultimate value retail destination and you can snap up discounts of between 30%-90% on the majority of products available in the 240 stores on offer, as well as very comprehensive food and beverage choices, the mall is also home to the first Chuck E Cheese’s family entertainment venue in the UAE.\n"+
                " \nLocated at 100 Example Road (Route 66), Harbor Plaza is open Saturday to  Wednesday 10am – 10pm and Thursday and Friday 10am – 12 Midnight.");

        target.setText("Big Brands, Big Savings, Every Single Day");

    }
}
