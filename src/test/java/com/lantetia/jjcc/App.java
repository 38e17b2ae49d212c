package com.lantetia.jjcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantetia.jjcc.entity.WorkModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.time.Duration;
import java.util.List;

/** Drives the app as a user would: starts screens from the intents the app sends, taps views. */
final class App {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and visible, and idle then drains work posted during
        // startup.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that an intent sent by the app names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        // The intent must be explicit. An implicit one has no component, and getComponent()
        // returns null.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen the app asked to start, or null. */
    static Intent next() {
        // Each call takes one queued intent off the list, so a null result means nothing more was
        // started.
        return shadowOf(app()).getNextStartedActivity();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return next();
    }

    static Intent clickRow(RecyclerView list, int position) {
        // Idling around the scroll lets the list lay out, so a holder exists at the position
        // before it is tapped.
        idle();
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        return next();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Scrolls a list to its bottom, which is where the screens append a page. */
    static void scrollToBottom(RecyclerView list) {
        // One million pixels is more than any list in these tests, so this reaches the end.
        list.scrollBy(0, 1_000_000);
        idle();
    }

    /** The key the screens compare to spot a repeated exercise. */
    static String key(WorkModel m) {
        // Parts are joined without separators, so different exercises can share a key. 12,1,3,1,4
        // and 1,2,13,1,4 both give "121314".
        return "" + m.getOneNum() + m.getOneType() + m.getTwoNum() + m.getTwoType() + m.getThreeNum();
    }

    /** The operation form: first and second operator. */
    static String form(WorkModel m) {
        return m.getOneType() + "," + m.getTwoType();
    }

    /**
     * Works the exercise left to right as a fraction and checks the shown answer and sign: "="
     * with the exact value when it has at most four decimals, else "≈" with it rounded to four.
     */
    static void assertWorked(WorkModel m) {
        BigInteger[] value = apply(BigInteger.valueOf(m.getOneNum()), BigInteger.ONE, m.getOneType(), m.getTwoNum());
        if (m.getThreeNum() != -1) {
            value = apply(value[0], value[1], m.getTwoType(), m.getThreeNum());
        }
        // The value is exact when value × 10^4 is whole, meaning four decimals or fewer. 7/4 gives
        // 70000 mod 4 = 0, so "="; 7/3 leaves 1, so "≈". A zero denominator throws.
        boolean exact = value[0].multiply(BigInteger.TEN.pow(4)).mod(value[1].abs()).signum() == 0;
        double expected = value[0].doubleValue() / value[1].doubleValue();
        double shown = Double.parseDouble(m.getResult());
        String what = key(m) + " " + m.getSymbol() + " " + m.getResult();
        assertEquals(what, exact ? "=" : "≈", m.getSymbol());
        // The allowance is half a unit in the fourth place plus 1e-9 for double error. For 7/3
        // shown as 2.3333, the gap of 0.0000333 is within 0.00005.
        assertEquals(what, expected, shown, exact ? 1e-9 : 0.00005 + 1e-9);
    }

    /**
     * Works on num/den without reducing. Type 4 scales den, so an operand of 0 gives den 0 and the
     * mod check then throws.
     */
    private static BigInteger[] apply(BigInteger num, BigInteger den, int type, int operand) {
        BigInteger v = BigInteger.valueOf(operand);
        switch (type) {
            case 1: return new BigInteger[]{num.add(v.multiply(den)), den};
            case 2: return new BigInteger[]{num.subtract(v.multiply(den)), den};
            case 3: return new BigInteger[]{num.multiply(v), den};
            case 4: return new BigInteger[]{num, den.multiply(v)};
            default: throw new AssertionError("operator " + type);
        }
    }

    static void assertInRange(WorkModel m, int low, int high) {
        String what = key(m);
        assertTrue(what, m.getOneNum() >= low && m.getOneNum() <= high);
        assertTrue(what, m.getTwoNum() >= low && m.getTwoNum() <= high);
        // && binds tighter than ||, so a missing third operand (-1) skips the range check.
        assertTrue(what, m.getThreeNum() == -1 || m.getThreeNum() >= low && m.getThreeNum() <= high);
    }

    private App() {
    }
}
