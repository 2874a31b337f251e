/*
 * Tests the registration screen reached from the login screen; fill types all four fields and
 * presses register. An empty field or mismatched passwords are refused with a dialog before any
 * request is made, and the password fields are cleared. Server replies lead to success, which
 * finishes the screen and opens login where the new account works. A taken username clears the
 * fields, and a failed request shows only a toast.
 */
package com.selrolin.computerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private Activity register;

    @Before
    public void openRegistration() {
        Phone.newRun();
        Activity login = Phone.launch();
        Phone.click(login, R.id.btnLoginRegister);
        register = Phone.next(login);
        assertTrue(register instanceof Register);
    }

    private void fill(String name, String username, String password, String confirmation) {
        Phone.type(register, R.id.reg_fullname, name);
        Phone.type(register, R.id.reg_username, username);
        Phone.type(register, R.id.reg_password, password);
        Phone.type(register, R.id.reg_confirmpassword, confirmation);
        Phone.click(register, R.id.bn_Register);
    }

    @Test
    public void emptyFieldIsRefused() {
        // Only the username is empty; after the dialog, the password is cleared while the name
        // stays.
        fill("Asha", "", "pw", "pw");
        assertEquals("Please Fill in all fields....", Phone.dialogMessage());
        Phone.pressOk();
        assertEquals("", Phone.text(register, R.id.reg_password));
        assertEquals("Asha", Phone.text(register, R.id.reg_fullname));
    }

    @Test
    public void differentPasswordsAreRefused() {
        fill("Asha", "asha", "pw1", "pw2");
        assertEquals("Passwords do not match....", Phone.dialogMessage());
        Phone.pressOk();
        assertEquals("", Phone.text(register, R.id.reg_confirmpassword));
        assertEquals("asha", Phone.text(register, R.id.reg_username));
    }

    @Test
    public void successOpensLoginWhereTheNewUserCanLogIn() {
        // A nanosecond suffix keeps the username new for every run, so the server does not answer
        // that it already exists.
        String username = "user" + System.nanoTime();
        fill("Asha", username, "pw", "pw");
        // The reply arrives asynchronously, so the test polls for the dialog instead of checking
        // at once.
        Phone.waitFor("the reply", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Registration successful, please log in", Phone.dialogMessage());
        Phone.pressOk();
        assertTrue(register.isFinishing());
        Activity login = Phone.next(register);
        assertTrue(login instanceof LoginActivity);

        Phone.type(login, R.id.login_name, username);
        Phone.type(login, R.id.login_password, "pw");
        Phone.click(login, R.id.bn_login);
        // Logging in with the just-registered credentials must start MainActivity.
        Phone.waitFor("the main menu", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestIsReported() {
        ((Register) register).registerUrl = "https://registration.example/cswp/missing.php";
        fill("Asha", "asha", "pw", "pw");
        Phone.waitFor("the error", () -> ShadowToast.showedToast("Error, Please Check Your Internet Connection"));
        // A failed request reports only through the toast and opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void takenUsernameClearsTheFields() {
        // "student" is an existing username on the server.
        fill("Someone", "student", "pw", "pw");
        Phone.waitFor("the reply", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Username already exists", Phone.dialogMessage());
        Phone.pressOk();
        assertEquals("", Phone.text(register, R.id.reg_fullname));
        assertEquals("", Phone.text(register, R.id.reg_username));
        assertEquals("", Phone.text(register, R.id.reg_password));
        // A taken username leaves the user on the registration screen, starting no other activity.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
