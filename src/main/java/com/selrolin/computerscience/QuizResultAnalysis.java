/*
 * Lists every stored response from the last round in a RecyclerView through QuizResultAdapter, one
 * row per stored question with its options, correct answer and selection. Opening the screen adds
 * one to the QuizSession attempt count and loads a banner; each resume sends a screen view hit.
 */
package com.selrolin.computerscience;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.selrolin.computerscience.adapter.QuizResultAdapter;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.QuizSession;

import java.util.ArrayList;
import java.util.List;

public class QuizResultAnalysis extends AppCompatActivity  {
	
	private RecyclerView resultsList;
	
	// Records and the answers selected by the user
	List<QuizRecord> answers;
	private QuizResultAdapter resultsAdapter;
	QuizDatabaseHelper database;
	private Tracker tracker;
	int attemptCount;

	//Ads
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_result_analysis);
		getSupportActionBar().setTitle(
				"Quiz Result Analysis...");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		GoogleAnalyticsApplication app = (GoogleAnalyticsApplication) getApplication();
		QuizSession activityQuizSession = new QuizSession();
		attemptCount = activityQuizSession.getAttemptCount();
		// The pre-increment means the raised value is both stored and kept in attemptCount.
		activityQuizSession.setAttemptCount(++attemptCount);
		// Get Google Analytics Tracker
		tracker = app.getTracker();
		// Initialize and load ads
		MobileAds.initialize(this, getString(R.string.admob_app_id));
		adView = (AdView) findViewById(R.id.adViewBannerResultAnalysis);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Get the records and the answers
		resultsList = (RecyclerView) findViewById(R.id.recycler_view_result_analysis);

		// Declares that the list's own size does not change with its contents, which lets
		// RecyclerView skip some layout passes.
		resultsList.setHasFixedSize(true);
		resultsList.setLayoutManager(new LinearLayoutManager(this));
		database = new QuizDatabaseHelper(this);
		answers = new ArrayList<>();

		// These are the rows QuizDisplay wrote after clearing the table at the start of the round;
		// the empty list created above is replaced.
		answers  = database.getUserResponses();

		// Add the records and their answers in the result adapter
		resultsAdapter = new QuizResultAdapter(answers);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		resultsList.setLayoutManager(layoutManager);
		resultsList.setItemAnimator(new DefaultItemAnimator());
		resultsList.setAdapter(resultsAdapter);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set screen name.
		tracker.setScreenName("Quiz Result Analysis");
		// Send a screen view.
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
	}
}
