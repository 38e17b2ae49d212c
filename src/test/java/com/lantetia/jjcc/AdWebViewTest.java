/*
 * Starts a local HTTP server with two endpoints: /link answers with a target URL wrapped in
 * whitespace, and /missing answers 404. It then builds an AdWebView whose link attribute points at
 * one of them. Each test waits until the view's request reaches the server, then pumps the main
 * looper until the view has loaded a URL or time runs out. The tests check that the trimmed body
 * gets loaded, that tapped links open WebViewActivity, and that a failed fetch loads nothing.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.lantetia.jjcc.tt.WebViewActivity;
import com.lantetia.jjcc.view.AdWebView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Job 12: the link view, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    /**
     * The body of /link is this page padded with newlines and spaces, so the first test can only
     * pass if the view trims the body before loading it.
     */
    private static final String TARGET = "file:///android_asset/webpage/protocol.html";
    private HttpServer server;
    /**
     * Counted down by whichever endpoint answers, so linkView can block until the view's request
     * has arrived; JUnit creates a new instance, and so a fresh latch, for each test.
     */
    private final CountDownLatch served = new CountDownLatch(1);

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which linkView reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/link", exchange -> {
            byte[] body = ("\n  " + TARGET + "  \n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.countDown();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the 404 with no response body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            served.countDown();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so it is gone before the next test creates its
        // own.
        server.stop(0);
    }

    private AdWebView linkView(String path) throws Exception {
        String link = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing the view with the link attribute is the only thing that can start the
        // request the next line waits for.
        AdWebView view = new AdWebView(host, Robolectric.buildAttributeSet().addAttribute(R.attr.link, link).build());
        // Fails the test if no request reaches the server within ten seconds.
        assertTrue(served.await(10, TimeUnit.SECONDS));
        return view;
    }

    /** Lets the fetching thread hand its result to the main thread. */
    private static String loadedAfterFetch(AdWebView view) throws Exception {
        // Polls up to 100 times at 20 ms, about two seconds in all. The fetching thread's post to
        // the main looper may land after the server's countdown, so each round sleeps and then
        // runs any queued main-looper tasks.
        for (int i = 0; i < 100 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void loadsWhatTheLinkReturnsAndOpensTappedLinks() throws Exception {
        AdWebView view = linkView("/link");
        assertEquals(TARGET, loadedAfterFetch(view));

        Uri tapped = Uri.parse("https://example.invalid/page");
        // Builds a WebResourceRequest as a dynamic proxy whose every method returns the tapped
        // Uri, so getUrl yields it.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> tapped);
        // A return of true means the view's client handles the navigation itself instead of
        // loading it in place.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request));
        Intent opened = next();
        assertOpens(WebViewActivity.class, opened);
        assertEquals(tapped.toString(), opened.getStringExtra("url"));
    }

    @Test
    public void aFailingLinkLoadsNothing() throws Exception {
        AdWebView view = linkView("/missing");
        // The 404 does reach the server, yet after the full polling time no URL has been loaded.
        assertNull(loadedAfterFetch(view));
    }
}
