/*
 * Lists descriptive-question categories from the quiz database in a RecyclerView and, on a tap,
 * opens QuestionDescriptiveList for that category. The chosen category id is handed on twice: it
 * is stored in QuizSession and sent as the "catid" intent extra, and the item is marked selected
 * before the new screen starts. Creation also bumps the QuizSession counters and loads a banner
 * ad; each resume sends an analytics screen view.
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
import com.selrolin.computerscience.adapter.DescCategoryAdapter;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.CatDescQuestion;
import com.selrolin.computerscience.utils.QuizSession;

import java.util.ArrayList;
import java.util.List;

public class CatDescQues extends AppCompatActivity{

    private List<CatDescQuestion> catDescQuestions;
    private DescCategoryAdapter adapter;
    private RecyclerView recyclerView;

    QuizDatabaseHelper databaseHelper;
    private AdView adView;

    int sessionCount;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_desc_ques);
        // Declared final so the anonymous click listener below can capture it and record the
        // chosen category.
        final QuizSession session = new QuizSession();
        session.setCounter(session.getCounter()+1);
        sessionCount = session.getSessionCount();
        session.setSessionCount(++sessionCount);

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        tracker = application.getTracker();

        MobileAds.initialize( this, getString( R.string.admob_app_id ) );
        adView = (AdView) findViewById( R.id.adViewBannerCatDescQues );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        getSupportActionBar().setTitle( "Questions and Answers" );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_cat_desc_ques);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        databaseHelper = new QuizDatabaseHelper( this);
        catDescQuestions = new ArrayList<>();
        // The list the database returns is the same object given to the adapter and indexed by the
        // click handler, so a tapped position maps straight to its row.
        catDescQuestions = databaseHelper.getCatDescQuestions();

        adapter = new DescCategoryAdapter(catDescQuestions);
        // This layout manager replaces the one set a few lines above and is the one the list ends
        // up using.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position comes from the touch listener and indexes catDescQuestions directly;
                // tapping the third row, for example, reads element 2 and forwards its category
                // id.
                int categoryId = catDescQuestions.get(position).getCategoryId();
                session.setDescCategoryId(categoryId);
                catDescQuestions.get(position).markSelected();
                Intent intent = new Intent(CatDescQues.this, QuestionDescriptiveList.class);
                intent.putExtra("catid", categoryId);
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is set before the hit is built, so the view is recorded under this name.
        // This runs on every return to the foreground, not only on first launch.
        tracker.setScreenName( "Category Descriptive Questions" );
        tracker.send( new HitBuilders.ScreenViewBuilder().build() );
    }

}
