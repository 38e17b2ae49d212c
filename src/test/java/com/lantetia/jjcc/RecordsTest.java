/*
 * Stores three sets by opening them, then checks the records screen and one record opened again.
 * Titles appear in reverse of the opening order. The reopened set matches, as JSON, what its
 * screen showed when first opened, and it has the same answer toggle and buttons.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static com.lantetia.jjcc.PracticeSetTest.openSet;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantetia.jjcc.entity.RecordModel;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.tt.CategoryListActivity;
import com.lantetia.jjcc.tt.DownloadActivity;
import com.lantetia.jjcc.tt.OnlineDoTaskActivity;
import com.lantetia.jjcc.tt.RecordListActivity;
import com.lantetia.jjcc.tt.WorksRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the records of stored sets, and one set shown again. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void recordsListEveryStoredSetInOrderAndShowItAgain() throws Exception {
        CategoryListActivity twentyDivide = openSet(2, 3);
        // Captured before the other two sets are opened, to prove they do not change this one.
        String stored = new Gson().toJson(rows(twentyDivide.findViewById(R.id.rlv_content)));
        openSet(1, 9);
        openSet(1, 3);

        WorksRecordActivity records = start(WorksRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.rlv_content);
        List<String> titles = new ArrayList<>();
        for (RecordModel record : App.<RecordModel>rows(list)) {
            titles.add(record.getTitle());
        }
        // The last set opened comes first, so the first one, type 2 with typeOption 3, is at row
        // 2.
        assertEquals(List.of("10以内，相除", "10以内，除减", "20以内，相除"), titles);

        Intent open = clickRow(list, 2);
        assertOpens(RecordListActivity.class, open);
        RecordListActivity again = follow(open);
        assertEquals("20以内算术题", text(again, R.id.tv_title));
        RecyclerView shown = again.findViewById(R.id.rlv_content);
        assertEquals(stored, new Gson().toJson(rows(shown)));

        click(again, R.id.tv_result);
        assertEquals("隐藏答案", text(again, R.id.tv_result));
        // Row 0 shows its result after the toggle, as on the other screens.
        assertTrue(App.<WorkModel>rows(shown).get(0).isShowResult());
        Intent sheet = click(again, R.id.tv_download);
        assertOpens(DownloadActivity.class, sheet);
        // No paging happened, so the sheet receives only the 20 rows of the first page.
        assertEquals(20, new Gson().fromJson(sheet.getStringExtra("dataListStr"), WorkModel[].class).length);
        assertOpens(OnlineDoTaskActivity.class, click(again, R.id.tv_online));
    }
}
