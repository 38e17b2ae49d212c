/*
 * Checks the ViewUtil helpers: download saves a view as a JPEG named after its argument in the
 * app's files directory, and getAllChildViews flattens a view tree. The color helpers give hex
 * strings and lightness tests, and setViewpager2 doubles the drag distance of ViewPager2's inner
 * list.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantetia.jjcc.tt.MoreActivity;
import com.lantetia.jjcc.tt.ViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/** Job 13: the view helpers. */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilTest {

    @Test
    public void downloadWritesTheViewAsAJpegAndChildViewsComeDepthFirst() {
        MoreActivity more = start(MoreActivity.class, null);
        View screen = more.findViewById(R.id.rlv_content);
        // download returns the written path, and the name "sheet" becomes sheet.jpg.
        String path = ViewUtil.INSTANCE.download(more, screen, "sheet");
        File file = new File(path);
        assertEquals(new File(more.getFilesDir(), "sheet.jpg"), file);
        assertTrue(file.length() > 0);

        // The tree is root holding inner (which holds a) and then b; depth-first order lists
        // inner, then its child a, then b, and leaves root itself out.
        LinearLayout root = new LinearLayout(more);
        LinearLayout inner = new LinearLayout(more);
        TextView a = new TextView(more), b = new TextView(more);
        inner.addView(a);
        root.addView(inner);
        root.addView(b);
        assertEquals(List.of(inner, a, b), ViewUtil.INSTANCE.getAllChildViews(root));
    }

    @Test
    public void colorsAreHexAndLightOrDarkAsAsked() {
        assertTrue(ViewUtil.INSTANCE.getRandColor().matches("#[0-9A-F]{6}"));
        assertTrue(ViewUtil.INSTANCE.isLightColor(Color.WHITE));
        assertFalse(ViewUtil.INSTANCE.isLightColor(Color.RED));
        // #DDDDDD must count as not light for isLightColor2, while every getLightColor result must
        // pass it.
        assertFalse(ViewUtil.INSTANCE.isLightColor2(Color.parseColor("#DDDDDD")));
        // Repeated 20 times so that more than one generated color is checked.
        for (int i = 0; i < 20; i++) {
            assertTrue(ViewUtil.INSTANCE.isLightColor2(Color.parseColor(ViewUtil.INSTANCE.getLightColor())));
            assertFalse(ViewUtil.INSTANCE.isLightColor(Color.parseColor(ViewUtil.INSTANCE.getDarkColor())));
        }
    }

    @Test
    public void viewPagerNeedsATwiceLongerDrag() throws Exception {
        ViewPager2 pager = new ViewPager2(app());
        // ViewPager2's first child is its inner RecyclerView; mTouchSlop is private, so it is read
        // through reflection before and after the call.
        RecyclerView inner = (RecyclerView) ((ViewGroup) pager).getChildAt(0);
        Field slop = RecyclerView.class.getDeclaredField("mTouchSlop");
        slop.setAccessible(true);
        int before = slop.getInt(inner);
        ViewUtil.INSTANCE.setViewpager2(pager);
        assertEquals(before * 2, slop.getInt(inner));
    }
}
