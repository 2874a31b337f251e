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

import com.a.a.a.n;
import com.a.a.p;
import com.a.a.u;
import com.selrolin.computerscience.network.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    EditText  usernameField,passwordField;
    Button loginButton,registerButton;
    String username,password;
    AlertDialog.Builder dialogBuilder;
    SharedPreferences preferences;

    String loginUrl = "http://content.example/cswp/p9login_internal.php";

    public void showMessageDialog(String message) {
        dialogBuilder.b(message);
        dialogBuilder.a("OK", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                usernameField.setText("");
                passwordField.setText("");
            }
        });
        AlertDialog alertDialog = dialogBuilder.b();
        alertDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        if(preferences.contains("myusernamekey") && preferences.contains("mypasswordkey")){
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

                    if (username.equals("") || password.equals("")) {
                        dialogBuilder.a("Oops..........");
                        showMessageDialog("Enter a Valid Username or Password");

                    } else {

                        // POST request to the login script
                        n stringRequest = new n(1, loginUrl,
                                new p.b_2<String>() {
                                    // Server response
                                    @Override
                                    public void a(String response) {

                                        try {
                                            JSONArray jsonArray = new JSONArray(response);
                                            JSONObject jo = jsonArray.getJSONObject(0);

                                            if (jo.getString("code").equals("login_failed")) {
                                                dialogBuilder.a("Login Error");
                                                showMessageDialog(jo.getString("message"));
                                            } else {
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);

                                                String usernme=usernameField.getText().toString();
                                                String pswd=passwordField.getText().toString();

                                                final SharedPreferences.Editor editor=preferences.edit();
                                                editor.putString("myusernamekey",usernme);
                                                editor.putString("mypasswordkey",pswd);
                                                editor.commit();

                                                startActivity(intent);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new p.a_2() {
                                    // Network error
                                    @Override
                                    public void a(u error) {
                                        Toast.makeText(LoginActivity.this, "Error, Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
                                        error.printStackTrace();
                                    }
                                }) {
                            // Form parameters sent with the request
                            @Override
                            protected Map<String, String> l() {
                                Map<String, String> params = new HashMap();
                                params.put("user_name", username);
                                params.put("password", password);
                                return params;
                            }
                        };
                        VolleySingleton.getInstance(LoginActivity.this).addToRequestQueue(stringRequest);
                    }
                    //Login Ends
                }
            });
        }

    }
}
