/*
 * Tests the more-exercises screen under Robolectric, opened from the home screen's button or
 * started directly with a type extra. They check that the answer toggle changes the row text, and
 * that the download and online buttons pass the shown rows as one Gson JSON under dataListStr.
 * They also check that each scroll appends 20 unseen exercises, and that paging stops at 1000 rows
 * with a toast.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.tt.DownloadActivity;
import com.lantetia.jjcc.tt.MainActivity;
import com.lantetia.jjcc.tt.MoreActivity;
import com.lantetia.jjcc.tt.OnlineDoTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 3: more exercises of one range. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * Follows the Intent from the home screen's more button, so no extras are set by hand.
     */
    private static MoreActivity openFromHome() throws Exception {
        return follow(click(start(MainActivity.class, null), R.id.tv_more));
    }

    /**
     * Row 0 must be laid out, or findViewHolderForAdapterPosition returns null; it is read here
     * only while the list is at its top.
     */
    static String firstRow(RecyclerView list) {
        TextView words = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_words);
        return words.getText().toString();
    }

    @Test
    public void answersToggleAndButtonsOpenTheSheetAndTheTask() throws Exception {
        MoreActivity more = openFromHome();
        assertEquals("10以内算术题", text(more, R.id.tv_title));
        RecyclerView list = more.findViewById(R.id.rlv_content);
        List<WorkModel> shown = rows(list);
        assertEquals(20, shown.size());

        // On the first click, row 0 ends with its result in brackets, so a result of 7 gives
        // "(7)"; the second click restores "( )".
        click(more, R.id.tv_result);
        assertEquals("隐藏答案", text(more, R.id.tv_result));
        assertTrue(firstRow(list).endsWith("(" + shown.get(0).getResult() + ")"));
        click(more, R.id.tv_result);
        assertEquals("查看答案", text(more, R.id.tv_result));
        assertTrue(firstRow(list).endsWith("( )"));

        // Taken after answers are hidden again, so both screens must get exactly these rows and
        // field values.
        String json = new Gson().toJson(shown);
        Intent sheet = click(more, R.id.tv_download);
        assertOpens(DownloadActivity.class, sheet);
        assertEquals(json, sheet.getStringExtra("dataListStr"));
        Intent task = click(more, R.id.tv_online);
        assertOpens(OnlineDoTaskActivity.class, task);
        assertEquals(json, task.getStringExtra("dataListStr"));
        assertEquals(7, clickRow(list, 7).getIntExtra("currentIndex", -1));
    }

    @Test
    public void appendedPagesRepeatNoShownExerciseAndDrawAllTenForms() throws Exception {
        MoreActivity more = openFromHome();
        RecyclerView list = more.findViewById(R.id.rlv_content);
        List<WorkModel> page = rows(list);
        for (int i = 1; i < page.size(); i++) {
            assertNotEquals(key(page.get(i - 1)), key(page.get(i)));
        }
        Set<String> forms = new HashSet<>();
        // Each pass collects the keys of the first pages * 20 rows, scrolls once and checks the 20
        // new rows; with pages = 2, rows 40 to 59 are checked against rows 0 to 39. The loop stops
        // once all ten forms have appeared, or after 12 pages.
        for (int pages = 1; pages <= 12 && forms.size() < 10; pages++) {
            Set<String> before = new HashSet<>();
            for (WorkModel m : App.<WorkModel>rows(list).subList(0, pages * 20)) {
                before.add(key(m));
                forms.add(form(m));
            }
            scrollToBottom(list);
            List<WorkModel> all = new ArrayList<>(App.<WorkModel>rows(list));
            assertEquals((pages + 1) * 20, all.size());
            for (WorkModel m : all.subList(pages * 20, all.size())) {
                assertFalse(key(m), before.contains(key(m)));
                assertInRange(m, 1, 9);
                assertWorked(m);
            }
        }
        assertEquals("forms seen: " + forms, 10, forms.size());
    }

    @Test
    public void scrollingStopsAddingAt999() {
        Intent intent = new Intent().putExtra("type", 4);
        MoreActivity more = start(MoreActivity.class, intent.setClass(app(), MoreActivity.class));
        RecyclerView list = more.findViewById(R.id.rlv_content);
        while (list.getAdapter().getItemCount() < 999) {
            scrollToBottom(list);
        }
        assertEquals(1000, list.getAdapter().getItemCount());
        // Cleared so the toast read next can only come from the following scroll.
        ShadowToast.reset();
        scrollToBottom(list);
        assertEquals("已经够多了！", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, list.getAdapter().getItemCount());
    }
}
