/*
 * Drives the app through a scripted session inside Robolectric and prints what each screen shows.
 * The stack list holds one controller per open activity with the top last: open pauses the current
 * top and pushes a fully set-up controller, and close removes one and resumes whatever becomes the
 * top. After each step run calls settle, which pumps the main looper and turns the activities the
 * app started into open calls, then print, which dumps the top's visible views, any showing
 * dialog, intents meant for other apps and the newest toast. play maps each step's first word to a
 * tap, typing, menu click, gesture or back press.
 */
package com.zallavik.dom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric and does Android's part: it opens the activities that the app
 * starts on a back stack, plays the steps given in -Dsteps (tap TEXT; type ID TEXT; menu TITLE;
 * back; and on the zoom view pinch FACTOR, drag DX DY) and prints each screen. -Dactivity=NAME starts that activity instead of the launcher's.
 * Its name keeps surefire from running it with the tests: mvn -q test -Dtest=Launch -Dsteps="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Index order is start order; the last controller is the activity on screen, and top, play and
     * print all read it from there.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Number of toasts already reported; print compares ShadowToast.shownToastCount with it so
     * each toast is reported once.
     */
    private int toasts;
    /**
     * Filled by settle with lines for intents aimed outside the app, and emptied by print after it
     * writes them under the next screen.
     */
    private final List<String> elsewhere = new ArrayList<>();

    @org.junit.Test
    public void run() throws Exception {
        App.androidUrlContent();
        // The forms go to the API stand-in on this machine unless -Dapi.url says otherwise.
        if (System.getProperty("api.url") == null) System.setProperty("api.url", "http://127.0.0.1:8081/api/Home/");
        // Without -Dactivity the launcher's intent is used; with -Dactivity=FeedbackActivity the
        // class name becomes the app's package name plus ".FeedbackActivity".
        String name = System.getProperty("activity");
        open(name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + name));
        // A splash screen is printed as its own "start" screen, then the thread sleeps in real
        // time for its Delay field plus 300 ms before settling again, so the second "start" shows
        // what is on top after that wait.
        if (top() instanceof SplashScreenActivity) {
            settle();
            print("start");
            Thread.sleep(((SplashScreenActivity) top()).Delay + 300);
        }
        settle();
        print("start");
        // Steps are split on semicolons and trimmed, so "tap Shops; back" plays "tap Shops" then
        // "back"; blank pieces, including the single empty one when -Dsteps is unset, are skipped,
        // as is every step once the app has closed.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.isBlank() || stack.isEmpty()) {
                continue;
            }
            // An IllegalArgumentException, which includes a NumberFormatException from a bad pinch
            // or drag number, is printed in parentheses and the session goes on; any other
            // exception ends the run.
            try {
                play(step.trim());
            } catch (IllegalArgumentException e) {
                System.out.println("  (" + e.getMessage() + ")");
            }
            settle();
            print(step.trim());
        }
    }

    /**
     * Needs a non-empty stack; an empty one throws IndexOutOfBoundsException, so callers check
     * stack.isEmpty first.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * The old top is paused before the new activity is created and resumed, as on a device; the
     * intent must name a component because its class is loaded by name.
     */
    private void open(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Only removing the top pauses it and resumes the one now below; an activity finishing beneath
     * the top is just stopped and destroyed. The new top resumes before the old one stops.
     */
    private void close(int index) {
        ActivityController<? extends Activity> c = stack.remove(index);
        if (index == stack.size()) {
            c.pause();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).resume();
            }
        }
        c.stop().destroy();
    }

    /** Runs the main thread's work and the activity changes that the app asked for, for a while. */
    private void settle() throws Exception {
        // Twenty rounds with a 50 ms sleep each give background threads about a second of real
        // time to post results, which the next round's idle then runs.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf((android.app.Application) app).getNextStartedActivity()) != null) {
                // Implicit intents and those naming another package are only recorded, never
                // opened.
                if (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                    elsewhere.add("  -> for another app: " + describe(next));
                    continue;
                }
                // With FLAG_ACTIVITY_CLEAR_TOP the nearest instance of the target class, searched
                // from the top, is closed with everything above it before a new one opens: Home,
                // Shops, Detail given Home with that flag ends as just a new Home. With no
                // instance on the stack nothing is closed.
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    for (int i = stack.size() - 1; i >= 0; i--) {
                        if (stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
                            while (stack.size() > i) {
                                close(stack.size() - 1);
                            }
                            break;
                        }
                    }
                }
                open(next);
            }
            // Walking from the top down keeps the lower indices valid while close removes entries.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    close(i);
                }
            }
            Thread.sleep(50);
        }
    }

    /**
     * Builds the action, then data, type and target package when set, then each extra as
     * key=value; arrays print through Arrays.toString and nested intents recurse inside
     * parentheses. A null action prints as "null".
     */
    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) s.append(' ').append(intent.getData());
        if (intent.getType() != null) s.append(" type ").append(intent.getType());
        if (intent.getPackage() != null) s.append(" for ").append(intent.getPackage());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                s.append(", ").append(key).append('=').append(value instanceof Object[] ? Arrays.toString((Object[]) value)
                        : value instanceof Intent ? "(" + describe((Intent) value) + ")" : value);
            }
        }
        return s.toString();
    }

    /**
     * Dismissed dialogs stay in ShadowDialog's list, so this returns the newest one still showing,
     * or null.
     */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private void play(String step) throws Exception {
        // Only the first word is split off, keeping spaces in the rest: "type register_name Ann
        // Lee" gives command "type" and rest "register_name Ann Lee", which the type case splits
        // again into id "register_name" and text "Ann Lee".
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        Activity activity = top();
        Dialog dialog = dialog();
        switch (words[0]) {
            case "tap":
                // Text is looked for in a showing dialog first, then in the activity; if neither
                // shows it, the text is taken as a view id name, where getIdentifier answers 0 for
                // an unknown name.
                if (!(dialog != null && tap(dialog.getWindow().getDecorView(), rest))
                        && !tap(activity.getWindow().getDecorView(), rest)) {
                    int id = activity.getResources().getIdentifier(rest, "id", activity.getPackageName());
                    View view = id == 0 ? null : activity.findViewById(id);
                    if (view == null) throw new IllegalArgumentException("nothing shows " + rest);
                    view.performClick();
                }
                break;
            case "type":
                String[] idText = rest.split("\\s+", 2);
                EditText field = activity.findViewById(activity.getResources().getIdentifier(idText[0], "id", activity.getPackageName()));
                field.requestFocus();
                // append adds to what the field holds, so two type steps on one field concatenate
                // their text.
                field.append(idText.length > 1 ? idText[1] : "");
                break;
            case "menu":
                // A fresh menu is filled through onCreateOptionsMenu each time; every item whose
                // title equals rest exactly is clicked, and no match passes silently.
                RoboMenu menu = new RoboMenu(activity);
                activity.onCreateOptionsMenu(menu);
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (rest.equals(String.valueOf(item.getTitle()))) {
                        shadowOf(activity).clickMenuItem(item.getItemId());
                    }
                }
                break;
            case "pinch":
            case "drag":
                // The first TouchImageView in a depth-first walk is used; drag reads two numbers,
                // pinch one.
                TouchImageView image = (TouchImageView) find(activity.getWindow().getDecorView(), TouchImageView.class);
                String[] n = rest.split("\\s+");
                if (words[0].equals("pinch")) App.pinch(image, Float.parseFloat(n[0]));
                else App.drag(image, Float.parseFloat(n[0]), Float.parseFloat(n[1]));
                break;
            case "back":
                // A showing dialog takes the back press as a cancel; only without one does the
                // activity get onBackPressed.
                if (dialog != null) dialog.cancel();
                else activity.onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Pre-order and depth-first: root itself is checked first, then each child subtree in order,
     * and the first match wins; null when none matches.
     */
    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view, list row or grid cell under root that shows text. */
    private boolean tap(View root, String text) {
        // Hidden views skip their whole subtree. App.tapRow signals that no row shows the text by
        // an AssertionError. Buttons match too, being TextViews, and the match is exact and
        // case-sensitive. performClick answers false for a view with no click listener, which lets
        // the search go on to later views.
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof AdapterView) {
            try {
                App.tapRow((AdapterView<?>) root, text);
                return true;
            } catch (AssertionError noRow) {
                return false;
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        } else if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        return false;
    }

    private void print(String step) {
        System.out.println("\n> " + step);
        if (stack.isEmpty()) {
            System.out.println("== the app closed");
            return;
        }
        System.out.println("== " + top().getClass().getSimpleName());
        show(top().getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  dialog:");
            show(dialog.getWindow().getDecorView(), "    ");
        }
        elsewhere.forEach(System.out::println);
        elsewhere.clear();
        // Only the text of the latest toast is printed, even if several appeared since the last
        // screen.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Names an image by its size and the colour at its centre. */
    private static String image(ImageView view) {
        // A drawable that is not a BitmapDrawable, or none at all, is printed through its
        // toString, such as "image null".
        if (!(view.getDrawable() instanceof BitmapDrawable)) return "image " + view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The alpha byte is masked off, so an opaque red centre pixel 0xFFFF0000 prints as
        // #FF0000.
        return String.format("image %dx%d #%06X", bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
    }

    private void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // The checks run from the most specific type down: TouchImageView is an ImageView, and
        // EditText and Button are TextViews, so moving a case lower would print those views
        // through the wrong branch.
        if (view instanceof WebView) {
            System.out.println(indent + "web page: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof TouchImageView) {
            // MTRANS_X and MTRANS_Y are the image matrix's offset, printed beside saveScale as the
            // zoom.
            float[] m = new float[9];
            ((TouchImageView) view).getImageMatrix().getValues(m);
            System.out.printf("%s%s, zoom %.2fx, at %.0f,%.0f%n", indent, image((TouchImageView) view),
                    ((TouchImageView) view).saveScale, m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
        } else if (view instanceof ImageView && view.getId() == R.id.imageView) {
            System.out.println(indent + image((ImageView) view));
        } else if (view instanceof AdapterView) {
            // Each row from App.rows prints as one line with its cells joined by " | ".
            for (List<String> row : App.rows((AdapterView<?>) view)) System.out.println(indent + "- " + String.join(" | ", row));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) show(((ViewGroup) view).getChildAt(i), indent);
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (text instanceof EditText) {
                // An empty field with hint Name and no error shows "[(Name)]"; an error follows
                // the brackets. Buttons show their label in parentheses.
                shown = "[" + (shown.isEmpty() ? "(" + text.getHint() + ")" : shown) + "]" + (text.getError() != null ? " error: " + text.getError() : "");
            } else if (text instanceof android.widget.Button) {
                shown = "(" + shown + ")";
            }
            // Empty text prints nothing; a multi-line text keeps the indent on each line.
            if (!shown.isEmpty()) System.out.println(indent + shown.replace("\n", "\n" + indent));
        }
    }
}
