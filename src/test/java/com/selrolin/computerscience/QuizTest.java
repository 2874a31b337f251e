/*
 * Tests the objective quiz under Robolectric: a category picked from the main menu starts a quiz,
 * then come the result screen's score and message, the answer analysis list, and play again.
 * Before each test, a fresh run starts and the user signs in. The create listener records every
 * media player in creation order, so players.get(0) is the background music and the last entry is
 * the most recent answer sound. correctAnswer looks a question up by its text among the stored
 * objective questions of category 1.
 */
package com.selrolin.computerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.ObjectiveQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The four answer buttons, scanned in this order when choosing which one to press.
     */
    private static final int[] BUTTONS = {R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four};

    private Activity main;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void signIn() {
        Phone.newRun();
        // Robolectric plays any sound as ten minutes of media
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Appending each new player's shadow keeps creation order, which the music and
        // answer-sound checks rely on.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        main = Phone.signIn();
    }

    /**
     * Opens the quiz menu, taps the category row at the given position and returns the screen that
     * opens; row 0 is the Python quiz and row 1 the SQL quiz.
     */
    private Activity startQuiz(int category) {
        Phone.click(main, R.id.btnQuizandAnalysis);
        Activity categories = Phone.next(main);
        Phone.tap((RecyclerView) categories.findViewById(R.id.recycler_view_cat_obj_ques), category);
        return Phone.next(categories);
    }

    /**
     * Scans every stored question of category 1 and throws instead of returning null, so a
     * question shown that is not stored fails the test with its text.
     */
    private String correctAnswer(String question) {
        for (ObjectiveQuestion stored : new QuizDatabaseHelper(main).getObjectiveQuestions(1)) {
            if (stored.getQuestion().equals(question)) {
                return stored.getCorrectAnswer();
            }
        }
        throw new AssertionError("unknown question " + question);
    }

    @Test
    public void wholeQuizThroughResultAndAnalysis() {
        Activity quiz = startQuiz(0);
        assertEquals("Python Quiz", Phone.text(quiz, R.id.topic_name));
        ShadowMediaPlayer music = players.get(0);
        assertEquals(R.raw.quizmusic, music.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());

        String[] asked = new String[3], picked = new String[3];
        for (int i = 0; i < 3; i++) {
            assertEquals("Question " + (i + 1) + " of 3", Phone.text(quiz, R.id.quiz_question_number));
            asked[i] = Phone.text(quiz, R.id.quiz_question);
            String correct = correctAnswer(asked[i]);
            // The second answer is wrong, the others right
            Button button = null;
            for (int id : BUTTONS) {
                Button option = (Button) quiz.findViewById(id);
                // For questions 1 and 3 this picks the correct option; for question 2 it picks a
                // wrong one, and since the loop keeps the last match, with the correct answer on
                // btn_two it ends on btn_four.
                if (option.getText().toString().equals(correct) != (i == 1)) {
                    button = option;
                }
            }
            picked[i] = button.getText().toString();
            button.performClick();
            // A right answer turns the pressed button green and a wrong one turns it colorAccent,
            // each with its own sound.
            assertEquals(quiz.getResources().getColor(i == 1 ? R.color.colorAccent : R.color.colorGreen),
                    ((ColorDrawable) button.getBackground()).getColor());
            assertEquals(i == 1 ? R.raw.wrong : R.raw.correct, players.get(players.size() - 1).getSourceResId());
            // The pressed button is disabled at once and enabled again after two seconds of
            // main-looper time; the check is skipped on the last question because the result
            // screen follows instead.
            assertFalse(button.isEnabled());
            if (i < 2) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertTrue(button.isEnabled());
            }
        }

        Activity result = Phone.next(quiz);
        // The background music is finished once the result screen opens.
        assertEquals(ShadowMediaPlayer.State.END, music.getState());
        assertEquals("2", Phone.text(result, R.id.correct_answer));
        assertEquals("1", Phone.text(result, R.id.wrong_answer));
        assertEquals("3", Phone.text(result, R.id.tvTotalQuestions));
        // Two right out of three shows 66%, so the percentage is truncated, not rounded to 67.
        assertEquals("66%", Phone.text(result, R.id.tvScorePercentage));
        assertEquals("66%", Phone.text(result, R.id.your_score));
        assertEquals("That's Good", Phone.text(result, R.id.tvMessageCongrats));

        Phone.click(result, R.id.result_button);
        Activity analysis = Phone.next(result);
        RecyclerView list = (RecyclerView) analysis.findViewById(R.id.recycler_view_result_analysis);
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            String row = Phone.rowText(list, i);
            // Each analysis row starts with the numbered question and option A, and ends with the
            // correct answer and the picked answer, each on its own line.
            assertTrue(row, row.startsWith("Q" + (i + 1) + "." + asked[i] + "\nA. "));
            assertTrue(row, row.endsWith("Correct answer: " + correctAnswer(asked[i]) + "\nYour answer: " + picked[i] + "\n"));
        }
    }

    @Test
    public void scoreBands() {
        // Each band writes its responses straight into the database and opens QuizResult directly,
        // skipping the quiz screens. Responses are cleared first so counts never carry over
        // between bands.
        QuizDatabaseHelper database = new QuizDatabaseHelper(main);
        String[][] bands = {{"4", "5", "80%", "Excellent, Keep Going"}, {"3", "5", "60%", "That's Good"},
                {"1", "2", "50%", "Average Performance"}, {"2", "5", "40%", "Needs improvement"}};
        for (String[] band : bands) {
            database.clearUserResponses();
            for (int i = 0; i < Integer.parseInt(band[1]); i++) {
                // With the stored correct answer always "right", the first band[0] responses count
                // as right; for example, 4 of 5 gives 80% and "Excellent, Keep Going".
                String chosen = i < Integer.parseInt(band[0]) ? "right" : "wrong";
                database.insertUserResponse(i + 1, "Q" + (i + 1), "right", "A. right", "B. wrong", "C. x", "D. y", chosen);
            }
            Activity result = Phone.start(new Intent(main, QuizResult.class));
            assertEquals(band[2], Phone.text(result, R.id.tvScorePercentage));
            assertEquals(band[3], Phone.text(result, R.id.tvMessageCongrats));
        }
    }

    @Test
    public void playAgainStartsAFreshQuizOnTheSameCategory() {
        Activity quiz = startQuiz(1);
        assertEquals("SQL Quiz", Phone.text(quiz, R.id.topic_name));
        // The SQL quiz has a single question, so one click ends it; the expected 0% means the
        // answer on btn_two is wrong.
        Phone.click(quiz, R.id.btn_two);
        Activity result = Phone.next(quiz);
        assertEquals("0%", Phone.text(result, R.id.tvScorePercentage));

        Phone.click(result, R.id.play_again_button);
        Activity again = Phone.next(result);
        assertEquals("SQL Quiz", Phone.text(again, R.id.topic_name));
        assertEquals("Question 1 of 1", Phone.text(again, R.id.quiz_question_number));
        assertEquals("Which command reads rows?", Phone.text(again, R.id.quiz_question));
        // Starting again leaves no stored user responses from the previous attempt.
        assertTrue(new QuizDatabaseHelper(main).getUserResponses().isEmpty());
    }
}
