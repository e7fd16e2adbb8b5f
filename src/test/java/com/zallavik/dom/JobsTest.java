/*
 * Robolectric tests that drive each screen of the app as a user would, through App's helpers.
 * Screens are opened and followed by the intents they start, rows are tapped by their text, and
 * outcomes are checked as row texts, intent extras, toasts and requests. Tests that talk to the
 * API first start App.serve's local server, which collects each request's path and body in
 * received. stopServer shuts the server and clears api.url after every test, so neither leaks into
 * the next.
 */
package com.zallavik.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One test for each job of the app, through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Filled by the local server's thread, one "path body" string per request, in arrival order.
     */
    private final List<String> received = new ArrayList<>();

    @After
    public void stopServer() {
        App.stop();
    }

    @Test
    public void launchShowsSplashThenHomeGrid() throws Exception {
        SplashScreenActivity splash = App.open(SplashScreenActivity.class);
        // Nothing may start before the splash delay has passed.
        assertNull(App.next(splash));
        Thread.sleep(splash.Delay + 300);
        MainHomeActivity home;
        // The connection check goes through a proxy that doesn't answer until it closes: the grid
        // doesn't wait for it, and the check's toast comes when it fails.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            home = (MainHomeActivity) App.follow(splash);
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // The no-toast assertion above ran while the socket was still open; now that it is closed,
        // idle lets the failed check post its toast.
        App.idle();
        assertEquals("Internet Connection ErrorPlease connect to working Internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        GridView grid = home.findViewById(R.id.grid);
        assertEquals(14, grid.getCount());
        // rows gives each cell's texts, so a cell showing only a title gives a one-element list.
        assertEquals(Arrays.asList("Search"), App.rows(grid).get(0));
        assertEquals(Arrays.asList("Feedback"), App.rows(grid).get(13));
    }

    @Test
    public void searchListsEachShopOnceSortedFiltersAndOpensDetail() throws Exception {
        MainHomeActivity home = App.open(MainHomeActivity.class);
        App.tapRow((GridView) home.findViewById(R.id.grid), "Search");
        Activity search = App.follow(home);
        ListView list = search.findViewById(R.id.months_list);
        assertEquals("[[Bead Box], [Bloom Beauty], [Glow Studio], [Linen House], [Petal Fashion], [Silver Lane]]", App.rows(list).toString());
        ((EditText) search.findViewById(R.id.myFilter)).setText("l");
        // Filtering runs off the main thread, so idle lets its result reach the list before rows
        // reads it.
        App.idle();
        // The filter keeps names that have a word starting with l, in any case: Linen House and
        // Silver Lane stay, while Glow Studio, whose l is inside a word, drops out.
        assertEquals("[[Linen House], [Silver Lane]]", App.rows(list).toString());
        App.tapRow(list, "Silver Lane");
        // next returns the intent without starting the screen, so the extras can be checked as the
        // list built them.
        Intent detail = App.next(search);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Silver Lane", detail.getStringExtra("header"));
        assertEquals("Ground Floor, G15", detail.getStringExtra("loc"));
    }

    @Test
    public void shopsByCategoryListsCategoriesThenTheirShops() throws Exception {
        CategoryActivity categories = App.open(CategoryActivity.class);
        ListView list = categories.findViewById(R.id.category_list);
        assertEquals("[[Accessories], [Cosmetics], [Women]]", App.rows(list).toString());
        App.tapRow(list, "Women");
        Activity shops = App.follow(categories);
        ListView shopList = shops.findViewById(R.id.listview);
        // Shop rows show the shop's name and then its category.
        assertEquals("[[Glow Studio, Women], [Linen House, Women], [Petal Fashion, Women]]", App.rows(shopList).toString());
        App.tapRow(shopList, "Linen House");
        Intent detail = App.next(shops);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Linen dresses, shirts and scarves.", detail.getStringExtra("about"));
    }

    @Test
    public void shopDetailShowsTheShopAndItsLogoOrToastsWhenTheLogoFails() throws Exception {
        // Every path on the local server answers with the same image bytes from RulesTest.png, so
        // any image address under api.url loads them.
        App.serve(received, 200, RulesTest.png(R.drawable.dommap));
        CategoryActivity categories = App.open(CategoryActivity.class);
        App.tapRow((ListView) categories.findViewById(R.id.category_list), "Accessories");
        Activity shops = App.follow(categories);
        App.tapRow((ListView) shops.findViewById(R.id.listview), "Bead Box");
        Intent handed = App.next(shops);
        // A copy of the handed intent gets an imageSource under the local server, which leaves
        // handed itself unchanged for the second opening below.
        Activity detail = App.open(DetailActivity.class, new Intent(handed).putExtra("imageSource", System.getProperty("api.url") + "beadbox.png"));
        assertEquals(Arrays.asList("Bead Box", "Beads, charms and hand-made bracelets.", "Ground Floor, G12", "+10000000010", "Accessories", "Bead Box, Charmline"),
                Arrays.asList(App.text(detail, R.id.textView), App.text(detail, R.id.textView3), App.text(detail, R.id.textView5),
                        App.text(detail, R.id.textView7), App.text(detail, R.id.textView9), App.text(detail, R.id.textView11)));
        assertEquals(400, ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageView)).getDrawable()).getBitmap().getWidth());
        // Checked before the second opening, so the toast asserted next can only come from that
        // one.
        assertTrue(!ShadowToast.showedToast("Image Does Not exist or Network Error"));
        // Opened with the list's intent as it is, the logo fails to load in the test and the
        // detail screen toasts.
        App.open(DetailActivity.class, handed);
        assertEquals("Image Does Not exist or Network Error", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the list screen, taps name, and checks that the detail screen shows it and its text. */
    private Activity listToDetail(Class<? extends Activity> screen, String name, String about) throws Exception {
        Activity list = App.open(screen);
        App.tapRow((ListView) list.findViewById(R.id.listview), name);
        Activity detail = App.follow(list);
        assertEquals(name, App.text(detail, R.id.textView));
        // startsWith is used because the detail text continues past the quoted opening.
        assertTrue(App.text(detail, R.id.textView2).startsWith(about));
        return detail;
    }

    @Test
    public void offersOpenTheirText() throws Exception {
        listToDetail(CustomOffersActivity.class, "Half Price Mondays", "Every Monday is Half Price Monday at Harbour Plaza");
    }

    @Test
    public void eventsOpenTheirText() throws Exception {
        listToDetail(CustomEventsActivity.class, "Health & Wellness Event 2015", "FREE HEALTH AND WELLNESS CHECKUPS FOR EVERYONE AT HARBOR PLAZA");
    }

    @Test
    public void servicesOpenTheirText() throws Exception {
        listToDetail(ServicesActivity.class, "Money Exchange", "Al Ansari Exchange can be found easily at the First floor near the Go Sport Outlet.");
    }

    @Test
    public void dineOpensTheRestaurantsDescription() throws Exception {
        Activity detail = listToDetail(CustomeDineActivity.class, "McDonald's",
                "The McDonald's Corporation is the world's largest chain");
        // follow opens whatever class the intent names, so this shows that dine rows lead to their
        // own detail screen.
        assertTrue(detail instanceof DineDetailActivity);
    }

    @Test
    public void informationShowsDescriptionAndTagline() {
        InfoActivity info = App.open(InfoActivity.class);
        assertTrue(App.text(info, R.id.textView2).startsWith("Developed by Northwind Holdings, Harbor Plaza"));
        assertEquals("Big Brands, Big Savings, Every Single Day", App.text(info, R.id.textView3));
    }

    @Test
    public void locationShowsMapZoomsAndHandsAddressToMaps() {
        LocationActivity location = App.open(LocationActivity.class);
        assertTrue(((ImageView) location.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
        location.findViewById(R.id.imageView).performClick();
        // Tapping the map hands its drawable id under intVariableName, the same extra that the
        // zoom test below gives zoomActivity.
        assertEquals(R.drawable.dommap, App.next(location).getIntExtra("intVariableName", 0));
        location.findViewById(R.id.button_location_map).performClick();
        Intent maps = App.next(location);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Only the action and the geo scheme are checked, not the address itself.
        assertEquals("geo", maps.getData().getScheme());
    }

    @Test
    public void floorPlanSwitchesFloorsAndZoomsTheOneShown() {
        FloorPlanActivity plan = App.open(FloorPlanActivity.class);
        ImageView image = plan.findViewById(R.id.imageView);
        Object ground = image.getDrawable();
        plan.findViewById(R.id.button_first).performClick();
        // An identity comparison: switching to the first floor must put a different drawable
        // object on the image.
        assertTrue(ground != image.getDrawable());
        image.performClick();
        // After the switch, tapping hands on the first floor's id, so the zoom follows the floor
        // shown.
        assertEquals(R.drawable.firstfloor, App.next(plan).getIntExtra("intVariableName", 0));
    }

    @Test
    public void zoomViewShowsTheImageFullScreenAndZooms() {
        zoomActivity zoom = App.open(zoomActivity.class, new Intent().putExtra("intVariableName", R.drawable.groundfloor));
        // Child 0 of android.R.id.content is the view that the activity set as its content.
        View content = ((android.view.ViewGroup) zoom.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof TouchImageView);
        assertNotNull(((TouchImageView) content).getDrawable());
        // Spreading the fingers from 400 to 800 pixels asks for a zoom of 2, under the default
        // maxScale of 3; the check below only needs more than 1.5.
        App.pinch((TouchImageView) content, 2);
        assertTrue(((TouchImageView) content).saveScale > 1.5f);
    }

    @Test
    public void socialEntriesLoadTheirPage() throws Exception {
        MainHomeActivity home = App.open(MainHomeActivity.class);
        App.tapRow((GridView) home.findViewById(R.id.grid), "Facebook");
        SocialActivity social = (SocialActivity) App.follow(home);
        // Robolectric's WebView records the last loaded address without fetching it, and shadowOf
        // reads that address here.
        assertEquals("https://www.facebook.com/HarborPlaza", shadowOf((WebView) social.webView).getLastLoadedUrl());
    }

    @Test
    public void contactUsCallsEmailsAndOpensSocialPages() {
        ContactUsActivity contact = App.open(ContactUsActivity.class);
        contact.findViewById(R.id.textView5).performClick();
        Intent call = App.next(contact);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+10000000000", call.getDataString());
        contact.findViewById(R.id.textView9).performClick();
        // The email text starts a chooser, and the email intent itself is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent email = App.next(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[info@harborplaza.example]", Arrays.toString(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        contact.findViewById(R.id.btnInstagram).performClick();
        // The social button hands its page address under SocialMediaName, the extra that
        // SocialActivity loads.
        assertEquals("http://instagram.com/harborplaza", App.next(contact).getStringExtra("SocialMediaName"));
    }

    @Test
    public void newsletterRegistrationReachesTheApi() throws Exception {
        App.serve(received, 200, "1".getBytes());
        RegisterActivity register = App.open(RegisterActivity.class);
        EditText name = register.findViewById(R.id.register_name);
        name.setText("Ann Lee");
        ((EditText) register.findViewById(R.id.register_email)).setText("ann@mail.com");
        // The view argument is passed as null because the method only reads the two fields. The
        // call waits for the post, so received already holds the request when it returns.
        register.newRegistration(null);
        // Spaces encode as + and @ as %40, and Token is sent as "-".
        assertEquals(Arrays.asList("/api/Home/Register _name=Ann+Lee&_email=ann%40mail.com&Token=-"), received);
        assertEquals("You are registered for the newsletter.", ShadowToast.getTextOfLatestToast());
        // A "1" answer clears the name field.
        assertEquals("", name.getText().toString());
    }

    @Test
    public void feedbackReachesTheApiAndClearsTheForm() throws Exception {
        App.serve(received, 200, "1".getBytes());
        FeedbackActivity feedback = RulesTest.fillFeedback("Ann Lee", "ann@mail.com", "Nice mall");
        assertEquals(Arrays.asList("/api/Home/Feedback _name=Ann+Lee&_phone=5550100&_email=ann%40mail.com&_comments=Nice+mall&Token=-"), received);
        assertEquals("The Data you entered is saved successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("", App.text(feedback, R.id.textView13));
        // A mixed-case address with a two-part domain must also pass the email check, which the
        // second request shows.
        RulesTest.fillFeedback("Ann Lee", "Ann.Lee@Mail.co.uk", "Nice mall");
        assertEquals(2, received.size());
    }

    @Test
    public void homeReturnsToTheGridAndExitAsks() {
        CategoryActivity categories = App.open(CategoryActivity.class);
        shadowOf(categories).clickMenuItem(R.id.action_home);
        Intent home = App.next(categories);
        assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP brings back the existing home screen instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        shadowOf(categories).clickMenuItem(R.id.action_exit);
        // idle lets the dialog show before the latest alert dialog is fetched.
        App.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you want to exit?", shadowOf(dialog).getTitle().toString());
    }
}
