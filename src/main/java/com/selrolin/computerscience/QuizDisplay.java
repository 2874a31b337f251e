/*
 * Runs one quiz round. onCreate loads the objective questions for the session's category, shuffles
 * them, clears earlier stored responses and shows the first question. Each option tap stores the
 * question, its four options and the chosen text as one response row. The tapped button is then
 * coloured and a sound played, depending on whether its text equals the correct answer. After that
 * the next question is scheduled two seconds later, or QuizResult is opened. questionIndex points
 * at the next question to show, and answeredCount numbers the one on screen; showQuestion caches
 * the shown question's text and options in fields that onClick reads when it stores the response.
 */
package com.selrolin.computerscience;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.MusicPlayer;
import com.selrolin.computerscience.utils.ObjectiveQuestion;
import com.selrolin.computerscience.utils.QuizSession;
import com.selrolin.computerscience.utils.SoundPlayer;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizDisplay extends AppCompatActivity implements
		View.OnClickListener {

	TextView questionView,questionNumberView,topicNameView;
	Button buttonOne, buttonTwo, buttonThree, buttonFour;
	String questionText, correctAnswer, selectedAnswer;
	String optionAText,optionBText,optionCText,optionDText;
    /**
     * questionIndex is advanced by a post-increment each time a question is shown, so while
     * question k (0-based) is on screen it already holds k + 1; questionCount is the size of the
     * loaded list.
     */
    int questionIndex,questionCount,answeredCount;
	int sessionCounter, categoryId;
	Random random;
	List<ObjectiveQuestion> questions;
	QuizDatabaseHelper questionDatabase,answerDatabase;
	private Handler handler;
	// Ads
	private AdView adView;

	private Tracker analyticsTracker;
	private SoundPlayer soundPlayer;
	private MusicPlayer musicPlayer;
	String topicName;
	/**
	 * Static, so the timestamp outlives a single activity instance and is shared by every
	 * QuizDisplay.
	 */
	public static long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {
		if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
     /* If more than 1000 ms elapsed since last back press, print toast. Else exit. */
			super.onBackPressed();
		} else {
			Toast.makeText(getBaseContext(), "Press once again to exit!",
					Toast.LENGTH_SHORT).show();
		}
		// Updated after both branches, so each press is measured against the press just before it,
		// whether or not that one exited.
		lastBackPressTime = System.currentTimeMillis();
	}

	private void showQuestion(int questionIndex) {
		// The pre-increment makes the first question read "Question 1 of N"; answeredCount then
		// stays equal to the number on screen, which onClick uses as the response id and in the
		// "Q" prefix.
		questionNumberView.setText("Question " + (++answeredCount) + " of "
				+ questionCount);
		questionView.setText(questions.get(questionIndex).getQuestion());
		buttonOne.setText(questions.get(questionIndex).getOptionA());
		buttonTwo.setText(questions.get(questionIndex).getOptionB());
		buttonThree.setText(questions.get(questionIndex).getOptionC());
		buttonFour.setText(questions.get(questionIndex).getOptionD());
		// onClick marks an answer correct only when the tapped button's text equals this string,
		// so it has to match one option's text exactly.
		correctAnswer = questions.get(questionIndex).getCorrectAnswer();
		// These cached copies are what onClick writes into the response row for the question now
		// on screen.
		questionText=questions.get(questionIndex).getQuestion();
		optionAText=questions.get(questionIndex).getOptionA();
		optionBText=questions.get(questionIndex).getOptionB();
		optionCText=questions.get(questionIndex).getOptionC();
		optionDText=questions.get(questionIndex).getOptionD();
		// A fresh banner request is made for every question shown.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	private void resetButtonColors() {
		buttonOne.setBackgroundColor(getResources().getColor(R.color.colorButton));
		buttonTwo.setBackgroundColor(getResources().getColor(R.color.colorButton));
		buttonThree.setBackgroundColor(getResources().getColor(R.color.colorButton));
		buttonFour.setBackgroundColor(getResources().getColor(R.color.colorButton));
	}

	private void enableButtons() {
		buttonOne.setEnabled(true);
		buttonTwo.setEnabled(true);
		buttonThree.setEnabled(true);
		buttonFour.setEnabled(true);
	}

	private void disableButtons() {
		buttonOne.setEnabled(false);
		buttonTwo.setEnabled(false);
		buttonThree.setEnabled(false);
		buttonFour.setEnabled(false);
	}

	/**
	 * All four buttons are disabled before the delay, so no second answer can be recorded for the
	 * question still on screen. When no question remains, nothing is posted and the buttons stay
	 * disabled.
	 */
	private void scheduleNextQuestion() {
		disableButtons();
		if (questionIndex < questionCount) {
			Runnable nextQuestion = new Runnable() {
				@Override
				public void run() {
					resetButtonColors();
					// questionIndex is read when the runnable fires, not when it is posted, and
					// advanced right after.
					showQuestion(questionIndex++);
					enableButtons();
				}
			};

			// The two-second delay keeps the green or accent colour of the answered button visible
			// before the colours are reset.
			handler.postDelayed(nextQuestion, 2000L);
		}
	}

	/**
	 * Called right after scheduleNextQuestion in the same tap. Because questionIndex was advanced
	 * when the current question was shown, answering the last one (N = 10, questionIndex = 10)
	 * opens the result at once instead of after the delay.
	 */
	public void openResultWhenDone() {
		if (questionIndex >= questionCount) {
			Intent intent = new Intent(this, QuizResult.class);
			intent.putExtra("catid", categoryId);
			intent.putExtra("topicname", topicName);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
        int color;
		// The four cases differ only in which button they read and colour.
		switch (v.getId()) {
		case R.id.btn_one:
			selectedAnswer = buttonOne.getText().toString();
			// answeredCount doubles as the row id; the stored question reads like "Q3.<text>", and
			// the options are prefixed "A. " to "D. ".
			answerDatabase.insertUserResponse(answeredCount,"Q" + answeredCount + "." + questionText,
					correctAnswer,"A. " + optionAText,"B. " + optionBText,"C. " + optionCText,
					"D. " + optionDText,selectedAnswer);
			if (buttonOne.getText().equals(correctAnswer)) {
				soundPlayer.play(false, R.raw.correct);
				color = getResources().getColor(R.color.colorGreen);
				buttonOne.setBackgroundColor(color);
			} else {
				soundPlayer.play(false, R.raw.wrong);
				color = getResources().getColor(R.color.colorAccent);
				buttonOne.setBackgroundColor(color);
			}
			// Scheduling runs first so the buttons are disabled even when the result screen is
			// opened on the next line.
			scheduleNextQuestion();
			openResultWhenDone();
			break;
		case R.id.btn_two:
			selectedAnswer = buttonTwo.getText().toString();
			answerDatabase.insertUserResponse(answeredCount,"Q" + answeredCount + "." + questionText,
					correctAnswer,"A. " + optionAText,"B. " + optionBText,"C. " + optionCText,
					"D. " + optionDText,selectedAnswer);
			if (buttonTwo.getText().equals(correctAnswer)) {
				soundPlayer.play(false, R.raw.correct);
				color = getResources().getColor(R.color.colorGreen);
				buttonTwo.setBackgroundColor(color);
			} else {
				soundPlayer.play(false, R.raw.wrong);
				color = getResources().getColor(R.color.colorAccent);
				buttonTwo.setBackgroundColor(color);
			}
			scheduleNextQuestion();
			openResultWhenDone();
			break;
		case R.id.btn_three:
			selectedAnswer = buttonThree.getText().toString();
			answerDatabase.insertUserResponse(answeredCount,"Q" + answeredCount + "." + questionText,
					correctAnswer,"A. " + optionAText,"B. " + optionBText,"C. " + optionCText,
					"D. " + optionDText,selectedAnswer);
			if (buttonThree.getText().equals(correctAnswer)) {
				soundPlayer.play(false, R.raw.correct);
				color = getResources().getColor(R.color.colorGreen);
				buttonThree.setBackgroundColor(color);
			} else {
				soundPlayer.play(false, R.raw.wrong);
				color = getResources().getColor(R.color.colorAccent);
				buttonThree.setBackgroundColor(color);
			}
			scheduleNextQuestion();
			openResultWhenDone();
			break;
		case R.id.btn_four:
			selectedAnswer = buttonFour.getText().toString();
			answerDatabase.insertUserResponse(answeredCount,"Q" + answeredCount + "." + questionText,
					correctAnswer,"A. " + optionAText,"B. " + optionBText,"C. " + optionCText,
					"D. " + optionDText,selectedAnswer);
			if (buttonFour.getText().equals(correctAnswer)) {
				soundPlayer.play(false, R.raw.correct);
				color = getResources().getColor(R.color.colorGreen);
				buttonFour.setBackgroundColor(color);
			} else {
				soundPlayer.play(false, R.raw.wrong);
				color = getResources().getColor(R.color.colorAccent);
				buttonFour.setBackgroundColor(color);
			}
			scheduleNextQuestion();
			openResultWhenDone();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_display);
		// Get the tracker
		analyticsTracker = ((GoogleAnalyticsApplication) getApplication())
				.getTracker();
		// Initialize and load ads
		MobileAds.initialize(this, getString(R.string.admob_app_id));
		adView = (AdView) findViewById(R.id.adViewBannerQuizDisplay);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		random = new Random();

		// Earlier responses are cleared so that QuizResult and QuizResultAnalysis only see the
		// rows written during this round.
		answerDatabase = new QuizDatabaseHelper(this);
		answerDatabase.clearUserResponses();
		questionIndex=0;
		soundPlayer = new SoundPlayer(this);
		musicPlayer = new MusicPlayer(this);
		musicPlayer.play(R.raw.quizmusic);
		answeredCount=0;

		handler = new Handler();
		// Each opening of the quiz adds one to the QuizSession attempt count; QuizResult adds
		// another when it opens.
		QuizSession activityQuizSession = new QuizSession();
		categoryId = activityQuizSession.getCategoryId();
		sessionCounter = activityQuizSession.getAttemptCount();
		sessionCounter = sessionCounter + 1;
		activityQuizSession.setAttemptCount(sessionCounter);
		topicName = activityQuizSession.getTopicName();
		questionNumberView=(TextView) findViewById(R.id.quiz_question_number);
		topicNameView=(TextView)findViewById(R.id.topic_name);
		topicNameView.setText(topicName);
		questionDatabase = new QuizDatabaseHelper(this);
		// The category comes from QuizSession, not from the intent extras that QuizResult and this
		// class put on their intents.
		questions = questionDatabase.getObjectiveQuestions(categoryId);
		questionCount=questions.size();

		questionView = (TextView) findViewById(R.id.quiz_question);
		buttonOne = (Button) findViewById(R.id.btn_one);
		buttonOne.setOnClickListener(this);
		buttonTwo = (Button) findViewById(R.id.btn_two);
		buttonTwo.setOnClickListener(this);
		buttonThree = (Button) findViewById(R.id.btn_three);
		buttonThree.setOnClickListener(this);
		buttonFour = (Button) findViewById(R.id.btn_four);
		buttonFour.setOnClickListener(this);

		// Shuffled once before the first question, so each round shows the same questions in a new
		// order; the count read above is unaffected.
		Collections.shuffle(questions);

		// With an empty category no question is shown and the counter text stays unset.
		if (questionIndex < questionCount) {
			showQuestion(questionIndex++);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The background music is started only in onCreate, and it is stopped here whenever the
		// screen is paused.
		musicPlayer.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set screen name.
		analyticsTracker.setScreenName("Quiz Display");
		analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

	}

}
