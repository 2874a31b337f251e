/*
 * Lists objective-quiz categories from the quiz database and starts QuizDisplay for the tapped
 * one. The category id and topic name are kept in fields, saved to QuizSession and sent as the
 * "catid" and "topicname" extras, so the session and the intent carry the same choice. Creation
 * also bumps the session counters, sets the action bar and loads a banner ad; resuming sends a
 * screen-view hit.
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
import com.selrolin.computerscience.adapter.ObjCategoryAdapter;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.CatObjQuestion;
import com.selrolin.computerscience.utils.QuizSession;

import java.util.ArrayList;
import java.util.List;

public class CatObjQues extends AppCompatActivity{

    private List<CatObjQuestion> catObjQuestions;
    private ObjCategoryAdapter adapter;
    private RecyclerView recyclerView;
    private AdView adView;
    QuizDatabaseHelper databaseHelper;
    private Tracker tracker;
    int sessionCount;
    /**
     * Hold the last tapped category; they stay set after the click, and a later tap simply
     * overwrites them.
     */
    int categoryId;
    String topicName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_obj_ques);
        // final because the anonymous click listener captures it to store the chosen category and
        // topic.
        final QuizSession session = new QuizSession();
        session.setCounter(session.getCounter() + 1);
        sessionCount = session.getSessionCount();
        session.setSessionCount(++sessionCount);

        getSupportActionBar().setTitle("Quiz and Analysis");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        tracker = application.getTracker();

        // The SDK is initialised with the app id before the banner request, which is a default
        // AdRequest with no extra options.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = (AdView) findViewById(R.id.adViewBannerCatObjQuestions);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_cat_obj_ques);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        databaseHelper = new QuizDatabaseHelper(this);
        catObjQuestions = new ArrayList<>();
        catObjQuestions = databaseHelper.getCatObjQuestions();

        // The adapter and the click handler share catObjQuestions, so adapter positions index the
        // same list.
        adapter = new ObjCategoryAdapter(catObjQuestions);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    // Both values are read from the tapped row into fields first, so the session
                    // calls and the intent extras below use identical values.
                    categoryId = catObjQuestions.get(position).getCategoryId();
                    topicName = catObjQuestions.get(position).getTopicName();
                    session.setObjCategoryId(categoryId);
                    session.setTopicName(topicName);
                Intent intent = new Intent(CatObjQues.this, QuizDisplay.class);
                intent.putExtra("catid", categoryId);
                intent.putExtra("topicname", topicName);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sent on each resume, so coming back from QuizDisplay counts as another view of this
        // screen.
        tracker.setScreenName("Category Objective Questions");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
