/*
 * Base for the app tests. Before each test it starts a MockWebServer, points ApiClient at it
 * through the welrafen.api property and records each request path. Answers are built from the path
 * alone. Retrofit callbacks reach the main looper as posts, so await and settle run that looper
 * while OkHttp works on other threads. After each test it settles, clears the property and stops
 * the server.
 */
package com.welrafen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrafen.utils.ApiClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app against a local server that answers as the GIF API and the category server do:
 * every search or trending call has TOTAL results, PAGE a page, titled by the query and position.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * With PAGE 20 each list has two pages, results 0 to 19 and then 20 to 24.
     */
    protected static final int TOTAL = 25;
    protected static final int PAGE = 20;
    /**
     * These bytes are served for every media path except the missing one, and saved files are
     * compared against them.
     */
    protected static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    /**
     * JUnit makes one instance per test, so each test has its own server and port, and media URLs
     * must be built through it.
     */
    protected final MockWebServer server = new MockWebServer();
    /** Each request's path and query, in order. */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    /** When set, the answer to every search and trending call. */
    protected volatile MockResponse fault;

    @Before
    public void startServer() throws Exception {
        // Keeps the server's per-request log lines out of the test output.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // This runs on the server's thread while the test reads the list on its own
                // thread, which is why requests is copy-on-write and fault is volatile.
                requests.add(request.getPath());
                return answer(request.getRequestUrl());
            }
        });
        server.start();
        // server.url("/") supplies scheme, host and port; ApiClient reads the property on each
        // request, so a Retrofit built during an earlier test still reaches this server.
        System.setProperty(ApiClient.API_HOST_PROPERTY, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Settles first so that calls still in flight can finish before the property is cleared
        // and the server stops.
        settle();
        System.clearProperty(ApiClient.API_HOST_PROPERTY);
        server.shutdown();
    }

    /**
     * The order of the checks matters: the 404 path must come before the general media rule, and
     * fault only replaces search and trending, never media, categories or tags.
     */
    private MockResponse answer(HttpUrl url) {
        String path = url.encodedPath();
        if (path.equals("/media/missing.gif")) {
            return new MockResponse().setResponseCode(404);
        }
        if (path.startsWith("/media/")) {
            return new MockResponse().setHeader("Content-Type", "image/gif").setBody(new Buffer().write(GIF));
        }
        if (path.equals("/api/category")) {
            return json("{\"data\":[{\"front\":\"" + media("c1") + "\",\"back\":\"" + media("c2")
                    + "\",\"category_name\":\"cats\"},{\"category_name\":\"dogs\"}],\"status\":1,\"msg\":\"ok\"}");
        }
        if (path.equals("/v1/categories")) {
            return json("{\"tags\":[{\"searchterm\":\"cats\",\"name\":\"#cats\",\"image\":\"" + media("t1")
                    + "\"},{\"searchterm\":\"dogs\",\"name\":\"#dogs\",\"image\":\"" + media("t2") + "\"}]}");
        }
        if (fault != null && path.matches("/v1/(search|trending)")) {
            return fault;
        }
        // A search is titled by its q parameter, while any other path that reaches this point,
        // trending included, is titled trending.
        String q = path.equals("/v1/search") ? url.queryParameter("q") : "trending";
        String pos = url.queryParameter("pos");
        // pos is the offset of the first result: for pos=20, end is min(40, 25) = 25, giving
        // results 20 to 24.
        int start = pos == null ? 0 : Integer.parseInt(pos);
        int end = Math.min(start + PAGE, TOTAL);
        StringBuilder body = new StringBuilder("{\"results\":[");
        for (int i = start; i < end; i++) {
            String id = q + i;
            body.append(i > start ? "," : "").append("{\"id\":\"").append(id).append("\",\"title\":\"").append(q).append(' ').append(i)
                    .append("\",\"media\":[{\"gif\":{\"url\":\"").append(media(id)).append("\"},\"tinygif\":{\"url\":\"").append(media(id)).append("\"}}]}");
        }
        // next holds the following offset, or 0 on the last page, so the first page says 20 and
        // the second says 0.
        return json(body.append("],\"next\":\"").append(end < TOTAL ? end : 0).append("\"}").toString());
    }

    protected String media(String id) {
        return server.url("/media/" + id + ".gif").toString();
    }

    protected static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs the main looper, with time going on, until done holds; fails after ten seconds. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms: each advances the looper's clock and then sleeps, so that
        // server and client threads can deliver.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checks once more so that a condition met in the last round still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper for half a second, so that what a step started has come back. */
    protected static void settle() throws InterruptedException {
        // The one-element array lets the lambda count its calls; the condition fails 25 times,
        // which gives 25 rounds of 20 ms.
        int[] runs = {0};
        await(() -> ++runs[0] > 25);
    }

    /**
     * Pulls to refresh: calls the listener that the layout calls at the end of a pull, as
     * Robolectric never ends the layout's release animation.
     */
    protected static void pull(View page) throws ReflectiveOperationException {
        // The private field is read by name from the layout class, so a library that renames it
        // makes this throw.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.pullToRefresh))).onRefresh();
    }

    /**
     * Looks among the activity's added fragments and returns the first one of the type, failing
     * with the type's name if none has been added yet.
     */
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
