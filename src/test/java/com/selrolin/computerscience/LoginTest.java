/*
 * Drives the login screen from the launcher. The tests check the form's fields and button labels,
 * and that an empty field is refused locally with a dialog. They also check that a wrong password
 * shows the server's message and stores nothing. A successful login must store the username but
 * not the password, so a later launch goes straight to the main menu. Each test first resets the
 * static session state through Phone.newRun.
 */
package com.selrolin.computerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void newRun() {
        Phone.newRun();
    }

    @Test
    public void launcherOpensLoginScreen() {
        Activity login = Phone.launch();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.login_name) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_password) instanceof EditText);
        assertEquals("Login", ((Button) login.findViewById(R.id.bn_login)).getText().toString());
        assertEquals("Register", ((Button) login.findViewById(R.id.btnLoginRegister)).getText().toString());
    }

    @Test
    public void emptyFieldIsRefusedWithoutAsking() {
        Activity login = Phone.launch();
        Phone.type(login, R.id.login_name, "student");
        Phone.click(login, R.id.bn_login);
        assertEquals("Enter a Valid Username or Password", Phone.dialogMessage());
        Phone.pressOk();
        // Pressing OK on the refusal dialog also clears the username that was typed.
        assertEquals("", Phone.text(login, R.id.login_name));
        // No started activity means the app stayed on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Activity login = Phone.launch();
        Phone.type(login, R.id.login_name, "student");
        Phone.type(login, R.id.login_password, "wrong");
        Phone.click(login, R.id.bn_login);
        // The reply comes back asynchronously, so the main looper runs until a dialog appears, and
        // the test fails if none appears within Phone.waitFor's limit.
        Phone.waitFor("the reply", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Wrong username or password", Phone.dialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Checking that the whole mypref file is empty shows that nothing at all was stored, not
        // only that the username key is absent.
        assertTrue(login.getSharedPreferences("mypref", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void successSavesUsernameNotPasswordAndLaterStartsSkipLogin() {
        Activity main = Phone.signIn();
        assertTrue(main instanceof MainActivity);
        SharedPreferences preferences = main.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        assertEquals("student", preferences.getString("myusernamekey", null));
        assertFalse(preferences.contains("mypasswordkey"));

        Activity again = Phone.launch();
        // The second launch opens the login screen again, which at once asks for MainActivity
        // because a username is already saved.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
