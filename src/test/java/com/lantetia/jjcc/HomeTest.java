/*
 * Drives the home screen through its tab list and exercise list. Selecting a tab marks it and
 * refills the list with exercises whose operands lie in that range. Tapping an exercise sends the
 * whole list and its position to the answering screen, and the buttons open the other screens. The
 * second test relaunches home repeatedly and checks every generated exercise: each is in range and
 * computes to its shown answer, no two neighbours repeat, and across launches all ten operation
 * forms appear.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantetia.jjcc.entity.HomeTabModel;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.tt.CategoryActivity;
import com.lantetia.jjcc.tt.MainActivity;
import com.lantetia.jjcc.tt.MoreActivity;
import com.lantetia.jjcc.tt.OnlineDoTaskActivity;
import com.lantetia.jjcc.tt.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Job 2: the home screen, and the rules of the exercises it generates. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Operand bounds for each tab, in tab order: 1–9, 10–19, 20–99 and 100–199.
     */
    private static final int[][] RANGES = {{1, 9}, {10, 19}, {20, 99}, {100, 199}};

    @Test
    public void tabsSwitchRangesAndButtonsOpenTheirScreens() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        RecyclerView tabs = home.findViewById(R.id.rlc_tab);
        RecyclerView list = home.findViewById(R.id.rlc_content);
        assertEquals(4, tabs.getAdapter().getItemCount());
        // Four range tabs, and five exercises per list.
        assertEquals(5, list.getAdapter().getItemCount());

        // Selecting tab 2 gives it select 1 and tab 0 select 0, and refills the list with operands
        // from 20 to 99.
        clickRow(tabs, 2);
        List<HomeTabModel> tabModels = rows(tabs);
        assertEquals(1, tabModels.get(2).getSelect());
        assertEquals(0, tabModels.get(0).getSelect());
        // A copy, so the list compared with the sent JSON is exactly what was on screen when the
        // row was tapped.
        List<WorkModel> shown = new ArrayList<>(App.<WorkModel>rows(list));
        assertEquals(5, shown.size());
        for (WorkModel m : shown) {
            assertInRange(m, 20, 99);
        }

        Intent task = clickRow(list, 3);
        assertOpens(OnlineDoTaskActivity.class, task);
        assertEquals(3, task.getIntExtra("currentIndex", -1));
        // The screen sends the exact list shown, as Gson JSON, together with the tapped position.
        assertEquals(new Gson().toJson(shown), task.getStringExtra("dataListStr"));

        Intent more = click(home, R.id.tv_more);
        assertOpens(MoreActivity.class, more);
        // More receives the selected tab as a 1-based type, so tab 2 gives 3.
        assertEquals(3, more.getIntExtra("type", 0));
        assertOpens(CategoryActivity.class, click(home, R.id.tv_reload));
        assertOpens(SetActivity.class, click(home, R.id.tv_set));

        // The first back press only shows a toast; the second finishes the screen.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void everyRangeGetsRightAnswersInItsOperandRangeAndAllTenForms() {
        Set<String> forms = new HashSet<>();
        // Exercises are random, so the test tries up to 30 fresh launches, stopping once all ten
        // forms have been seen.
        for (int launch = 0; launch < 30 && forms.size() < 10; launch++) {
            MainActivity home = start(MainActivity.class, null);
            RecyclerView tabs = home.findViewById(R.id.rlc_tab);
            RecyclerView list = home.findViewById(R.id.rlc_content);
            for (int tab = 0; tab < 4; tab++) {
                clickRow(tabs, tab);
                List<WorkModel> shown = rows(list);
                for (int i = 0; i < shown.size(); i++) {
                    WorkModel m = shown.get(i);
                    assertInRange(m, RANGES[tab][0], RANGES[tab][1]);
                    // Recomputes each exercise exactly as a fraction and checks the shown answer
                    // and the choice of = or ≈.
                    assertWorked(m);
                    if (i > 0) {
                        // Neighbouring exercises must differ in at least one operand or operator.
                        assertNotEquals(key(shown.get(i - 1)), key(m));
                    }
                    forms.add(form(m));
                }
            }
        }
        assertEquals("forms seen: " + forms, 10, forms.size());
        // 4,2 is divide then subtract, the form of 7÷3-1.
        assertTrue(forms.contains("4,2"));
    }
}
