/*
 * Opens the agreement page from settings and checks the screen's load, title, progress bar and
 * back handling. It does so by calling the page's WebChromeClient directly and by setting the
 * shadow's back history.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.lantetia.jjcc.tt.SetActivity;
import com.lantetia.jjcc.tt.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Job 11: the web page screen, on the bundled pages. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * Returns the text between <title> and </title> of a UTF-8 asset; 7 is the length of
     * "<title>", and a page without the closing tag makes substring throw.
     */
    private static String pageTitle(String asset) throws Exception {
        try (InputStream in = app().getAssets().open(asset)) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        }
    }

    @Test
    public void pageLoadsTakesItsTitleShowsProgressAndBackWalksHistory() throws Exception {
        // Checks the helper itself on the privacy page first.
        assertEquals("隐私政策", pageTitle("webpage/private_t.html"));
        WebViewActivity page = follow(click(start(SetActivity.class, null), R.id.tv_xy));
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView engine = shadowOf(webView);
        assertEquals("file:///android_asset/webpage/protocol.html", engine.getLastLoadedUrl());

        // The web engine reports the page's own title and its progress.
        engine.getWebChromeClient().onReceivedTitle(webView, pageTitle("webpage/protocol.html"));
        assertEquals("用户协议", text(page, R.id.tv_title));
        View progress = page.findViewById(R.id.progressBar1);
        // A partial progress value shows the bar, and 100 hides it.
        engine.getWebChromeClient().onProgressChanged(webView, 5);
        assertEquals(View.VISIBLE, progress.getVisibility());
        engine.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // While the history can go back, the back press steps back once and keeps the screen open;
        // once it cannot, the back icon finishes the screen.
        engine.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, engine.getGoBackInvocations());
        assertFalse(page.isFinishing());
        engine.setCanGoBack(false);
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
