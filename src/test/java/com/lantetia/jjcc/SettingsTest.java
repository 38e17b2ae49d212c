/*
 * Reaches settings from the home screen and checks the version text and its toast, and the two
 * asset pages sent to WebViewActivity by url extra. It also checks the contact button's view
 * Intent with the mqqwpa scheme.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantetia.jjcc.tt.MainActivity;
import com.lantetia.jjcc.tt.SetActivity;
import com.lantetia.jjcc.tt.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowTheVersionAndOpenThePagesAndQq() throws Exception {
        SetActivity set = follow(click(start(MainActivity.class, null), R.id.tv_set));
        assertEquals("1.0.0", text(set, R.id.tv_version));
        click(set, R.id.version);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        Intent privacy = click(set, R.id.tv_private);
        assertOpens(WebViewActivity.class, privacy);
        assertEquals("file:///android_asset/webpage/private_t.html", privacy.getStringExtra("url"));
        assertEquals("file:///android_asset/webpage/protocol.html", click(set, R.id.tv_xy).getStringExtra("url"));

        Intent qq = click(set, R.id.tv_connect);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa", qq.getData().getScheme());

        // With checkActivities(true), Robolectric makes startActivity throw
        // ActivityNotFoundException when nothing resolves the Intent, so this click reaches the
        // not-installed toast.
        shadowOf(app()).checkActivities(true);
        click(set, R.id.tv_connect);
        assertEquals("你还没有安装手机QQ，请先安装", ShadowToast.getTextOfLatestToast());
    }
}
