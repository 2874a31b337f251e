/*
 * Displays one descriptive question and its answer, taken from the "question" and "answer" intent
 * extras, and reads either aloud with TextToSpeech when its view is passed to speakIt. The
 * activity is its own OnInitListener. onCreate builds the engine, onInit sets English (India) once
 * it is ready, onPause silences it, and onDestroy or a back press stops and shuts it down.
 * Creation also bumps the session count, loads a banner ad and sets the action bar; each resume
 * logs a screen view.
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

public class DescQuestionwithAnswer extends AppCompatActivity implements TextToSpeech.OnInitListener{

    TextView questionView, answerView;
    String qno, question,answer,spokenText;
    private TextToSpeech textToSpeech;
    int sessionCount;
    private AdView adView;
    private Tracker tracker;
    @Override
    public void onBackPressed() {
        // The count is raised before the test, so even the first press satisfies >= 1 and leaves
        // the screen, with speech stopped right after.
        backPressCount++;
        if (backPressCount >= 1) {
            super.onBackPressed();
            if (textToSpeech !=null) {
                textToSpeech.stop();
                textToSpeech.shutdown();
            }
        }
    }
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc_questionwith_answer);

        GoogleAnalyticsApplication application = (GoogleAnalyticsApplication) getApplication();
        tracker = application.getTracker();

        // Only the session count is advanced here; unlike the list screens, the general counter is
        // left alone.
        QuizSession session = new QuizSession();
        sessionCount = session.getSessionCount();
        session.setSessionCount(++sessionCount);

        MobileAds.initialize( this, getString( R.string.admob_app_id ) );
        adView = (AdView) findViewById( R.id.adViewBannerDescQueswithAnswer );
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        getSupportActionBar().setTitle( "Let's Learn--> Questions And Answers" );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );

        qno = getIntent().getStringExtra("qno");
        question = getIntent().getStringExtra("question");
        answer = getIntent().getStringExtra("answer");

        questionView = (TextView)findViewById(R.id.tvdescqueswithanswerQuestion);
        answerView = (TextView)findViewById(R.id.tvdescqueswithanswerAnswer);

        questionView.setText(question);
        answerView.setText(answer);
        // The engine starts asynchronously, and no speech language is set until onInit is called
        // back with the result.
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

            // A missing or unsupported locale is only logged; nothing stops speakIt from calling
            // speak afterwards.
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
            // Stops the current utterance but keeps the engine, so speech can be started again
            // after the screen returns.
            textToSpeech.stop();
        }
        super.onPause();
    }
    @Override
    public void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName( "Descriptive Questions with Answers" );
        tracker.send( new HitBuilders.ScreenViewBuilder().build() );
    }
    public void speakIt(View view) {

        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this, this);
        }

        TextView selectedTextView;
        // Chooses the text by the clicked view's id; any other view returns without speaking.
        switch (view.getId()) {
            case R.id.tvdescqueswithanswerQuestion:
                selectedTextView = questionView;
                break;
            case R.id.tvdescqueswithanswerAnswer:
                selectedTextView = answerView;
                break;
            default:
                return;
        }

        spokenText = selectedTextView.getText().toString();
        // QUEUE_FLUSH drops anything still being spoken, so tapping the answer while the question
        // is being read switches straight to the answer.
        textToSpeech.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
    }
}
