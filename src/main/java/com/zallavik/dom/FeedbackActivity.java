/*
 * Collects a visitor's name, phone, email and comments and posts them to the server's Feedback
 * endpoint. Each required field is checked when it loses focus, and the name is also checked while
 * typing; each result is kept in a Boolean flag. newFeedback, the click handler, forces the last
 * check by moving focus, builds the form pairs and sends them only when every flag is true. A
 * reply of "1" counts as saved and clears the form; any other reply or any exception shows a
 * toast.
 */
package com.zallavik.dom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackActivity extends MainHomeActivity {

    /**
     * Default API root; a system property "api.url", when set, replaces it in newFeedback.
     */
    static String apiBaseUrl = "http://203.0.113.10:8081/api/Home/";
    private EditText NameEditText;
    private EditText EmailEditText;
    private EditText PhoneEditText;
    private EditText CommentsEditText;


    /**
     * All flags start false and change only in the listeners below, so a field the user never
     * focused stays invalid and blocks submission.
     */
    Boolean emailIsValid = false;
    Boolean nameIsValid = false;
    Boolean commentsIsValid = false;
    Boolean nameHasLettersOnly = false;


    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9._-]+" + "@" + "[a-zA-Z0-9-]+" + "(\\." + "[a-zA-Z0-9-]+)+");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Enables the Home menu action on this screen
        homeActionEnabled = true;

        NameEditText = (EditText) findViewById(R.id.textView3);
        EmailEditText = (EditText) findViewById(R.id.textView7);
        PhoneEditText = (EditText) findViewById(R.id.textView9);
        CommentsEditText = (EditText) findViewById(R.id.textView13);

        EmailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                // Validation runs when focus leaves the field, not on each keystroke, so the error
                // appears once the user moves on.
                if (!hasFocus) {

                    String email = EmailEditText.getText().toString();

                    if (checkEmail(email)) {

                        emailIsValid = true;

                    } else
                    {

                        EmailEditText.setError("Invalid Email Address");
                        emailIsValid = false;

                    }

                }

            }

        });

        NameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty name is left to the focus check below, which reports it as required;
                // this check only rejects characters other than letters and spaces.
                if (!NameEditText.getText().toString().isEmpty()) {
                    if (isValid(NameEditText.getText().toString().trim())) {
                        NameEditText.setError(null);
                        nameHasLettersOnly = true;
                    } else {
                        NameEditText.setError("First Name accepts characters only!");
                        nameHasLettersOnly = false;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // not used
            }
        });



        NameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {

                    // Length counts spaces, so a name of only spaces passes here, but the text
                    // watcher trims it to "", which isValid rejects, keeping nameHasLettersOnly
                    // false.
                    if (NameEditText.getText().toString().length () >  0)
                    {
                        NameEditText.setError(null);
                        nameIsValid = true;

                    } else {

                        NameEditText.setError("name is required!");
                        nameIsValid = false;

                    }

                }

            }

        });

        CommentsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {

                    // Any non-empty text, even spaces only, makes the comments valid.
                    if (CommentsEditText.getText().toString().length () >  0)
                    {
                        CommentsEditText.setError(null);
                        commentsIsValid = true;

                    } else {

                        CommentsEditText.setError("Comments is required!");
                        commentsIsValid = false;

                    }

                }

            }

        });

    }

    public void newFeedback(View view){



        try {

            // Requests focus on the header layout so the focused field loses focus and its
            // listener updates its flag before the flags are read below.
            LinearLayout myBtn = (LinearLayout) findViewById(R.id.header);
            myBtn.requestFocus();

            List<NameValuePair> addnameValuePair =new ArrayList<NameValuePair>(15);
            addnameValuePair.add(new BasicNameValuePair("_name", NameEditText.getText().toString()));
            addnameValuePair.add(new BasicNameValuePair("_phone", PhoneEditText.getText().toString()));
            addnameValuePair.add(new BasicNameValuePair("_email", EmailEditText.getText().toString()));
            addnameValuePair.add(new BasicNameValuePair("_comments", CommentsEditText.getText().toString()));
            addnameValuePair.add(new BasicNameValuePair("Token", "-"));



            if(nameIsValid && emailIsValid && commentsIsValid && nameHasLettersOnly) {
                /* Save the Data to server*/
                String result = new Test(this, System.getProperty("api.url", apiBaseUrl) + "Feedback", addnameValuePair, 2).execute().get();
                if (result.equals("1")) {
                    displayToast("The Data you entered is saved successfully.");
                    clearAll((ViewGroup) findViewById(R.id.header));
                } else {
                    displayToast("Sorry, We can not save these data! Please check it again?");
                }
            }else {
                displayToast("Please enter the required field and with the proper format");
            }


        } catch(Exception e){
            // Catches failures from reading the views, from the interrupted or failed wait on the
            // request, and from a null reply.
            Toast.makeText(getApplicationContext(), "Try Again Please,Seems there is a problem!", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Returns false, so the touch stays unconsumed after the keyboard is hidden.
     */
    public boolean onTouchEvent(MotionEvent event) {
        HideSoftKeyboard.hideSoftKeyboard(this);
        return false;
    }

    /**
     * Resets only the layout's direct children: a Spinner goes back to its first item and an
     * EditText is emptied, while fields inside nested groups are left as they are.
     */
    public void clearAll(ViewGroup layout)
    {
        int i;
        int count = layout.getChildCount();
        View v;
        for(i=0;i<count;i++)
        {
            v=layout.getChildAt(i);
            if(v instanceof Spinner)
                ((Spinner)v).setSelection(0);
            else if(v instanceof EditText)
            {
                ((EditText) v).setText("");
            }
        }
        layout.requestFocus();
    }

    void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private boolean checkEmail(String email) {
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }


    /**
     * Accepts one or more ASCII letters or spaces: "Ann Lee" passes, while "Ann2" and "" fail; the
     * pattern is compiled anew on each call.
     */
    public static boolean isValid(String text) {
        boolean isValid = false;

        String expression = "[a-zA-Z ]+";
        CharSequence inputStr = text;

        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
}
