/*
 * Test helpers shared by every test class. The static initializer runs once per JVM, on first use
 * of the class, and starts the stub server. reset must run first in each test: it installs the
 * https handler once, clears the app's singletons and restores the default store version and
 * network state. The waiting helpers advance Robolectric's main looper in small steps while real
 * threads deliver the network answers. The view helpers read RecyclerView rows and the text shown
 * on screen.
 */
package com.jaltazo.electionnews;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltazo.electionnews.activities.MainActivity;
import com.jaltazo.electionnews.pref.AppSharedPreference;
import com.jaltazo.electionnews.retrofit.RetrofitClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

import stubserver.ApiStubServer;

/**
 * Shared by the tests and the start: the stub REST server on a free port of this machine (the
 * app's base URL is pointed at it before the app reads it), waiting on the main looper, and for
 * the tests a stand-in store listing for https addresses.
 */
public final class Support {
    /**
     * Port 0 lets the OS pick a free port, which getBaseUrl then reports.
     */
    public static final ApiStubServer SERVER;
    /** The version the store listing shows; unset, every https address is unreachable. */
    public static final String STORE_VERSION = "support.store.version";

    static {
        try {
            SERVER = ApiStubServer.start(0);
            System.setProperty("electionnews.api.url", SERVER.getBaseUrl());
        } catch (IOException e) {
            // If the server fails to start, the class cannot be initialised, and every later use
            // of Support throws NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * URL.setURLStreamHandlerFactory may be called only once per JVM and throws an Error on a
     * second call. This flag limits installStore to the first reset.
     */
    private static boolean storeInstalled;

    /**
     * Call first in each test: the app's singletons outlive Robolectric's per-test reset. So does
     * Material's SnackbarManager, which would keep an earlier test's Snackbar as the current one;
     * a new Snackbar then waits behind it, held only weakly, and a garbage collection drops it.
     */
    public static void reset() throws Exception {
        if (!storeInstalled) {
            installStore();
            storeInstalled = true;
        }
        // Cleared so that no instance from an earlier test is reused.
        AppSharedPreference.appSharedPreference = null;
        ReflectionHelpers.setStaticField(RetrofitClient.class, "retrofit", null);
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        // Per-test defaults: the store is unreachable and Wi-Fi is connected.
        System.clearProperty(STORE_VERSION);
        network(true);
    }

    /** Answers https addresses with the store listing at STORE_VERSION, or as unreachable while it is unset. */
    private static void installStore() throws IOException {
        // Bound to the loopback address only, on a free port. A backlog of 0 means the system
        // default.
        final HttpServer store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StringBuilder page = new StringBuilder("<html><body>");
                // Eight identical version entries. Each reads STORE_VERSION when the request
                // arrives, so a test can change the version between requests.
                for (int i = 0; i < 8; i++) {
                    page.append("<div class=\"hAyfc\"><span class=\"htlgb\">").append(System.getProperty(STORE_VERSION)).append("</span></div>");
                }
                byte[] bytes = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                // The length is known up front, so the response goes out with a fixed
                // Content-Length.
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        store.start();
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                // Returning null for every other protocol leaves http and the rest on the JDK's
                // default handlers, so the local store below stays reachable.
                return !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        // Checked on every connection, so clearing the property makes the store
                        // unreachable again without reinstalling anything.
                        if (System.getProperty(STORE_VERSION) == null) {
                            throw new UnknownHostException(url.getHost());
                        }
                        // Every https host and path is sent to the local server's root.
                        return new URL("http://127.0.0.1:" + store.getAddress().getPort() + "/").openConnection();
                    }
                };
            }
        });
    }

    /**
     * Screens made after this call get this answer, once, to their first request whose path ends
     * so, in place of the server's. Every other request reaches the server.
     */
    public static void answerOnce(final String pathEnd, final int status, final String body) {
        // Each call gets its own flag, so every answerOnce gives exactly one answer.
        final AtomicBoolean pending = new AtomicBoolean(true);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Requests whose path does not match, or that come after the flag is spent, go on
                // down the chain. getAndSet lets only one thread take the answer.
                if (!chain.request().url().encodedPath().endsWith(pathEnd) || !pending.getAndSet(false)) {
                    return chain.proceed(chain.request());
                }
                // Built locally without touching the network, with the given status and the body
                // typed as application/json.
                return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status)
                        .message("stand-in").body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
            }
        }).build();
        // Overwrites the cached static instance, so any later read of RetrofitClient uses this
        // client until reset clears it.
        ReflectionHelpers.setStaticField(RetrofitClient.class, "retrofit", RetrofitClient.getRetroInstance().newBuilder().client(client).build());
    }

    /** Wi-Fi and mobile networks as a device reports them, Wi-Fi connected or not. */
    public static void network(boolean connected) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
        // Mobile is always reported as disconnected, so connectivity depends on Wi-Fi alone.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo networkInfo(int type, String typeName, boolean connected) {
        // Both the detailed state and the coarse state follow connected. The subtype of 0 and the
        // availability of true are fixed.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Set by reflection so that getTypeName reports WIFI or MOBILE.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** Runs the main looper, 20 ms of its clock at a time, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time rather than the looper's clock, because the answers
        // come from real threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass advances the looper clock by 20 ms, so delayed posts fire as the loop goes
            // on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in 10 s");
            }
            // Sleeping 10 ms of real time gives network threads a chance to deliver before the
            // next pass.
            Thread.sleep(10);
        }
    }

    public static void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts the adapter's items, not the laid-out views. A list without an adapter
                // counts as 0.
                return count(list) == count;
            }
        });
    }

    /** The next activity the given one starts, once it has started one. */
    public static Intent waitForStartedActivity(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // get, unlike peek, consumes the intent, so the next call sees the one that follows.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Gives late answers time to arrive and be handled, so a test can see that none came. */
    public static void settle() throws InterruptedException {
        // The real-time sleep lets background answers reach the main looper's queue first, and one
        // second of looper time then handles them.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * MainActivity with the given bottom-navigation tab selected. Home, the tab it opens on, is
     * not selected again, as that would replace the fragment and show its Snackbar a second time.
     */
    public static MainActivity startMain(int tabId) {
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        if (navigation.getSelectedItemId() != tabId) {
            navigation.setSelectedItemId(tabId);
            // Idling runs the posted tab switch so that the new tab's content exists when this
            // method returns.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** The row at the position, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        // Scrolling first gets the row bound. Before a layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Throws NullPointerException if the row is still not laid out after the 20 ms.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of every TextView on screen under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews that are shown and have non-empty text are collected.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Walks depth-first, each parent before its children, which gives layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static boolean shows(Activity activity, String text) {
        // Starts from the window's decor view, so any view attached under it counts, not only the
        // content layout.
        return texts(activity.getWindow().getDecorView()).contains(text);
    }
}
