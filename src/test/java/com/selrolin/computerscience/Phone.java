package com.selrolin.computerscience;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.QuizSession;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app on the Robolectric phone as its user would: from the launcher, through the
 * activities each screen starts, with real taps on laid-out rows.
 */
final class Phone {

    /** The content tables and the server scripts that fill them. */
    static final String[][] TABLES = {{"catdescquestion", "p1catdescquestion"},
            {"questiondescriptive", "p2questiondescriptive"}, {"cattopicwisedetails", "p3cattopicwisedetails"},
            {"topicwisedetails", "p4topicwisedetails"}, {"catobjques", "p5catobjques"},
            {"questionobj", "p6questionobj"}, {"developer_info", "p8developerinfo"}};

    private static final Map<Activity, ActivityController<?>> running = new HashMap<>();

    /** A new run of the app: its session counts start again. */
    static void newRun() {
        QuizSession session = new QuizSession();
        session.setCounter(0);
        session.setSessionCount(0);
        session.setAttemptCount(0);
        session.setLoadCount(0);
        session.setCategoryId(0);
        session.setTopicName(null);
        running.clear();
    }

    /** Logs in as the server's sample user and waits until the main menu has synced. */
    static Activity signIn() {
        Activity login = launch();
        type(login, R.id.login_name, "student");
        type(login, R.id.login_password, "secret");
        click(login, R.id.bn_login);
        waitFor("the main menu", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = next(login);
        JSONObject content = content();
        waitFor("the sync", () -> synced(content));
        return main;
    }

    /** Whether every content table holds all the rows that the server serves. */
    static boolean synced(JSONObject content) {
        for (String[] table : TABLES) {
            if (rows(table[0]) != content.optJSONArray(table[1]).length()) {
                return false;
            }
        }
        return true;
    }

    /** The sample data file that the server replacement serves. */
    static JSONObject content() {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/content.json")), "UTF-8"));
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    static int rows(String table) {
        QuizDatabaseHelper database = new QuizDatabaseHelper(RuntimeEnvironment.getApplication());
        android.database.Cursor cursor = database.getReadableDatabase().rawQuery("select count(*) from " + table, null);
        cursor.moveToFirst();
        int rows = cursor.getInt(0);
        database.close();
        return rows;
    }

    /** Starts the activity that the manifest names as launcher. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the given one asked for last, pausing the given one, as Android would. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (running.containsKey(from) && !from.isFinishing()) {
            running.get(from).pause().stop();
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.put(controller.get(), controller);
            frame();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread until the condition holds, as replies arrive from the server. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the screen draw a frame, laying out what changed. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Taps the middle of a row of the list. */
    static void tap(RecyclerView list, int position) {
        frame();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a row of the list shows, one line each. */
    static String rowText(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not laid out", row);
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
            lines.append(((TextView) ((android.view.ViewGroup) row).getChildAt(i)).getText()).append('\n');
        }
        return lines.toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses OK on the dialog shown last. */
    static void pressOk() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
