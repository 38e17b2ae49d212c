/*
 * Opens the online answering screen with two exercises encoded as JSON in its start intent, then
 * types answers and taps confirm as a user would. It reads the shown question, position and result
 * dialog to check three things. A right answer advances until the last question; a wrong one shows
 * both answers and keeps the same question; an empty answer only toasts.
 */
package com.lantetia.jjcc;

import static com.lantetia.jjcc.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantetia.jjcc.entity.WorkModel;
import com.lantetia.jjcc.tt.OnlineDoTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 8: answering online, question by question. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

    /**
     * Builds an exercise from its operands and operator codes. As the two fixtures show, 4 is ÷
     * and 2 is -, and -1 in twoType and three marks an exercise with one operator. symbol and
     * result hold the expected sign and answer.
     */
    private static WorkModel exercise(int one, int oneType, int two, int twoType, int three, String symbol, String result) {
        WorkModel m = new WorkModel();
        m.setOneNum(one);
        m.setOneType(oneType);
        m.setTwoNum(two);
        m.setTwoType(twoType);
        m.setThreeNum(three);
        m.setSymbol(symbol);
        m.setResult(result);
        return m;
    }

    /** 6÷3=2, then 7÷3-1≈1.3333, sent as the list screens send them. */
    private static OnlineDoTaskActivity open(int currentIndex) {
        // Serialised with Gson into the dataListStr extra; currentIndex picks which question is
        // shown first.
        String list = new Gson().toJson(List.of(exercise(6, 4, 3, -1, -1, "=", "2"),
                exercise(7, 4, 3, 2, 1, "≈", "1.3333")));
        Intent intent = new Intent(app(), OnlineDoTaskActivity.class)
                .putExtra("dataListStr", list).putExtra("currentIndex", currentIndex);
        return start(OnlineDoTaskActivity.class, intent);
    }

    /**
     * Types the answer, taps confirm and returns the newest dialog, which is the result dialog
     * whenever the answer box was not empty.
     */
    private static Dialog answer(OnlineDoTaskActivity task, String answer) {
        ((EditText) task.findViewById(R.id.et_num)).setText(answer);
        click(task, R.id.tv_confirm);
        return ShadowDialog.getLatestDialog();
    }

    private static String shown(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rightAnswersMoveOnUntilTheLastQuestion() {
        OnlineDoTaskActivity task = open(0);
        // The question shows as the expression, its sign and an open bracket, e.g. 6÷3=(; tv_index
        // shows position/total, here 1/2.
        assertEquals("6÷3=(", text(task, R.id.tv_works));
        assertEquals("1/2", text(task, R.id.tv_index));

        // Confirming with an empty box shows a toast and opens no dialog.
        click(task, R.id.tv_confirm);
        assertEquals("请输入你的答案", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        Dialog right = answer(task, "2");
        // For a right answer, tv_works and tv_result both show the answer, here 2.
        assertEquals("2", shown(right, R.id.tv_works));
        assertEquals("2", shown(right, R.id.tv_result));
        right.findViewById(R.id.tv_ok).performClick();
        assertFalse(right.isShowing());
        // OK after a right answer moves to the second question: tv_sort shows 2, the index reads
        // 2/2 and the input is cleared.
        assertEquals("7÷3-1≈(", text(task, R.id.tv_works));
        assertEquals("2", text(task, R.id.tv_sort));
        assertEquals("2/2", text(task, R.id.tv_index));
        assertEquals("", text(task, R.id.et_num));

        answer(task, "1.3333").findViewById(R.id.tv_ok).performClick();
        // A right answer on the last question leaves it in place and shows a toast saying it is
        // the last one.
        assertEquals("已经是最后一道题了", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", text(task, R.id.tv_index));
    }

    @Test
    public void aWrongAnswerShowsBothAnswersThenTheSameQuestionAgain() {
        OnlineDoTaskActivity task = open(1);
        assertEquals("7÷3-1≈(", text(task, R.id.tv_works));
        Dialog wrong = answer(task, "-1.33");
        // A wrong answer shows the entered -1.33 in tv_works and the stored 1.3333 in tv_result.
        assertEquals("-1.33", shown(wrong, R.id.tv_works));
        assertEquals("1.3333", shown(wrong, R.id.tv_result));
        wrong.findViewById(R.id.tv_ok).performClick();
        assertFalse(wrong.isShowing());
        // OK after a wrong answer clears the input but keeps the same question.
        assertEquals("7÷3-1≈(", text(task, R.id.tv_works));
        assertEquals("2/2", text(task, R.id.tv_index));
        assertEquals("", text(task, R.id.et_num));

        // Dismissing the dialog with tv_close leaves the question shown.
        answer(task, "1.3333").findViewById(R.id.tv_close).performClick();
        assertEquals("7÷3-1≈(", text(task, R.id.tv_works));
    }
}
