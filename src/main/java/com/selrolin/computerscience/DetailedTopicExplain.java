/*
 * Shows a topic's full text from the "topicdetails" extra, titled with the "topicname" extra, and
 * reads that text aloud through TextToSpeech on speakIt. The engine follows the same lifecycle as
 * on the question screen. It is created in onCreate, its language is set in onInit, it is stopped
 * on pause, and it is stopped and shut down on a back press or on destroy. Opening the screen also
 * advances the session count and loads a banner ad.
 */
package com.selrolin.computerscience;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.selrolin.computerscience.utils.QuizSession;

import java.util.Locale;

public class DetailedTopicExplain extends AppCompatActivity implements TextToSpeech.OnInitListener{

    TextView topicDetailsView;
    private TextToSpeech textToSpeech;
    int sessionCount;
    int backPressCount = 0;
    private Tracker tracker;

    private AdView adView;

    @Override
    public void onBackPressed() {
        // Incremented before the check, so every press, including the first, reaches
        // super.onBackPressed and then silences the engine.
        backPressCount++;
        if (backPressCount >= 1) {
            super.onBackPressed();
            if (textToSpeech !=null) {
                textToSpeech.stop();
                textToSpeech.shutdown();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_topic_explain);

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();

        QuizSession session = new QuizSession();
        sessionCount = session.getSessionCount();
        session.setSessionCount(++sessionCount);

        tracker = application.getTracker();

        MobileAds.initialize( this, getString( R.string.admob_app_id ) );
        adView = (AdView) findViewById( R.id.adViewBannerDetailedTopicExplain );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        topicDetailsView = (TextView)findViewById(R.id.txtDetailed);

        // These keys match the extras put by DetailedTopicList. A missing extra yields null, which
        // the text view shows as empty and the title as "Topic--> null".
        String topicDetails= getIntent().getStringExtra("topicdetails");
        String topicName = getIntent().getStringExtra("topicname");

        topicDetailsView.setText(topicDetails);

        getSupportActionBar().setTitle( "Topic--> "+topicName );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        textToSpeech = new TextToSpeech(this, this);
    }

    public void onDestroy() {
        if (textToSpeech !=null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // Asks for English as used in India; a failure is logged with the TTS tag and nothing
            // else changes.
            int result = textToSpeech.setLanguage(new Locale("en", "IN"));

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }
    @Override
    protected void onPause() {
        if (textToSpeech !=null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName( "Detailed Topic Explain" );
        tracker.send( new HitBuilders.ScreenViewBuilder().build() );
    }
    public void speakIt(View view) {

        // Recreates the engine only if it is missing; a freshly made engine is not initialised
        // yet, so the speak call just after runs before onInit.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this, this);
        }
        // Reads the whole topic text in one go, and QUEUE_FLUSH replaces any reading already in
        // progress.
        String spokenText = topicDetailsView.getText().toString();
        textToSpeech.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
    }

}
