package com.selrolin.computerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void launcherOpensLoginScreen() {
        Activity login = Phone.launch();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.login_name) instanceof EditText);
        assertTrue(login.findViewById(R.id.login_password) instanceof EditText);
        assertEquals("Login", ((Button) login.findViewById(R.id.bn_login)).getText().toString());
        assertEquals("Register", ((Button) login.findViewById(R.id.btnLoginRegister)).getText().toString());
    }
}
