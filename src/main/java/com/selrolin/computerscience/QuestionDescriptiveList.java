/*
 * Lists the descriptive questions of one category and opens the chosen one in
 * DescQuestionwithAnswer with qno, question and answer as extras. The category id and a counter
 * come from QuizSession, and the counter is raised by one on each creation of this screen. A tap
 * stores the chosen question in fields. If the counter has reached 5 and an interstitial is
 * loaded, the tap resets the counter to 1 and shows the ad, and the ad's close listener opens the
 * question from those fields. Otherwise the question opens directly. A banner ad and an analytics
 * screen hit on each resume run alongside.
 */
package com.selrolin.computerscience;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.selrolin.computerscience.adapter.DescriptiveQuestionAdapter;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.DescriptiveQuestion;
import com.selrolin.computerscience.utils.QuizSession;

import java.util.ArrayList;
import java.util.List;

public class QuestionDescriptiveList extends AppCompatActivity {

    private List<DescriptiveQuestion> questions;
    private RecyclerView recyclerView;
    private DescriptiveQuestionAdapter adapter;
    private AdView adView;
    QuizDatabaseHelper database;
    private Tracker tracker;
    int categoryId;
    /**
     * Set on every tap and read later by onAdClosed, which has no list position of its own.
     */
    String selectedQno,selectedQuestion,selectedAnswer;

    private InterstitialAd interstitialAd;
    QuizSession counter;
    /**
     * Local copy of the QuizSession counter, raised once per onCreate and compared with 5 on each
     * tap.
     */
    int clickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_descriptive_list);
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        // Replaced by the later setTitle call in this method, so the second title is the one
        // shown.
        getSupportActionBar().setTitle("Let's Learn--> Questions And Answers");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tracker = application.getTracker();
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        adView = (AdView) findViewById(R.id.adViewBannerQuesDescriptiveList);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        getSupportActionBar().setTitle("Questions and Answers...");

        counter=new QuizSession();
        categoryId = counter.getCategoryId();
        clickCount=counter.getCounter();
        // For example, a stored 4 becomes 5, so the first tap on this screen shows the ad if it
        // has finished loading.
        counter.setCounter(++clickCount);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Loading starts at creation so an ad may be ready by the first tap; isLoaded decides
        // whether it is used.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Once the ad is dismissed, open the selected question and load the next ad
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(QuestionDescriptiveList.this, DescQuestionwithAnswer.class);
                intent.putExtra("qno", selectedQno);
                intent.putExtra("question", selectedQuestion);
                intent.putExtra("answer", selectedAnswer);
                startActivity(intent);
                // An interstitial can be shown only once, so a fresh one is requested for the next
                // time.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_cat_desc_ques_list);
        recyclerView.setHasFixedSize(true);
        // Replaced by the layout manager set a few lines below, before the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager (this));
        database = new QuizDatabaseHelper(this);
        questions = new ArrayList<>();
        // The database result replaces the empty list above; the adapter and the click handler
        // share this list, so a clicked position indexes straight into it.
        questions = database.getDescriptiveQuestions(categoryId);
        adapter = new DescriptiveQuestionAdapter(questions);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // All three values are saved before the branch, so both the ad path and the
                    // direct path open the same question.
                    selectedQno=questions.get(position).getQno();
                    selectedQuestion=questions.get(position).getQuestion();
                    selectedAnswer=questions.get(position).getAnswer();

                    // Show the interstitial from the fifth opening on, then restart the count
                    if(interstitialAd.isLoaded() && clickCount >=5){
                        // The count returns to 1 both locally and in QuizSession. Inside this
                        // screen clickCount only rises in onCreate, so later taps here open
                        // questions directly until a later creation brings the count back to 5.
                        counter.setCounter(clickCount = 1);
                        // The question opens from onAdClosed after the user dismisses the ad, not
                        // here.
                        interstitialAd.show();
                    }else {
                        Intent intent = new Intent(QuestionDescriptiveList.this, DescQuestionwithAnswer.class);
                        intent.putExtra("qno", selectedQno);
                        intent.putExtra("question", selectedQuestion);
                        intent.putExtra("answer", selectedAnswer);
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from an answer screen records another view of this
        // list.
        tracker.setScreenName("Descriptive Questions List");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
