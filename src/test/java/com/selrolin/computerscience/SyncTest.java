/*
 * Checks the first-launch sync of the content tables. Each entry of Phone.TABLES pairs a table
 * name with the key of its array in Phone.content(). When online, every table gets as many rows as
 * its array holds, and the progress dialog shows exactly while any table is unsynced. When
 * offline, a notice appears and every table stays empty.
 */
package com.selrolin.computerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Before
    public void newRun() {
        Phone.newRun();
    }

    @Test
    public void firstLaunchOnlineFillsEveryContentTable() {
        Phone.signIn();
        for (String[] table : Phone.TABLES) {
            // The table name is the assertion message, so a failure names the table whose row
            // count is off.
            assertEquals(table[0], Phone.content().optJSONArray(table[1]).length(), Phone.rows(table[0]));
        }
        assertTrue(ShadowToast.showedToast("Data sync with server completed"));
    }

    @Test
    public void progressDialogStaysUntilEveryTableIsSynced() {
        // Only onCreate has run, so the replies are still to come.
        Robolectric.buildActivity(MainActivity.class).create();
        Dialog progress = ShadowDialog.getLatestDialog();
        org.json.JSONObject content = Phone.content();
        // Asserting inside the poll checks at every step that the dialog shows while unsynced and
        // is gone once synced.
        Phone.waitFor("the sync", () -> {
            boolean synced = Phone.synced(content);
            assertEquals(!synced, progress.isShowing());
            return synced;
        });
    }

    @Test
    public void firstLaunchOfflineShowsNoticeAndFillsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app treats the launch as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Phone.start(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The notice is a toast with its own view, so its text is read from that TextView.
        TextView notice = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Oops!..No Internet. Please check your network connection to sync data.", notice.getText().toString());
        for (String[] table : Phone.TABLES) {
            assertEquals(table[0], 0, Phone.rows(table[0]));
        }
    }
}
