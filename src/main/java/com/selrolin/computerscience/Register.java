/*
 * Registration screen. On a button tap it checks that all four fields are filled and that the
 * passwords match, then POSTs the name, user name and password as form parameters through the
 * shared Volley queue. The reply is read as a JSON array whose first object carries "code" and
 * "message". The message becomes the dialog text and the code decides what OK does. Callers set
 * the title and message on the shared dialogBuilder before calling showResponseDialog, which adds
 * the OK action and shows the dialog.
 */
package com.selrolin.computerscience;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selrolin.computerscience.network.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends AppCompatActivity {

	String name, username, password, confirmPassword;
	EditText fullNameField, emailField, usernameField,
			passwordField, confirmPasswordField;
	Button registerButton;
	String registerUrl = "https://registration.example/cswp/p10register_internal.php";
	AlertDialog.Builder dialogBuilder;

	/**
	 * "input_error" clears both password fields, "reg_failed" also clears the name, e-mail and
	 * user name fields, and "reg_success" opens LoginActivity; any other code only dismisses the
	 * dialog.
	 */
	public void showResponseDialog(final String status) {
		dialogBuilder.setPositiveButton(
				"OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				if (status.equals("input_error")
						|| status.equals("reg_failed")) {
					if (status.equals("reg_failed")) {
						fullNameField.setText("");
						// The e-mail field is not part of the layout in use
						if (emailField != null) {
							emailField.setText("");
						}
						usernameField.setText("");
					}
					passwordField.setText("");
					confirmPasswordField.setText("");
				} else if (status.equals("reg_success")) {
					// Finishing first removes this screen, so going back from LoginActivity does
					// not return to the filled-in form.
					finish();
					Intent intent = new Intent(Register.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		dialogBuilder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		registerButton = (Button) findViewById(R.id.bn_Register);
		fullNameField = (EditText) findViewById(R.id.reg_fullname);
		usernameField = (EditText) findViewById(R.id.reg_username);
		passwordField = (EditText) findViewById(R.id.reg_password);
		confirmPasswordField = (EditText) findViewById(R.id.reg_confirmpassword);
		dialogBuilder = new AlertDialog.Builder(
				Register.this);
		registerButton
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						name = fullNameField.getText().toString();
						username = usernameField.getText().toString();
						password = passwordField.getText().toString();
						confirmPassword = confirmPasswordField
								.getText().toString();
						// Only fully empty fields fail this check; a field holding only spaces
						// counts as filled.
						if (!name.equals("") && !username.equals("")
								&& !password.equals("")
								&& !confirmPassword.equals("")) {
							// The comparison is exact and case-sensitive; the confirmation itself
							// is never sent to the server.
							if (password
									.equals(confirmPassword)) {
								StringRequest request = new StringRequest(
										Request.Method.POST,
										registerUrl,
										new Response.Listener<String>() {
											@Override
											public void onResponse(String response) {
												try {
													// A reply that is not an array, has no first element
													// or lacks "code" or "message" throws JSONException
													// and ends in the toast below.
													JSONArray array = new JSONArray(
															response);
													JSONObject jsonObject = array.getJSONObject(0);
													String code = jsonObject.getString("code");
													String message = jsonObject.getString("message");
													dialogBuilder.setTitle("Server Response");
													dialogBuilder.setMessage(message);
													showResponseDialog(code);
												} catch (JSONException e) {
													Toast.makeText(Register.this, "Error, Please try again later", Toast.LENGTH_LONG).show();
													e.printStackTrace();
												}
											}
										},
										new Response.ErrorListener() {
											@Override
											public void onErrorResponse(VolleyError error) {
												// Covers any failed request, whether from the
												// network or an HTTP error status.
												Toast.makeText(Register.this, "Error, Please Check Your Internet Connection", Toast.LENGTH_LONG).show();
											}
										}) {
									@Override
									protected Map<String, String> getParams() {
										Map<String, String> params = new HashMap<String, String>();
										params.put("name",name);
										params.put("user_name",username);
										params.put("password",password);
										return params;
									}
								};
								// Volley delivers the response and error callbacks on the main
								// thread, so they can touch the views and dialog directly.
								VolleySingleton.getInstance(Register.this)
										.addToRequestQueue(request);
							} else {
								// A mismatch goes through the same dialog as a server reply, using
								// "input_error" so that only the password fields are cleared.
								dialogBuilder.setTitle("Something went wrong ..........");
								dialogBuilder.setMessage("Passwords do not match....");
								showResponseDialog("input_error");
							}
						} else {
							dialogBuilder.setTitle("Something went wrong ..........");
							dialogBuilder.setMessage("Please Fill in all fields....");
							showResponseDialog("input_error");
						}

					}
				});


	}

}
