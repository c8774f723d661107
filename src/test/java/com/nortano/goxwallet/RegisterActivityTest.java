/*
 * Drives RegisterActivity against the fresh per-test server. The first test covers the checkbox
 * row and the terms link. The second fills the form one field per tap, so each check fires in
 * order, then registers and sends the same username again from a new screen.
 */
package com.nortano.goxwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.nortano.goxwallet.regist.RegisterActivity;
import com.nortano.goxwallet.util.PreferenceUtil;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The terms of use, and the branches of registration. */
public class RegisterActivityTest extends AppTestBase {

    @Test
    public void termsOfUseOpenFromTheTextAndTheRowTicksTheBox() throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CheckBox checkbox = activity.findViewById(R.id.checkbox);
        // Tapping the row, not the box itself, toggles the box each time.
        activity.findViewById(R.id.llCheckbox).performClick();
        assertTrue(checkbox.isChecked());
        activity.findViewById(R.id.llCheckbox).performClick();
        assertFalse(checkbox.isChecked());

        activity.findViewById(R.id.tvTermsOfUse).performClick();
        // next() opens the intent the registration screen started last.
        Activity terms = next(activity);
        assertEquals(TermsOfUseActivity.class, terms.getClass());
        // Goes from the content view to the ScrollView that TermsOfUseActivity sets, then to its
        // TextView.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(terms.getString(R.string.terms_of_use), text.getText().toString());
    }

    @Test
    public void eachMissingOrWrongFieldToastsAndSoDoServerRefusalsAndFailures() throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // A stored phone, as confirming a number leaves in the preferences during sign-up, since
        // registration comes after that step.
        PreferenceUtil.Instance.setPhone(activity, "+15550001");
        // Each row holds an id name, the text to type and the toast expected while that field is
        // still empty.
        String[][] steps = {
                {"etUserName", "bob", "Enter your username to use."},
                {"etEmail", "bob@example.org", "Enter your E-mail address."},
                {"etRealName", "Bob Lee", "Enter your real name."},
                {"etPw", "12345", "Enter your password to use."},
                {"etPwRe", "12345", "Re-enter your password."}};
        for (String[] step : steps) {
            // Taps before typing, so each toast comes with every earlier field filled and this one
            // empty.
            assertEquals(step[2], toastAfterClick(activity, R.id.btnRegist));
            type(activity, activity.getResources().getIdentifier(step[0], "id", activity.getPackageName()), step[1]);
        }
        assertEquals("Accept Terms and Conditions.", toastAfterClick(activity, R.id.btnRegist));
        activity.findViewById(R.id.llCheckbox).performClick();
        // 12345 has five characters, one short of six; the length check runs before the two
        // passwords are compared.
        assertEquals("Password must be at least 6 characters.", toastAfterClick(activity, R.id.btnRegist));
        type(activity, R.id.etPw, "123456");
        assertEquals("The password is different. Please re-enter.", toastAfterClick(activity, R.id.btnRegist));
        type(activity, R.id.etPwRe, "123456");
        activity.findViewById(R.id.btnRegist).performClick();
        // Success starts another screen, which also means the server now holds this username.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Activity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        for (int id : new int[] {R.id.etUserName, R.id.etEmail, R.id.etRealName, R.id.etPw, R.id.etPwRe}) {
            // Copies the first screen's values, so the same username goes to the server a second
            // time.
            type(again, id, text(activity, id));
        }
        again.findViewById(R.id.llCheckbox).performClick();
        assertEquals("The username is already taken.", toastAfterClick(again, R.id.btnRegist));
        assertServerFailureToasts(again, R.id.btnRegist);
        assertFalse(again.isFinishing());
    }
}
