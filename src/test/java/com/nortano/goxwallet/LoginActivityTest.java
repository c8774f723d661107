/*
 * Runs the login screen's checks in their order against a fresh server with no accounts, so any
 * filled-in pair is refused.
 */
package com.nortano.goxwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The branches of the login screen. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void emptyFieldsWrongPasswordAndServerFailuresToast() throws Exception {
        // Built directly, since the launcher opens ConfirmActivity instead.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Enter your username.", toastAfterClick(activity, R.id.btnLogin));
        type(activity, R.id.etId, "carol");
        assertEquals("Enter your password.", toastAfterClick(activity, R.id.btnLogin));
        type(activity, R.id.etPw, "wrong!");
        // This toast text is the msg of the server's fail answer.
        assertEquals("Wrong username or password.", toastAfterClick(activity, R.id.btnLogin));
        assertFalse(activity.isFinishing());
        assertServerFailureToasts(activity, R.id.btnLogin);
    }
}
