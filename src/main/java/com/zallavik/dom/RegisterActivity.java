/*
 * Reads a name and an email and checks them with FeedbackActivity's isValid and email pattern. It
 * then posts them to the Register endpoint through Test and toasts the outcome, clearing the form
 * when the server answers "1".
 */
package com.zallavik.dom;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers a name and an email for the mall's newsletter, with FeedbackActivity's checks.
 */
public class RegisterActivity extends MainHomeActivity {
    private EditText NameEditText;
    private EditText EmailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        homeActionEnabled = true;
        NameEditText = (EditText) findViewById(R.id.register_name);
        EmailEditText = (EditText) findViewById(R.id.register_email);
    }

    public void newRegistration(View view) {
        String name = NameEditText.getText().toString();
        String email = EmailEditText.getText().toString();
        // Only the name is trimmed for the check; the email must match the pattern as typed and is
        // posted untrimmed.
        if (!FeedbackActivity.isValid(name.trim()) || !FeedbackActivity.EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
            displayToast("Please enter the required field and with the proper format");
            return;
        }
        List<NameValuePair> addnameValuePair = new ArrayList<NameValuePair>();
        addnameValuePair.add(new BasicNameValuePair("_name", name));
        addnameValuePair.add(new BasicNameValuePair("_email", email));
        addnameValuePair.add(new BasicNameValuePair("Token", "-"));
        try {
            // When the api.url system property is set, it replaces FeedbackActivity.apiBaseUrl,
            // which is how the tests point this at a local server; get() blocks until the post
            // finishes.
            String result = new Test(this, System.getProperty("api.url", FeedbackActivity.apiBaseUrl) + "Register", addnameValuePair, 1).execute().get();
            // A failed post gives null, and calling equals on it throws into the catch below, so
            // the user sees the try-again toast rather than the can-not-save one.
            if (result.equals("1")) {
                displayToast("You are registered for the newsletter.");
                NameEditText.setText("");
                EmailEditText.setText("");
                // Focus moves to the header, so neither cleared field keeps it.
                findViewById(R.id.header).requestFocus();
            } else {
                displayToast("Sorry, We can not save these data! Please check it again?");
            }
        } catch (Exception e) {
            displayToast("Try Again Please,Seems there is a problem!");
        }
    }

    void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
