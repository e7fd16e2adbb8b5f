package com.zallavik.dom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests' shared steps: open screens, let background work finish, tap, and a local server. */
final class App {

    /**
     * Gives URL.getContent() Android's answer, the response's stream whatever its content type,
     * where the JVM's gives an image object for image types. The factory can be set only once per
     * JVM, so a later call leaves it as it is.
     */
    static void androidUrlContent() {
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // An earlier call, or another test class, set it.
        }
    }

    /**
     * The url handler is set before the activity loads anything. The intent's target is
     * overwritten with type, so an intent taken from another screen keeps its extras.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        androidUrlContent();
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Lets work posted during creation, and background tasks, finish before the caller checks.
        idle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Runs the main thread's queue while background tasks finish. */
    static void idle() {
        // Ten rounds of running the main queue, each with a 30 ms pause, give background threads
        // about 300 ms to post results. Longer work isn't waited for.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The intent that the activity started last, once its work is done. */
    static Intent next(Activity activity) {
        idle();
        // getNextStartedActivity removes the intent it returns, so each call gives the next one,
        // or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the activity that from started, as Android would. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = next(from);
        // Fails when from started nothing, since there is then no intent to read.
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Scrolls to the row of list that shows text and taps it. */
    static void tapRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built fresh, without a recycled view, and that fresh row is what the
            // click hands on.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.setSelection(i);
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts that each row of list shows. */
    static List<List<String>> rows(AdapterView<?> list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) rows.add(texts(list.getAdapter().getView(i, null, list)));
        return rows;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Walks depth first in child order. Empty TextViews are skipped, so a row lists only the
        // texts it shows.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Event times rise by 20 ms per event across all gestures, since the scale detector reads
     * them.
     */
    private static long time;

    private static void touch(View view, int action, float... xy) {
        // xy holds an x, y pair per pointer; pointer ids are 0, 1, … in that order.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        time += 20;
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Spreads two fingers from 400 pixels apart to factor times that, about the view's centre. */
    static void pinch(TouchImageView view, float factor) {
        // to is half the final span, so factor 2 ends with the fingers 800 apart.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f, to = 200 * factor;
        touch(view, MotionEvent.ACTION_DOWN, x - 200, y);
        // The second finger's index, 1, goes in the action's pointer-index bits.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 200, y, x + 200, y);
        for (int i = 1; i <= 10; i++) {
            // Moves in ten equal steps; for factor 2, d runs 220, 240, … 400.
            float d = 200 + (to - 200) * i / 10;
            touch(view, MotionEvent.ACTION_MOVE, x - d, y, x + d, y);
        }
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - to, y, x + to, y);
        touch(view, MotionEvent.ACTION_UP, x - to, y);
    }

    /** Drags one finger from the view's centre by dx, dy. */
    static void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static HttpServer server;

    /**
     * Starts a server on 127.0.0.1 that records each request's path and body and answers with
     * status and body, typed as an image where it is one, and points the app's api.url at it.
     */
    static void serve(List<String> received, int status, byte[] body) throws IOException {
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The type is guessed from the body's first bytes: a PNG gets image/png, while "1"
            // gets no type.
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
            if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
            // For HttpServer, -1 means no body, while 0 would mean a chunked one.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The trailing '/' lets the app append "Register" or "Feedback" directly.
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/Home/");
    }

    static void stop() {
        // Cleared even without a server, so no test inherits another's url.
        System.clearProperty("api.url");
        if (server != null) server.stop(0);
    }
}
