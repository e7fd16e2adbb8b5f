/*
 * Lists a fixed set of three restaurants and opens DineDetailActivity for the tapped one.
 * generateData builds the Item list LazyAdapter shows; a click sends the row's label text as the
 * "header" extra, which DineDetailActivity uses as the key into its own name-to-logo and
 * name-to-description maps.
 */
package com.zallavik.dom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomeDineActivity extends MainHomeActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custome_dine);
        MainHomeActivity.homeActionEnabled=true;


        LazyAdapter adapter = new LazyAdapter(this, generateData());
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                TextView label = (TextView) view.findViewById(R.id.label);
                // This text must equal a key in DineDetailActivity's maps exactly, or that screen
                // shows the text "null".
                String name = label.getText().toString();
                Intent i = new Intent(getApplicationContext(), DineDetailActivity.class);
                i.putExtra("header", name);
                startActivity(i);
            }
        });
    }

    private ArrayList<Item> generateData() {
        ArrayList<Item> items = new ArrayList<Item>();

        // Names and logo urls here are repeated in DineDetailActivity's maps, so changing one
        // means changing both.
        items.add(new Item("KFC", "Restaurants", "http://logos.example/KFC_logo.png"));
        items.add(new Item("McDonald's", "Restaurants", "http://img3.wikia.nocookie.net/__cb20120307000443/logopedia/images/e/e9/Mcdonalds-95-logo.png"));
        items.add(new Item("Burger King", "Restaurants", "http://logos.example/BurgerKing.png"));



        return items;
    }
}
