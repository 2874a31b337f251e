/*
 * Scores the round that QuizDisplay stored. It reads every saved response, counts the ones whose
 * selected answer equals the correct one, and shows correct, wrong and total counts, an integer
 * percentage, a message band and a circle view. The three buttons open the per-question analysis
 * (sometimes after an interstitial ad), start the quiz again, or return to the main menu. The
 * QuizSession attempt count, raised here and by the other quiz screens, decides whether the
 * interstitial may show.
 */
package com.selrolin.computerscience;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.pavlospt.CircleView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.QuizSession;

import java.util.List;

public class QuizResult extends AppCompatActivity {

	TextView wrongView, correctView, totalView, percentView,
			congratsView;
	Button resultButton,playAgainButton,mainMenuButton;
	int correctSelection, wrongSelection,
			questionScore,
			scorePercentage;
	private Tracker analyticsTracker;
    int index, categoryId,sessionCounter;
	String topicName;
	List<QuizRecord> results;
	QuizDatabaseHelper userAnswers;
	//Ads
	private AdView adView;
	/**
	 * When it is shown, navigation to the analysis screen happens only after it closes, through
	 * the listener set below.
	 */
	private InterstitialAd mInterstitialAd;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_result);
		getSupportActionBar().setTitle(
				"Quiz Result ...");

		analyticsTracker = ((GoogleAnalyticsApplication) getApplication())
				.getTracker();
		// Initialize and load ads
		MobileAds.initialize(this, getString(R.string.admob_app_id));
		adView = (AdView) findViewById(R.id.adViewBannerQuizResult);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		/* Interstitial Ad Loading */
		mInterstitialAd=new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest as=new AdRequest.Builder().build();
		mInterstitialAd.loadAd(as);
        /* Interstitial Listener*/
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Intent intent = new Intent(QuizResult.this, QuizResultAnalysis.class);
				startActivity(intent);
				AdRequest adFRequest = new AdRequest.Builder().build();
				mInterstitialAd.loadAd(adFRequest);
			}
		});

		playAgainButton = (Button)findViewById(R.id.play_again_button);
		mainMenuButton = (Button)findViewById(R.id.main_menu_button);

		QuizSession activityQuizSession = new QuizSession();
		categoryId = activityQuizSession.getCategoryId();
		sessionCounter = activityQuizSession.getAttemptCount();
		sessionCounter = sessionCounter + 1;
		// Adds one to the shared attempt count; resultButton compares this value against 5.
		activityQuizSession.setAttemptCount(sessionCounter);
		topicName = activityQuizSession.getTopicName();

		// Initialize the views for the score card
		resultButton = (Button) findViewById(R.id.result_button);
		congratsView = (TextView) findViewById(R.id.tvMessageCongrats);
		totalView = (TextView) findViewById(R.id.tvTotalQuestions);
		percentView = (TextView) findViewById(R.id.tvScorePercentage);
		correctView = (TextView) findViewById(R.id.correct_answer);
		wrongView = (TextView) findViewById(R.id.wrong_answer);

		// Get the correct and user selected answers
		userAnswers=new QuizDatabaseHelper(this);
		results =    userAnswers.getUserResponses();
		// Reset the correct and wrong counts
		correctSelection = wrongSelection = 0;
		// Iterate through the user selections and compare it with correct
		// selections
		for (index = 0; index < results.size(); index++) {
			// Plain text equality between the stored correct answer and the stored selection; any
			// difference, including case or spacing, counts as wrong.
			if (results.get(index).correctAnswer.equals(
					results.get(index).selectedAnswer)) {
				// questionScore and correctSelection rise together, so they always end equal.
				questionScore++;
				correctSelection++;
			} else
				wrongSelection++;
		}
		// Display the questions and answer comparison view
		correctView.setText("" + correctSelection);
		wrongView.setText("" + wrongSelection);
		// Set the score percentage
		scorePercentage = (questionScore * 100) / (results.size());
		// Display the score card
		totalView.setText("" + (results.size()));
		// scorePercentage uses integer division, so 7 correct of 9 gives 700 / 9 = 77, with the
		// fraction dropped.
		percentView.setText(scorePercentage + "%");
		// The bands are 80 and above, 60 to 79, 50 to 59 and below 50; 77 falls into "That's
		// Good".
		if (scorePercentage >= 80)
			congratsView.setText("Excellent, Keep Going");
		else if(scorePercentage>=60)
			congratsView.setText("That's Good");
		else if(scorePercentage>=50)
			congratsView.setText("Average Performance");
		else
			congratsView.setText("Needs improvement");
		// Create a graphical view for the score
		CircleView score;
		score = (CircleView) findViewById(R.id.your_score);
		score.setTitleText(scorePercentage +"%");


		resultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The ad is shown only when it has finished loading and at least five attempts
				// have been counted; otherwise the analysis screen opens straight away.
				if(mInterstitialAd.isLoaded() && sessionCounter>=5) {
					mInterstitialAd.show();
				}else{
					Intent intent = new Intent(QuizResult.this, QuizResultAnalysis.class);
					startActivity(intent);
				}

			}


		});

		playAgainButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The extras travel with the intent, but QuizDisplay takes its category and topic
				// from QuizSession.
				Intent intent = new Intent(QuizResult.this, QuizDisplay.class);
				intent.putExtra("catid", categoryId);
				intent.putExtra("topicname", topicName);
				startActivity(intent);
			}
		});

		mainMenuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Going back to the main menu adds one to the QuizSession load count before
				// MainActivity opens.
				QuizSession activityQuizSession = new QuizSession();
				int loadCount = activityQuizSession.getLoadCount();
				++loadCount;
				activityQuizSession.setLoadCount(loadCount);
				Intent intent = new Intent(QuizResult.this, MainActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set screen name.
		analyticsTracker.setScreenName("Quiz Result");
		analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
