/*
 * Walks the two picking screens. From the home screen's tv_reload it reaches the range screen,
 * checks that its four tiles send range types 1 to 4, and opens the 100以内 operation screen. There
 * it checks the ten operation labels in order and that a tapped tile sends both the range type and
 * its own position. Both screens' record icons open WorksRecordActivity.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.jjcc.tt.CategoryActivity;
import com.lantetia.jjcc.tt.CategoryChildActivity;
import com.lantetia.jjcc.tt.CategoryListActivity;
import com.lantetia.jjcc.tt.MainActivity;
import com.lantetia.jjcc.tt.WorksRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4 and 5: picking a range, then an operation. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * Expected labels in adapter order; the row-8 check below shows that a tile's position is the
     * typeOption it sends.
     */
    private static final String[] OPERATIONS = {"相加", "相减", "相乘", "相除", "加减", "乘除", "乘加", "乘减", "除加", "除减"};

    @Test
    public void rangeTilesOpenTheOperationsOfTheirRange() throws Exception {
        // tv_reload on home sends the intent for the range screen, and follow starts that screen
        // from it.
        CategoryActivity category = follow(click(start(MainActivity.class, null), R.id.tv_reload));
        int[] tiles = {R.id.fl_content1, R.id.fl_content2, R.id.fl_content3, R.id.fl_content4};
        for (int i = 0; i < tiles.length; i++) {
            Intent child = click(category, tiles[i]);
            assertOpens(CategoryChildActivity.class, child);
            // Tiles send type 1 to 4 in the order listed.
            assertEquals(i + 1, child.getIntExtra("type", 0));
        }
        assertOpens(WorksRecordActivity.class, click(category, R.id.iv_record));
    }

    @Test
    public void operationTilesOpenThePracticeSetOfThatOperation() throws Exception {
        // The third tile, type 3, leads to the 100以内 operations.
        CategoryChildActivity child = follow(click(start(CategoryActivity.class, null), R.id.fl_content3));
        assertEquals("100以内", text(child, R.id.tv_title));
        RecyclerView tiles = child.findViewById(R.id.rlv_content);
        assertEquals(10, tiles.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            // Scrolls and idles before each lookup, because findViewHolderForAdapterPosition
            // returns null for rows that are not laid out.
            tiles.scrollToPosition(i);
            idle();
            TextView label = tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_text);
            assertEquals(OPERATIONS[i], label.getText().toString());
        }
        // Row 8, 除加, sends the range's type 3 and typeOption 8.
        Intent set = clickRow(tiles, 8);
        assertOpens(CategoryListActivity.class, set);
        assertEquals(3, set.getIntExtra("type", 0));
        assertEquals(8, set.getIntExtra("typeOption", -1));
        assertOpens(WorksRecordActivity.class, click(child, R.id.iv_record));
    }
}
