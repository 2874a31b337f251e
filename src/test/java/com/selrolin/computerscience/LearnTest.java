/*
 * Checks the learning path end to end on a Robolectric device. Each test starts a new run, signs
 * in, opens the learn screen from the main menu and then the first category. One test follows a
 * topic to its detail screen and checks that clicking the text speaks it. The other sets the visit
 * count to 4 and checks that opening a topic resets it to 1 while the topic still opens.
 */
package com.selrolin.computerscience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.selrolin.computerscience.utils.QuizSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    private Activity categories;

    @Before
    public void openCategories() {
        Phone.newRun();
        Activity main = Phone.signIn();
        Phone.click(main, R.id.btnLearn);
        categories = Phone.next(main);
    }

    private static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    private Activity openFirstCategory() {
        RecyclerView list = (RecyclerView) categories.findViewById(R.id.recycler_view_detaile_topic_list);
        // These names must match the first two categories of the sample content that signIn waits
        // to see synced.
        assertEquals("Getting Started", Phone.rowText(list, 0));
        assertEquals("SQL", Phone.rowText(list, 1));
        Phone.tap(list, 0);
        return Phone.next(categories);
    }

    @Test
    public void pathFromCategoryToSpokenTopic() {
        Activity topics = openFirstCategory();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.recycler_view_detailed_topic_list_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Introduction", Phone.rowText(list, 0));
        assertEquals("Comments", Phone.rowText(list, 1));

        Phone.tap(list, 1);
        Activity topic = Phone.next(topics);
        assertEquals("Topic--> Comments", title(topic));
        String text = "A comment starts with a hash sign and is ignored by Python.";
        assertEquals(text, Phone.text(topic, R.id.txtDetailed));
        Phone.click(topic, R.id.txtDetailed);
        // ShadowTextToSpeech keeps the last TextToSpeech made and what it spoke, so this proves
        // the click spoke the shown text rather than only displaying it.
        assertEquals(text, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void fifthVisitOpensTheTopicThroughTheInterstitial() {
        QuizSession session = new QuizSession();
        // QuizSession keeps its counts in static fields, so this value is what the screens opened
        // next will read.
        session.setSessionCount(4);
        Activity topics = openFirstCategory();
        Phone.tap((RecyclerView) topics.findViewById(R.id.recycler_view_detailed_topic_list_list), 0);
        // From 4, the tap takes the count to 1 rather than 5, so the count starts over on the
        // fifth visit while the topic still opens.
        assertEquals(1, session.getSessionCount());
        assertEquals("Topic--> Introduction", title(Phone.next(topics)));
    }
}
