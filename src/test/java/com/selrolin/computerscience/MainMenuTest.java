/*
 * Signs in before each test and drives the main menu. The tests cover its three buttons, and the
 * navigation entries that send mail, share text or open the about screen. They also cover the back
 * key's double-press exit and the path through a quiz and back to the menu. Two helpers read what
 * a click started: opened gives the class name of the started activity, and offered unwraps the
 * intent handed to a chooser.
 */
package com.selrolin.computerscience;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selrolin.computerscience.database.QuizDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private Activity main;

    @Before
    public void signIn() {
        Phone.newRun();
        main = Phone.signIn();
    }

    private String opened(int id) {
        Phone.click(main, id);
        // getNextStartedActivity removes the intent it returns, so each call sees only what the
        // latest click started.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The intent offered through the chooser that a click opens. */
    private Intent offered(int id) {
        Phone.click(main, id);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Fails the test if the click started anything other than a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void buttonsAndNavigationOpenWhatTheyName() {
        assertEquals(catDetailedTopic.class.getName(), opened(R.id.btnLearn));
        assertEquals(CatDescQues.class.getName(), opened(R.id.btnQuestionAnswer));
        assertEquals(CatObjQues.class.getName(), opened(R.id.btnQuizandAnalysis));

        Intent mail = offered(R.id.navigation_contact_us);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent share = offered(R.id.navigation_share);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Computer Science for CBSE"));
        assertEquals("Feedback from CBSE Computer Science App", offered(R.id.message).getStringExtra(Intent.EXTRA_SUBJECT));

        Phone.click(main, R.id.navigation_about_us);
        Activity about = Phone.next(main);
        // The expected text is the detail of the first developer_info entry, read straight from
        // the sample file rather than from the database.
        assertEquals(Phone.content().optJSONArray("p8developerinfo").optJSONObject(0).optString("detail"),
                Phone.text(about, R.id.tvDeveloper));
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinASecond() {
        // The first press only shows a toast and keeps the screen open; the second, right after
        // it, finishes the screen.
        main.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningToTheMainMenuFromAQuizResultDoesNotSyncAgain() {
        // A second sync would clear the tables first, losing this row
        new QuizDatabaseHelper(main).insertDeveloperInfo(2, "kept");
        Phone.click(main, R.id.btnQuizandAnalysis);
        Activity categories = Phone.next(main);
        // Row 1 is the second quiz category, and its quiz is answered with one click on the first
        // option, after which the result screen is the next activity.
        Phone.tap((RecyclerView) categories.findViewById(R.id.recycler_view_cat_obj_ques), 1);
        Activity quiz = Phone.next(categories);
        Phone.click(quiz, R.id.btn_one);
        Activity result = Phone.next(quiz);
        Phone.click(result, R.id.main_menu_button);
        assertTrue(Phone.next(result) instanceof MainActivity);
        // One row more than the sample holds means the extra row survived, so going back to
        // MainActivity did not sync the tables again.
        assertEquals(Phone.content().optJSONArray("p8developerinfo").length() + 1, Phone.rows("developer_info"));
    }
}
