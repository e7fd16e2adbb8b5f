/*
 * Checks the app's classes one behaviour at a time under Robolectric: a JSON lookup, array
 * helpers, the feedback and newsletter forms, the form POST, the connection check, the image
 * loader, sampled decoding, the zoom view and the exit dialog. Tests that talk to the network
 * start App.serve, which records what it receives into received and answers with a given status
 * and body, and which the tests reach through the api.url property; stopServer shuts it after each
 * test. For failure paths api.url or the requested url points at closedPort, where nothing
 * listens.
 */
package com.zallavik.dom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and branches that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Filled by App.serve with one entry per request, the path and body joined by a space, as the
     * POST test shows.
     */
    private final List<String> received = new ArrayList<>();

    @After
    public void stopServer() {
        App.stop();
    }

    private static int closedPort() throws Exception {
        // Port 0 lets the system pick a free port; closing the socket at once leaves a port with
        // no listener, so a connection to it is refused unless something takes the port meanwhile.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void jsonsearchFindsTheLastMatchOrNull() throws Exception {
        // The lookups match the name field of entries in the job.json asset; an unknown name and
        // an empty object both give null rather than an exception.
        JSONObject shops = new JSONObject(new LoadJson().loadJSONFromAsset("job.json", RuntimeEnvironment.getApplication()));
        assertEquals("Ground Floor, G12", new jsonsearch().findEntry(shops, "Bead Box", "name").getString("loc"));
        assertEquals("Women", new jsonsearch().findEntry(shops, "Glow Studio", "name").getString("category"));
        assertNull(new jsonsearch().findEntry(shops, "Nowhere", "name"));
        assertNull(new jsonsearch().findEntry(new JSONObject(), "Bead Box", "name"));
    }

    @Test
    public void joinKeepsArgumentOrderAndRemoveDuplicatesKeepsFirstOccurrences() {
        // join keeps argument order and passes empty arrays through, giving b, a, a, c;
        // removeDuplicates keeps each first occurrence in place, giving b, a, c.
        String[] joined = AllShopsActivity.join(new String[]{"b", "a"}, new String[]{}, new String[]{"a", "c"});
        assertArrayEquals(new String[]{"b", "a", "a", "c"}, joined);
        assertEquals(Arrays.asList("b", "a", "c"), AllShopsActivity.removeDuplicates(joined));
    }

    /** Opens the feedback form, fills it as a user does, field by field, and sends it. */
    static FeedbackActivity fillFeedback(String name, String email, String comments) {
        FeedbackActivity feedback = App.open(FeedbackActivity.class);
        // Fields in order are name, email, a fixed phone number and comments; requestFocus before
        // setText moves focus from field to field as a user would.
        int[] fields = {R.id.textView3, R.id.textView7, R.id.textView9, R.id.textView13};
        String[] values = {name, email, "5550100", comments};
        for (int i = 0; i < fields.length; i++) {
            EditText field = feedback.findViewById(fields[i]);
            field.requestFocus();
            field.setText(values[i]);
        }
        // newFeedback gets a null view as no button is pressed; App.idle then runs the work it
        // posted.
        feedback.newFeedback(null);
        App.idle();
        return feedback;
    }

    @Test
    public void feedbackWithABadFieldSendsNothing() throws Exception {
        App.serve(received, 200, "1".getBytes());
        // Each form differs from a valid one in a single field: a digit in the name, an email with
        // no dot after the @, or empty comments. All three get the format toast, and the server
        // receives nothing.
        for (String[] form : new String[][]{{"Ann 2", "ann@mail.com", "Hi"}, {"Ann", "ann@mail", "Hi"}, {"Ann", "ann@mail.com", ""}}) {
            fillFeedback(form[0], form[1], form[2]);
            assertEquals(Arrays.toString(form), "Please enter the required field and with the proper format", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, received.size());
    }

    @Test
    public void feedbackToastsSorryOnAnotherAnswerAndTryAgainWithNoServer() throws Exception {
        // A "0" answer means not saved: the form toasts an apology and keeps the typed comments.
        App.serve(received, 200, "0".getBytes());
        FeedbackActivity feedback = fillFeedback("Ann", "ann@mail.com", "Hi");
        assertEquals("Sorry, We can not save these data! Please check it again?", ShadowToast.getTextOfLatestToast());
        assertEquals("Hi", App.text(feedback, R.id.textView13));
        // Pointing api.url at a closed port makes the send fail outright, which gives the retry
        // toast instead.
        System.setProperty("api.url", "http://127.0.0.1:" + closedPort() + "/api/Home/");
        feedback.newFeedback(null);
        assertEquals("Try Again Please,Seems there is a problem!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsletterChecksItsFieldsAndReportsAnotherAnswer() throws Exception {
        App.serve(received, 200, "0".getBytes());
        RegisterActivity register = App.open(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_name)).setText("Ann");
        ((EditText) register.findViewById(R.id.register_email)).setText("ann.mail.com");
        // An email without @ is rejected before any request.
        register.newRegistration(null);
        assertEquals("Please enter the required field and with the proper format", ShadowToast.getTextOfLatestToast());
        assertEquals(0, received.size());
        ((EditText) register.findViewById(R.id.register_email)).setText("ann@mail.com");
        // With a valid email exactly one request goes out, and its "0" answer gives the apology
        // toast.
        register.newRegistration(null);
        assertEquals(1, received.size());
        assertEquals("Sorry, We can not save these data! Please check it again?", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formPostIsUrlEncodedAndGivesTheAnswer() throws Exception {
        App.serve(received, 200, "1\n".getBytes());
        // The name holds a space, & and = so the encoding shows: they become +, %26 and %3D, and
        // the pairs keep list order joined by &.
        List<NameValuePair> pairs = Arrays.asList(new BasicNameValuePair("_name", "A b&c=d"), new BasicNameValuePair("Token", "-"));
        // The app's Test class is named in full because Test alone is JUnit's annotation here; the
        // answer "1\n" comes back without its newline.
        String answer = new com.zallavik.dom.Test(null, System.getProperty("api.url") + "Feedback", pairs, 2).execute().get();
        assertEquals("1", answer);
        assertEquals(Arrays.asList("/api/Home/Feedback _name=A+b%26c%3Dd&Token=-"), received);
    }

    @Test
    public void connectionCheckGivesTheStatusOrZero() throws Exception {
        App.serve(received, 404, new byte[0]);
        // The check returns the HTTP status, here 404, and 0 when no connection can be made.
        assertEquals(404, (int) new DownloadFilesTask(null).execute(System.getProperty("api.url")).get());
        assertEquals(0, (int) new DownloadFilesTask(null).execute("http://127.0.0.1:" + closedPort() + "/").get());
    }

    static byte[] png(int drawable) throws Exception {
        // Reads the drawable's raw file bytes so the server can send them as an image body.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RuntimeEnvironment.getApplication().getResources().openRawResource(drawable).transferTo(out);
        return out.toByteArray();
    }

    @Test
    public void imageLoaderSetsTheLastAskedImageAndKeepsTheViewOnFailure() throws Exception {
        App.serve(received, 200, png(R.drawable.dommap));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        loader.DisplayImage(System.getProperty("api.url") + "map.png", view);
        App.idle();
        // The first load decodes the served dommap image, 400 pixels wide.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(400, bitmap.getWidth());
        Drawable shown = view.getDrawable();
        loader.DisplayImage("http://127.0.0.1:" + closedPort() + "/none.png", view);
        App.idle();
        // A failed load leaves the very same Drawable object in place.
        assertSame(shown, view.getDrawable());
        // A recycled row asks for another url: only that url's image lands on it.
        ImageView row = new ImageView(RuntimeEnvironment.getApplication());
        loader.DisplayImage(System.getProperty("api.url") + "old.png", row);
        loader.DisplayImage("http://127.0.0.1:" + closedPort() + "/new.png", row);
        App.idle();
        // The later request on the row fails and the earlier one's image must not land, so the row
        // stays empty.
        assertNull(row.getDrawable());
    }

    @Test
    public void oomSamplesByPowersOfTwoKeepingTheRequestedSize() {
        oom sampler = new oom();
        // groundfloor is 400 by 300, as half shows. The sample is the largest power of two keeping
        // both sides at or above the request: for 200 by 200, 2 would give height 150, so 1 is
        // used; for 100 by 100, 4 would give height 75, so 2; for 50 by 70, 4 gives 100 by 75 but
        // 8 gives height 37.
        Bitmap whole = sampler.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.groundfloor, 200, 200);
        assertEquals(400, whole.getWidth());
        Bitmap half = sampler.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.groundfloor, 100, 100);
        assertEquals(200, half.getWidth());
        assertEquals(150, half.getHeight());
        Bitmap quarter = sampler.decodeSampledBitmapFromResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.groundfloor, 50, 70);
        assertEquals(100, quarter.getWidth());
    }

    @Test
    public void zoomStopsAtItsMaximumAndDragMovesTheZoomedImage() {
        // The drawable id travels in the intVariableName extra.
        zoomActivity zoom = App.open(zoomActivity.class, new Intent().putExtra("intVariableName", R.drawable.groundfloor));
        TouchImageView image = zoom.img;
        App.pinch(image, 10);
        App.pinch(image, 10);
        // Two pinches by 10 still leave saveScale at 4, so the zoom stops there.
        assertEquals(4f, image.saveScale, 0.001f);
        float[] before = new float[9], after = new float[9];
        image.getImageMatrix().getValues(before);
        App.drag(image, 30, 10);
        image.getImageMatrix().getValues(after);
        // On the zoomed image a drag of 30, 10 shifts the matrix offset by the same amounts,
        // within half a pixel.
        assertEquals(30, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.5f);
        assertEquals(10, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.5f);
    }

    @Test
    public void exitOkClosesTheAppAndCancelStays() {
        MainHomeActivity home = App.open(MainHomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_exit);
        App.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        // Cancel starts no activity and leaves home open.
        assertNull(App.next(home));
        assertTrue(!home.isFinishing());
        shadowOf(home).clickMenuItem(R.id.action_exit);
        App.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent exit = App.next(home);
        // OK sends an intent with EXIT true, and a MainHomeActivity opened with it finishes at
        // once.
        assertTrue(exit.getBooleanExtra("EXIT", false));
        assertTrue(App.open(MainHomeActivity.class, exit).isFinishing());
    }
}
