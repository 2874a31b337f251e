/*
 * Drives the question-and-answer flow under Robolectric, from a signed-in main menu to a category
 * list, then a per-category question list, then an answer screen whose texts are read aloud.
 * Before each test, openCategories starts a fresh run and signs in. It then opens the category
 * list and checks its first two rows, so every test begins on that list. One test follows a
 * category all the way to a spoken answer. The other sets the shared QuizSession counter to check
 * when opening a question passes through the interstitial, which resets the count.
 */
package com.selrolin.computerscience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;

import com.selrolin.computerscience.utils.QuizSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerTest {

    private Activity categories;
    private RecyclerView categoryList;

    @Before
    public void openCategories() {
        Phone.newRun();
        Activity main = Phone.signIn();
        Phone.click(main, R.id.btnQuestionAnswer);
        categories = Phone.next(main);
        categoryList = (RecyclerView) categories.findViewById(R.id.recycler_view_cat_desc_ques);
        assertEquals("Python Basics", Phone.rowText(categoryList, 0));
        assertEquals("Databases", Phone.rowText(categoryList, 1));
    }

    @Test
    public void pathFromCategoryToSpokenAnswer() {
        // Rebinding row 1 after the tap lets the adapter apply the marked background. The wait
        // then polls until the row has any background before its color is compared.
        Phone.tap(categoryList, 1);
        categoryList.getAdapter().notifyItemChanged(1);
        Phone.waitFor("the marked row", () -> categoryList.getLayoutManager().findViewByPosition(1).getBackground() != null);
        assertEquals(categories.getResources().getColor(R.color.colorButton),
                ((ColorDrawable) categoryList.getLayoutManager().findViewByPosition(1).getBackground()).getColor());

        Activity questions = Phone.next(categories);
        RecyclerView list = (RecyclerView) questions.findViewById(R.id.recycler_view_cat_desc_ques_list);
        // Databases holds a single question, listed with a "1. " prefix that the answer screen
        // leaves off.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1. What is a primary key?", Phone.rowText(list, 0));

        Phone.tap(list, 0);
        Activity answer = Phone.next(questions);
        assertEquals("What is a primary key?", Phone.text(answer, R.id.tvdescqueswithanswerQuestion));
        String text = "A column whose value identifies each row of a table.";
        assertEquals(text, Phone.text(answer, R.id.tvdescqueswithanswerAnswer));
        // Taken before the clicks so both spoken texts are read from the same engine, the last one
        // created, which is the answer screen's.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        Phone.click(answer, R.id.tvdescqueswithanswerAnswer);
        assertEquals(text, speech.getLastSpokenText());
        Phone.click(answer, R.id.tvdescqueswithanswerQuestion);
        assertEquals("What is a primary key?", speech.getLastSpokenText());
    }

    @Test
    public void fifthOpeningGoesThroughTheInterstitial() {
        QuizSession session = new QuizSession();
        // With the counter at 4, the next opening is the fifth. The test expects it to go through
        // the interstitial and leave the counter at 1.
        session.setCounter(4);
        Phone.tap(categoryList, 0);
        Activity questions = Phone.next(categories);
        Phone.tap((RecyclerView) questions.findViewById(R.id.recycler_view_cat_desc_ques_list), 1);
        assertEquals(1, session.getCounter());
        assertEquals("What does the print function do?", Phone.text(Phone.next(questions), R.id.tvdescqueswithanswerQuestion));

        // Back on the same list, after other screens raised the shared count, a tap opens the
        // question without another interstitial, which would reset the count again.
        session.setCounter(2);
        android.os.SystemClock.sleep(1000);
        Phone.tap((RecyclerView) questions.findViewById(R.id.recycler_view_cat_desc_ques_list), 0);
        assertEquals(2, session.getCounter());
        assertEquals("What is a variable?", Phone.text(Phone.next(questions), R.id.tvdescqueswithanswerQuestion));
    }
}
