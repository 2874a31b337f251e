/*
 * Home screen. When QuizSession reports a first launch of 0 and a network is available, it empties
 * the local quiz database and refills it from seven JSON endpoints fetched in parallel through the
 * Volley queue. Each sync method turns its array into one QuizDatabaseHelper insert per element.
 * Every reply or error decrements the shared pendingSyncs through syncFinished, which closes the
 * modal progress dialog at zero; the count must therefore be set before any request is queued.
 * Offline on such a launch, a styled toast appears instead, and later launches skip syncing. The
 * screen also wires the learning, question and quiz buttons, a bottom bar for feedback mail,
 * sharing and the about page, a banner ad and an analytics hit on each resume.
 */
package com.selrolin.computerscience;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selrolin.computerscience.database.QuizDatabaseHelper;
import com.selrolin.computerscience.network.VolleySingleton;
import com.selrolin.computerscience.utils.QuizSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Created at the start of every onCreate and dismissed on every branch; in the syncing branch
     * only syncFinished closes it.
     */
    private ProgressDialog progressDialog;

    //The server URLs are
    private String categoryUrl = "http://content.example/cswp/p1catdescquestion.php";
    /**
     * Each endpoint feeds one sync method: descriptive questions, objective categories, topic
     * categories, topic details and objective questions, with developerInfoUrl below feeding
     * syncDeveloperInfo and categoryUrl above feeding syncCategories.
     */
    private String questionDescriptiveUrl = "http://content.example/cswp/p2questiondescriptive.php";
    private String objectiveCategoryUrl = "http://content.example/cswp/p5catobjques.php";
    private String topicCategoryUrl = "http://content.example/cswp/p3cattopicwisedetails.php";
    private String topicDetailUrl = "http://content.example/cswp/p4topicwisedetails.php";
    private String questionObjectiveUrl = "http://content.example/cswp/p6questionobj.php";
    private String versionUrl = "http://content.example/cswp/p7versionnumber.php";
    private String developerInfoUrl = "http://content.example/cswp/p8developerinfo.php";

    private AdView adView;
    private Tracker tracker;
    public static String TAG = "MainActivity";
    /**
     * Every sync callback writes into this helper, so onCreate creates it before any request is
     * queued.
     */
    QuizDatabaseHelper database;
    Button learnButton, quizButton, questionAnswerButton;
    TextView noInternetView;
    Toast noInternetToast;
    /**
     * Set only when offline on a launch with firstLaunch 0; stays null on every other branch.
     */
    CountDownTimer toastTimer=null;

    /**
     * launchCount holds the value read from QuizSession plus one, which onCreate writes back once
     * per creation.
     */
    QuizSession counter;
    int launchCount;
    /**
     * Number of sync requests still waiting for a reply or an error. It is set to 7 just before
     * the seven requests are queued and counted down by syncFinished.
     */
    int pendingSyncs;


    /**
     * Milliseconds of the previous back press. It starts at 0, so the first press always shows the
     * toast.
     */
    long lastBackPressTime;

    private TextView messageView;

    // Function for triggering 'pressback' event.
    @Override
    public void onBackPressed() {

        // Exits only when the previous press came less than a second ago. For example, presses at
        // 10,000 ms and 10,600 ms exit on the second, while presses at 10,000 ms and 11,200 ms
        // show the toast both times.
        if (lastBackPressTime + 1000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated on both paths, so each toast restarts the one-second window.
        lastBackPressTime = System.currentTimeMillis();
    }


    //******************** Bottom Navigation View Starts *******************//
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true shows the item as selected in the bar; any other id returns false and
            // leaves the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_contact_us:

                    // message/rfc822 limits the chooser to mail apps. The empty catch swallows
                    // ActivityNotFoundException, so the tap then has no visible effect.
                    Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    mailIntent.setType("message/rfc822");
                    mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback from Computer Science for CBSE App");
                    mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please write your feedback here.......");
                    try {
                        startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                    return true;
                case R.id.navigation_share:
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "A Useful app for preparing CBSE Informatics Practices(I.P.) subject");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "I have explored the features of Computer Science for CBSE XI & XII app which is free and found it extremely useful. You may Learn about Python Programming Language and the syllabus prescribed by CBSE. The 'Speak' feature of the App is helpful as reads out the topic details on just a click. Short Questions Answers have been framed on the subject matter in a lucid manner." +
                            "The quiz component evaluates your understanding level. You may analyze your performance in the quiz and get more insight. I hope, it helps all students who have opted for Computer Science as subject in class XI and XII. " +
                            "\n https://play.google.com/store/apps/details?id=com.example.computerscience");
                    startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
                    return true;
                case R.id.navigation_about_us:
                    Intent intent = new Intent(MainActivity.this, AboutUs.class);
                    startActivity(intent);
                    return true;
            }
            return false;
        }
    };

    //******************** Bottom Navigation View Ends ***********************//


    //----------------- Internet connectivity starts---------------------
    private void syncCategories() {
        // A GET with no body; Volley parses the response into a JSONArray before onResponse runs.
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, categoryUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                // Counted down before parsing, so a JSONException still releases this request's
                // share of the progress dialog.
                syncFinished();

                try {
                    // Inserts one element at a time. A malformed element throws out of the loop,
                    // keeping the rows already inserted and skipping the rest.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Integer categoryID = jsonObject.getInt("_id");
                        String categoryname = jsonObject.getString("categoryname");
                        String unitName = jsonObject.getString("unitname");
                        String className = jsonObject.getString("classname");
                        database.insertCatDescQuestion(categoryID, categoryname, unitName, className);
                    }
                    // Only this request reports completion, and only when its own parse succeeds;
                    // the other six may still be running when the toast appears.
                    Toast.makeText(MainActivity.this, "Data sync with server completed", Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors count down too; without this the non-cancelable dialog would stay open
                // whenever a request fails.
                syncFinished();
                // Each failing request shows its own toast, so several failures produce several
                // toasts in a row.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        // All seven requests share one queue and run concurrently, so their replies can arrive and
        // be written in any order.
        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(arrayRequest);
    }

    /**
     * Each element's catid, _id, qno, qu and ans become one descriptive question row. This
     * request, like all but syncCategories, shows no completion toast.
     */
    private void syncDescriptiveQuestions() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, questionDescriptiveUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                syncFinished();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        Integer categoryid = jsonObject.getInt("catid");
                        Integer questionId = jsonObject.getInt("_id");
                        String qno = jsonObject.getString("qno");
                        String question = jsonObject.getString("qu");
                        String answer = jsonObject.getString("ans");
                        database.insertDescriptiveQuestion(categoryid, questionId, qno, question, answer);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                syncFinished();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        VolleySingleton.getInstance(this).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Reads the same four keys as syncCategories but stores them through insertCatObjQues.
     */
    private void syncObjectiveCategories() {
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, objectiveCategoryUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                syncFinished();

                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Integer categoryID = jsonObject.getInt("_id");
                        String categoryname = jsonObject.getString("categoryname");
                        String unitName = jsonObject.getString("unitname");
                        String className = jsonObject.getString("classname");
                        database.insertCatObjQues(categoryID, categoryname, unitName, className);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                syncFinished();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(arrayRequest);
    }


    /**
     * Topic categories, with the same key set as the two other category syncs, are stored through
     * insertCatTopicWiseDetail.
     */
    private void syncTopics() {
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, topicCategoryUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                syncFinished();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Integer categoryID = jsonObject.getInt("_id");
                        String categoryname = jsonObject.getString("categoryname");
                        String unitName = jsonObject.getString("unitname");
                        String className = jsonObject.getString("classname");
                        database.insertCatTopicWiseDetail(categoryID, categoryname, unitName, className);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                syncFinished();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(arrayRequest);
    }


    /**
     * Each element carries only an _id and a detail string.
     */
    private void syncDeveloperInfo() {
        JsonArrayRequest arrayRequest = new JsonArrayRequest(Request.Method.GET, developerInfoUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                syncFinished();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        Integer categoryID = jsonObject.getInt("_id");
                        String detail = jsonObject.getString("detail");
                        database.insertDeveloperInfo(categoryID, detail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                syncFinished();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(arrayRequest);
    }

    /**
     * Each element becomes one objective question with its answer and the four options opta to
     * optd; a missing key stops the loop at that element.
     */
    private void syncObjectiveQuestions() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, questionObjectiveUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                syncFinished();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        Integer categoryid = jsonObject.getInt("catid");
                        Integer questionId = jsonObject.getInt("_id");
                        String qno = jsonObject.getString("qno");
                        String question = jsonObject.getString("question");
                        String answer = jsonObject.getString("answer");
                        String optionA = jsonObject.getString("opta");
                        String optionB = jsonObject.getString("optb");
                        String optionC = jsonObject.getString("optc");
                        String optionD = jsonObject.getString("optd");
                        database.insertObjectiveQuestion(categoryid, questionId, qno, question, answer, optionA, optionB, optionC, optionD);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                syncFinished();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Topic rows are keyed by catid and _id and carry the class, unit, topic name and topic text.
     */
    private void syncTopicDetails() {
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, topicDetailUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                syncFinished();
                try {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        Integer categoryid = jsonObject.getInt("catid");
                        Integer questionId = jsonObject.getInt("_id");
                        String className = jsonObject.getString("classname");
                        String unitName = jsonObject.getString("unitname");
                        String topicName = jsonObject.getString("topicname");
                        String topicDetail = jsonObject.getString("topicdetail");

                        database.insertTopicWiseDetail(categoryid, questionId, className, unitName, topicName, topicDetail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                syncFinished();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }

        });

        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(jsonArrayRequest);
    }


    /**
     * Reports only whether a default network is connected. It says nothing about whether the
     * server answers; the sync error listeners cover that case.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
    //----------------- Internet connectivity ends ---------------------

    // Each of the seven sync requests calls this once, on its reply or its error; the last one
    // closes the progress dialog.
    private void syncFinished() {
        // Pre-decrement: starting from 7, calls one to six leave 6 down to 1, and the seventh
        // reaches 0 and closes the dialog.
        if (--pendingSyncs == 0) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Non-cancelable, so back presses and outside taps cannot close it while the tables are
        // being filled; only syncFinished or the non-syncing branches of onCreate dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Syncing Data .. Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    //-----------------MainActivity implementation starts------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        //Implementing FCM Start
        FirebaseMessaging firebaseMessagingobj=FirebaseMessaging.getInstance();
        // Subscribes this install to the test topic of Firebase Cloud Messaging. The token
        // returned on the next line is not stored.
        firebaseMessagingobj.subscribeToTopic("test");
        FirebaseInstanceId.getInstance().getToken();
        //Implementing FCM Ends
        counter=new QuizSession();
        // A value of 0 leads to a sync attempt or an offline warning, and a positive value skips
        // both.
        int firstLaunch=counter.getFirstLaunch();
        launchCount=counter.getCounter();
        // Pre-increment stores the raised value, e.g. a stored 3 becomes 4 both in launchCount and
        // through setCounter.
        counter.setCounter(++launchCount);

        //Analytics Tracker code
        tracker = ((GoogleAnalyticsApplication) getApplication()).getTracker();
        //Ads implementation code
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        adView = (AdView) findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        messageView = (TextView) findViewById(R.id.message);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        // Created before the dialog and the requests, so every callback has a database to write
        // to.
        database = new QuizDatabaseHelper(this);

        // Shown on every launch and dismissed straight away unless the syncing branch queues
        // requests.
        showProgressDialog();
        // Four cases: online with firstLaunch 0 syncs, offline with 0 warns, and the two cases
        // with a positive value only close the dialog.
        if (isOnline()==true && firstLaunch==0) {
            // Runs before any request is queued, so every insert from a reply comes after it.
            database.clearAllTables();
            // Must equal the number of sync calls below and be set before they are queued, because
            // each reply or error calls syncFinished.
            pendingSyncs = 7;
            syncCategories();
            syncDescriptiveQuestions();
            syncObjectiveCategories();
            syncTopics();
            syncObjectiveQuestions();
            syncTopicDetails();
            syncDeveloperInfo();
        }
        else if(isOnline()==false && firstLaunch==0)
        {
            // No requests are queued on this path, so the dialog is closed here instead of by
            // syncFinished.
            progressDialog.dismiss();
            noInternetToast=new Toast(this);
            noInternetView = new TextView(this);
            noInternetView.setTextColor(Color.parseColor("#fafafa"));
            // The size is in scaled pixels, the default unit of setTextSize.
            noInternetView.setTextSize(17);
            noInternetView.setText("Oops!..No Internet. Please check your network connection to sync data.");
            noInternetView.setPadding(20,20,20,23);
            noInternetToast.setView(noInternetView);
            noInternetToast.getView().setBackgroundResource(R.drawable.toast_message_style);

            // Re-show the toast every second so it stays visible for four seconds
            toastTimer=new CountDownTimer(4000,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    noInternetToast.show();
                }

                @Override
                public void onFinish() {
                    // cancel hides the toast once the four seconds are over.
                    noInternetToast.cancel();
                }
            }.start();
        }
        else if (isOnline()==true && firstLaunch>0) {
            // Later launches only close the dialog, whatever the connectivity.
            progressDialog.dismiss();
        }
        else if(isOnline()==false && firstLaunch>0)
        {
            progressDialog.dismiss();
        }


        // Listeners are attached on every branch; while the non-cancelable dialog is showing, it
        // blocks taps until syncFinished closes it.
        learnButton = (Button) findViewById(R.id.btnLearn);
        learnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, catDetailedTopic.class);
                startActivity(intent);
            }
        });

        questionAnswerButton = (Button) findViewById(R.id.btnQuestionAnswer);
        questionAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CatDescQues.class);
                startActivity(intent);
            }
        });

        quizButton = (Button) findViewById(R.id.btnQuizandAnalysis);
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, CatObjQues.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen records a new screen view.
        tracker.setScreenName("Main Activity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Public with a single View parameter, the signature an android:onClick layout attribute
     * needs. It sends the same feedback mail as the navigation item, with a different subject
     * line.
     */
    public void sendMail(View view) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback from CBSE Computer Science App");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {

        }
    }

}
