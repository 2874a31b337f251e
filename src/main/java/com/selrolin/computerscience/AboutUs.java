/*
 * Shows developer information read from the quiz database in a text view, under an "About Us"
 * action bar with an Up arrow and a banner ad. Opening the screen bumps both QuizSession counters.
 * Each time it comes to the foreground, a screen-view hit goes out through the tracker held by the
 * application.
 */
package com.selrolin.computerscience;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.utils.QuizSession;

public class AboutUs extends AppCompatActivity{

    QuizDatabaseHelper databaseHelper;
    String developerInfo;
    TextView developerText;
    private AdView adView;
    int sessionCount;
    private Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Both the general counter and the session count go up by one on each creation. The
        // session count is read into the field, pre-incremented and written back, so a stored 3
        // becomes 4.
        QuizSession session = new QuizSession();
        session.setCounter(session.getCounter()+1);
        sessionCount = session.getSessionCount();
        session.setSessionCount(++sessionCount);
        getSupportActionBar().setTitle( "About Us" );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        MobileAds.initialize( this, getString( R.string.admob_app_id ) );
        adView = (AdView) findViewById( R.id.adViewBannerDeveloper );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The cast only works when the app runs under GoogleAnalyticsApplication, which builds the
        // tracker once and returns it on later calls.
        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        tracker = application.getTracker();


        databaseHelper = new QuizDatabaseHelper( this);
        developerInfo = databaseHelper.getDeveloperInfo();
        developerText = (TextView)findViewById(R.id.tvDeveloper);
        developerText.setText(developerInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName( "About Us" );
        tracker.send( new HitBuilders.ScreenViewBuilder().build() );
    }
}
