/*
 * Launches WelcomeActivity under three conditions: first run, after declining consent, and after
 * consent is stored. The consent dialog's two links open the bundled agreement and privacy pages.
 * Accepting stores the isPrivate flag, opens home after a short delay and starts analytics;
 * declining finishes the screen, stores nothing and asks again next time. Once consent is stored,
 * the dialog is skipped, analytics starts when the application is created, and home opens after a
 * delay.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lantetia.jjcc.tt.MainActivity;
import com.lantetia.jjcc.tt.MyApplication;
import com.lantetia.jjcc.tt.WebViewActivity;
import com.lantetia.jjcc.tt.WelcomeActivity;
import com.lantetia.jjcc.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 1: launch and consent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Analytics counts as started once any log entry appears under the UMConfigure tag.
     */
    private static boolean analyticsStarted() {
        return !ShadowLog.getLogsForTag("UMConfigure").isEmpty();
    }

    @Test
    public void firstRunAsksConsentAndAcceptingOpensHomeAndStartsAnalytics() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView content = dialog.findViewById(R.id.updata_content);
        // The consent text holds two links, the agreement first and the privacy policy second.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent protocol = next();
        assertOpens(WebViewActivity.class, protocol);
        assertEquals("file:///android_asset/webpage/protocol.html", protocol.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("file:///android_asset/webpage/private_t.html", next().getStringExtra("url"));

        // Analytics stays off until the user gives consent.
        assertFalse(analyticsStarted());
        dialog.findViewById(R.id.tv_ok).performClick();
        // Accepting stores "1" under isPrivate and starts the home screen.
        assertEquals("1", PreferencesUtils.getString(welcome, PreferencesUtils.isPrivate));
        assertOpens(MainActivity.class, next());
        // The welcome screen finishes only after a delay, which has passed within 300 ms.
        idleFor(300);
        assertTrue(welcome.isFinishing());
        assertTrue(analyticsStarted());
    }

    @Test
    public void decliningStoresNothingAndAsksAgainNextLaunch() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_cancel).performClick();
        idleFor(300);
        assertFalse(first.isShowing());
        assertTrue(welcome.isFinishing());
        // Declining dismisses the dialog and finishes the screen without starting another.
        assertNull(next());
        assertNull(PreferencesUtils.getString(welcome, PreferencesUtils.isPrivate));
        assertFalse(analyticsStarted());

        start(WelcomeActivity.class, null);
        Dialog again = ShadowDialog.getLatestDialog();
        // A new launch builds a new dialog instead of reusing the dismissed one.
        assertNotSame(first, again);
        assertTrue(again.isShowing());
    }

    @Test
    public void afterConsentLaunchSkipsTheDialogAndAnalyticsStartsWithTheApp() {
        // Stores consent and then reruns the application's onCreate, which starts analytics once
        // the flag is set.
        PreferencesUtils.putString(app(), PreferencesUtils.isPrivate, "1");
        ((MyApplication) app()).onCreate();
        assertTrue(analyticsStarted());

        start(WelcomeActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
        // With consent, no dialog appears; home is not opened within 900 ms but is opened by 1100
        // ms.
        idleFor(900);
        assertNull(next());
        idleFor(200);
        assertOpens(MainActivity.class, next());
    }
}
