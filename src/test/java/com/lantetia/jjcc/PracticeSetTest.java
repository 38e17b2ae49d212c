/*
 * Opens the practice-set screen directly with a range type and an operation typeOption, and checks
 * what it shows and stores. The set's rows are kept as Gson JSON in PreferencesUtils under the key
 * its range array holds at typeOption. That key is written again after each page while every other
 * key stays empty. Paging a range with few possible exercises stops adding, and each typeOption
 * keeps its operator form, operand range and worked answers.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.tt.CategoryListActivity;
import com.lantetia.jjcc.tt.DownloadActivity;
import com.lantetia.jjcc.tt.OnlineDoTaskActivity;
import com.lantetia.jjcc.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 6: the practice set of one range and operation, and where it is stored. */
@RunWith(RobolectricTestRunner.class)
public class PracticeSetTest {

    /** The forms of typeOption 0..9 as first and second operator. */
    private static final String[] FORMS = {"1,-1", "2,-1", "3,-1", "4,-1", "1,2", "3,4", "3,1", "3,2", "4,1", "4,2"};

    /**
     * Package-visible and static so RecordsTest can store sets through the same Intent.
     */
    static CategoryListActivity openSet(int type, int typeOption) {
        Intent intent = new Intent(app(), CategoryListActivity.class).putExtra("type", type).putExtra("typeOption", typeOption);
        return start(CategoryListActivity.class, intent);
    }

    /**
     * Every storage key across all four ranges, used to prove that only one key was written.
     */
    private static String[][] keysByRange() {
        return new String[][]{PreferencesUtils.tenType, PreferencesUtils.twentyType,
                PreferencesUtils.oneHundredType, PreferencesUtils.twoHundredType};
    }

    @Test
    public void setIsStoredUnderItsOwnKeyAgainAfterEachPage() {
        CategoryListActivity set = openSet(2, 5);
        assertEquals("20以内算术题", text(set, R.id.tv_title));
        RecyclerView list = set.findViewById(R.id.rlv_content);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(new Gson().toJson(rows(list)), PreferencesUtils.getString(set, PreferencesUtils.twentyType[5]));

        // One scroll appends a page, and the stored JSON must then hold all 40 rows, not just the
        // first 20.
        scrollToBottom(list);
        assertEquals(40, list.getAdapter().getItemCount());
        String stored = new Gson().toJson(rows(list));
        assertEquals(stored, PreferencesUtils.getString(set, PreferencesUtils.twentyType[5]));
        for (String[] keys : keysByRange()) {
            for (String key : keys) {
                if (!key.equals(PreferencesUtils.twentyType[5])) {
                    assertNull(key, PreferencesUtils.getString(set, key));
                }
            }
        }

        click(set, R.id.tv_result);
        assertEquals("隐藏答案", text(set, R.id.tv_result));
        // Row 39 came from paging, so the answer toggle must reach appended rows too.
        assertTrue(App.<WorkModel>rows(list).get(39).isShowResult());
        click(set, R.id.tv_result);
        assertEquals("查看答案", text(set, R.id.tv_result));
        Intent sheet = click(set, R.id.tv_download);
        assertOpens(DownloadActivity.class, sheet);
        assertEquals(40, new Gson().fromJson(sheet.getStringExtra("dataListStr"), WorkModel[].class).length);
        assertOpens(OnlineDoTaskActivity.class, click(set, R.id.tv_online));
    }

    @Test
    public void scrollingPastEveryPossibleExerciseStopsAddingInsteadOfHanging() {
        // Type 1 with typeOption 0 has one operator and operands from 1 to 9, and the expected 81
        // is the 9 × 9 ordered operand pairs. Twelve scrolls ask for 240 rows beyond the first 20,
        // far more than that.
        RecyclerView list = openSet(1, 0).findViewById(R.id.rlv_content);
        for (int pages = 0; pages < 12; pages++) {
            scrollToBottom(list);
        }
        Set<String> keys = new HashSet<>();
        for (WorkModel m : App.<WorkModel>rows(list)) {
            keys.add(key(m));
        }
        assertEquals(81, keys.size());
    }

    @Test
    public void everyOperationKeepsItsFormRangeAndRightAnswers() {
        int[][] ranges = {{1, 9}, {10, 19}, {20, 99}, {100, 199}};
        for (int typeOption = 0; typeOption < 10; typeOption++) {
            // Each typeOption is tried on one range; for example, typeOption 6 gives type 6 % 4 +
            // 1 = 3, operands 20 to 99 and form "3,1".
            int type = typeOption % 4 + 1;
            List<WorkModel> shown = rows(openSet(type, typeOption).findViewById(R.id.rlv_content));
            for (int i = 0; i < shown.size(); i++) {
                WorkModel m = shown.get(i);
                assertEquals(FORMS[typeOption], form(m));
                assertInRange(m, ranges[type - 1][0], ranges[type - 1][1]);
                assertWorked(m);
                if (i > 0) {
                    assertNotEquals(key(shown.get(i - 1)), key(m));
                }
            }
        }
    }
}
