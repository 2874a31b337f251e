/*
 * Shows the list of categories. It reads per-category details from the database and displays them
 * in a RecyclerView through TopicAdapter2. A tap on a row stores that category in QuizSession and
 * opens DetailedTopicList with the id as the "catid" extra. Each creation adds one to both the
 * QuizSession load count and the attempt count.
 */
package com.selrolin.computerscience;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.selrolin.computerscience.adapter.TopicAdapter2;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.CatTopicWiseDetail;
import com.selrolin.computerscience.utils.QuizSession;

import java.util.ArrayList;
import java.util.List;

public class catDetailedTopic extends AppCompatActivity {

    private RecyclerView topicsList;
    private TopicAdapter2 topicsAdapter;
    QuizDatabaseHelper database;
    private Tracker tracker;

    private List<CatTopicWiseDetail> topics;


    int attemptCount;

    //Ads
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_detailed_topic);
        QuizSession activityQuizSession = new QuizSession();
        int loadCount = activityQuizSession.getLoadCount();
        ++loadCount;
        // Adds one to the shared load count each time this screen is created; QuizResult's
        // main-menu button raises the same counter.
        activityQuizSession.setLoadCount(loadCount);

        // Each visit also adds one to the QuizSession attempt count.
        attemptCount = activityQuizSession.getAttemptCount();
        attemptCount = attemptCount + 1;
        activityQuizSession.setAttemptCount(attemptCount);

        getSupportActionBar().setTitle("Let's Learn--> Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Get the tracker
        tracker = ((GoogleAnalyticsApplication) getApplication())
                .getTracker();
        // Initialize and load ads
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = (AdView) findViewById(R.id.adViewBannerCatDetailedTopic);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        topicsList = (RecyclerView) findViewById(R.id.recycler_view_detaile_topic_list);

        // Declares that the list's own size does not change with its contents, which lets
        // RecyclerView skip some layout passes.
        topicsList.setHasFixedSize(true);
        topicsList.setLayoutManager(new LinearLayoutManager(this));
        database = new QuizDatabaseHelper(this);
        topics = new ArrayList<>();
        // Replaces the empty list; the adapter and the tap handler both use this same list object,
        // so a tapped adapter position indexes the matching row.
        topics = database.getCatTopicWiseDetails();

        topicsAdapter = new TopicAdapter2(topics);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        topicsList.setLayoutManager(layoutManager);
        topicsList.setItemAnimator(new DefaultItemAnimator());
        topicsList.setAdapter(topicsAdapter);
        // RecyclerTouchListener reports the adapter position of the row under the tap, which the
        // handler uses as an index into topics.
        topicsList.addOnItemTouchListener(new RecyclerTouchListener(
                getApplicationContext(), topicsList, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The category of the tapped row.
                        int categoryId = topics.get(position).getCategoryId();

                        // Stored through the session object created in onCreate. QuizDisplay and
                        // QuizResult read the category back through getCategoryId.
                        activityQuizSession.setCategoryId(categoryId);
                        Intent intent = new Intent(catDetailedTopic.this, DetailedTopicList.class);

                        // The id is also passed as an intent extra alongside the QuizSession
                        // value.
                        intent.putExtra("catid", categoryId);
                        startActivity(intent);

                    }

                    // Long presses on a row are ignored.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set screen name.
        tracker.setScreenName("Category Detailed Topic");
        // A screen view hit is sent on every resume of this screen.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
