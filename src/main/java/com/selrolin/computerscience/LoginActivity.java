/*
 * Signs a user in against a remote login script and remembers the accepted user name in private
 * shared preferences. On creation, a stored user name sends the user straight to MainActivity and
 * none of the form is wired up; otherwise the register and login buttons get listeners. A login
 * click reads both fields, rejects blanks with a dialog, and posts the values through the shared
 * Volley queue. The reply's first JSON object either yields an error message or leads to storing
 * the name and opening MainActivity. One dialog builder is shared, so each caller sets the title
 * before showing a message.
 */
package com.selrolin.computerscience;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selrolin.computerscience.network.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    EditText  usernameField,passwordField;
    Button loginButton,registerButton;
    /**
     * Copied from the fields on each login click; getParams reads these fields rather than the
     * EditTexts, so they hold the values from the most recent click.
     */
    String username,password;
    /**
     * Reused for every dialog: each setTitle and setPositiveButton call overwrites the previous
     * one before create() runs.
     */
    AlertDialog.Builder dialogBuilder;
    SharedPreferences preferences;

    /**
     * Receives the user_name and password form fields by POST.
     */
    String loginUrl = "https://content.example/cswp/p9login_internal.php";

    /**
     * The dialog uses whatever title was last set on dialogBuilder, so callers set it first.
     * Pressing OK empties both fields so the user retypes them. The method relies on
     * dialogBuilder, which onCreate creates only when no user name is stored.
     */
    public void showMessageDialog(String message) {
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                usernameField.setText("");
                passwordField.setText("");
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Same preferences file the success path writes to; the presence of myusernamekey is what
        // marks a user as signed in.
        preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // A saved user name skips the form entirely; no views are looked up and no listeners are
        // attached in that case.
        if(preferences.contains("myusernamekey")){
            Intent intent=new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        }
        else {
            registerButton = (Button) findViewById(R.id.btnLoginRegister);
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent registerintent = new Intent(LoginActivity.this, Register.class);
                    startActivity(registerintent);
                }
            });


            dialogBuilder = new AlertDialog.Builder(LoginActivity.this);
            loginButton = (Button) findViewById(R.id.bn_login);
            usernameField = (EditText) findViewById(R.id.login_name);
            passwordField = (EditText) findViewById(R.id.login_password);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Login User
                    username = usernameField.getText().toString();
                    password = passwordField.getText().toString();

                    // Only empty strings are rejected; whitespace-only input passes and is sent to
                    // the server.
                    if (username.equals("") || password.equals("")) {
                        dialogBuilder.setTitle("Oops..........");
                        showMessageDialog("Enter a Valid Username or Password");

                    } else {

                        // POST request to the login script
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, loginUrl,
                                new Response.Listener<String>() {
                                    // Server response
                                    @Override
                                    public void onResponse(String response) {

                                        // The reply must be a JSON array whose first element has a
                                        // code field, plus message when the code is login_failed.
                                        // An empty array, a non-array body or a missing key throws
                                        // JSONException and ends in the toast below.
                                        try {
                                            JSONArray jsonArray = new JSONArray(response);
                                            JSONObject jo = jsonArray.getJSONObject(0);

                                            // Any code other than login_failed counts as success.
                                            if (jo.getString("code").equals("login_failed")) {
                                                dialogBuilder.setTitle("Login Error");
                                                showMessageDialog(jo.getString("message"));
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);

                                                // Re-reads the field instead of the value captured
                                                // at click time; the two differ only if the field
                                                // was edited while the request was in flight.
                                                String usernme=usernameField.getText().toString();

                                                final SharedPreferences.Editor editor=preferences.edit();
                                                editor.putString("myusernamekey",usernme);
                                                // Drops any value stored under mypasswordkey, so
                                                // only the user name stays in preferences.
                                                editor.remove("mypasswordkey");
                                                // commit writes synchronously, so the key is stored
                                                // before MainActivity starts, and a later launch of
                                                // this activity takes the skip branch.
                                                editor.commit();

                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            Toast.makeText(LoginActivity.this, "Error, Please try again later", Toast.LENGTH_LONG).show();
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    // Network error
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Volley reports timeouts, missing connectivity and HTTP
                                        // error statuses here.
                                        Toast.makeText(LoginActivity.this, "Error, Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                                        error.printStackTrace();
                                    }
                                }) {
                            // Form parameters sent with the request
                            @Override
                            protected Map<String, String> getParams() {
                                // Volley form-encodes these pairs as the POST body.
                                Map<String, String> params = new HashMap();
                                params.put("user_name", username);
                                params.put("password", password);
                                return params;
                            }
                        };
                        // Volley delivers the listeners above on the main thread, which is what
                        // lets them show dialogs, toasts and activities directly.
                        VolleySingleton.getInstance(LoginActivity.this).addToRequestQueue(stringRequest);
                    }
                    //Login Ends
                }
            });
        }

    }
}
