/*
 * Lists the sub-topics of the category stored in QuizSession and opens DetailedTopicExplain for
 * the tapped one, sometimes after an interstitial ad. The tap handler saves the topic's name and
 * details in fields. If an interstitial is loaded and the session count has reached five, the ad
 * is shown and the detail screen is started from onAdClosed using those fields; otherwise the
 * screen starts at once. After each close a new interstitial is requested, so one can be ready
 * next time.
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
import com.selrolin.computerscience.adapter.TopicAdapter;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.QuizSession;
import com.selrolin.computerscience.utils.TopicItem;

import java.util.ArrayList;
import java.util.List;

public class DetailedTopicList extends AppCompatActivity{

    private List<TopicItem> topicItems;
    private TopicAdapter adapter;
    private RecyclerView recyclerView;
    QuizDatabaseHelper databaseHelper;
    int categoryId;
    String topicName;
    private AdView adView;
    private Tracker tracker;
    int sessionCount;
    /**
     * Filled by each tap and read later by onAdClosed, which is why they are fields rather than
     * locals.
     */
    String topicDetails;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_topic_list);

        getSupportActionBar().setTitle( "Let's Learn--> Sub-Categories" );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        tracker = application.getTracker();

        MobileAds.initialize( this, getString( R.string.admob_app_id ) );
        adView = (AdView) findViewById( R.id.adViewBannerDetailedTopicList );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        final QuizSession session = new QuizSession();
        // The category comes from QuizSession rather than from an intent extra.
        categoryId = session.getCategoryId();

        sessionCount = session.getSessionCount();
        // Read once per creation; for example, a stored 4 becomes 5 here, which is enough for the
        // next tap to show a loaded interstitial.
        session.setSessionCount(++sessionCount);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd is called, which still works because it is in
        // place before the ad can be shown and closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(DetailedTopicList.this, DetailedTopicExplain.class);
                intent.putExtra("topicname", topicName);
                intent.putExtra("topicdetails", topicDetails);
                startActivity(intent);
                // Requests the next ad right away; without this, isLoaded would stay false after
                // the first show and every later tap would skip the ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_detailed_topic_list_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        databaseHelper = new QuizDatabaseHelper( this);
        topicItems = new ArrayList<>();
        // The returned list backs both the adapter and the tap handler's lookups.
        topicItems = databaseHelper.getTopicWiseDetails(categoryId);

        adapter = new TopicAdapter(topicItems);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                     topicName = topicItems.get(position).getTopicName();
                    topicDetails = topicItems.get(position).getTopicDetails();
               // show the interstitial every few visits, then reset the counter
               if (interstitialAd.isLoaded() && sessionCount >= 5) {
                   // The stored count and this instance's field start again together.
                   session.setSessionCount(sessionCount = 1);
                   // Shows the ad only; navigation waits for onAdClosed, so the detail screen
                   // opens once the user dismisses the ad.
                   interstitialAd.show();
               } else{
                   // Taken when no ad is ready or the count is still below five, for example a
                   // count of 3; the count is not changed on this path.
                   Intent intent = new Intent(DetailedTopicList.this, DetailedTopicExplain.class);
                   intent.putExtra("topicname", topicName);
                   intent.putExtra("topicdetails", topicDetails);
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
        tracker.setScreenName( "Detailed Topic List" );
        tracker.send( new HitBuilders.ScreenViewBuilder().build() );
    }

}
