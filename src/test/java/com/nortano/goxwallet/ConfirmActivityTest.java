/*
 * Each test opens ConfirmActivity and types into it through the AppTestBase helpers. It then
 * checks toasts, field text or keyboard state against the server that AppTestBase starts fresh for
 * every test. Toast checks idle the main looper until the toast appears, because server answers
 * arrive there.
 */
package com.nortano.goxwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;
import com.nortano.goxwallet.regist.ConfirmActivity;
import com.nortano.goxwallet.util.CountryUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start screen, the keyboard, and the branches of the request, SMS and confirm steps. */
public class ConfirmActivityTest extends AppTestBase {

    @Test
    public void launcherOpensCountrySpinnerOnUnitedStatesAndRecoloursPick() throws Exception {
        // launch() follows the manifest's launcher intent, so this also checks that
        // ConfirmActivity is the start screen.
        Activity activity = launch();
        assertEquals(ConfirmActivity.class, activity.getClass());
        Spinner spinner = activity.findViewById(R.id.spinner);
        Adapter adapter = spinner.getAdapter();
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) shown.add(adapter.getItem(i));
        assertEquals(CountryUtil.Number.getCountryNames(), shown);
        assertEquals("UNITED STATES", spinner.getSelectedItem());

        spinner.setSelection(CountryUtil.Number.getCountryIndex("JAPAN"));
        // Idling lets the spinner lay out the newly selected item, which is then its child 0.
        shadowOf(Looper.getMainLooper()).idle();
        TextView item = (TextView) spinner.getChildAt(0);
        assertEquals("JAPAN", item.getText().toString());
        assertEquals(activity.getColor(R.color.spinnerText), item.getCurrentTextColor());
    }

    @Test
    public void leavingAFieldHidesTheKeyboard() throws Exception {
        Activity activity = launch();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.findViewById(R.id.etPhone).requestFocus();
        keyboard.showSoftInput(activity.findViewById(R.id.etPhone), 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Only the focus moves to the code field; the keyboard is expected to close without any
        // hide call from the test.
        activity.findViewById(R.id.etCode).requestFocus();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void requestToastsEachFailure() throws Exception {
        Activity activity = launch();
        assertEquals("Enter your phone number.", toastAfterClick(activity, R.id.btnRequest));
        type(activity, R.id.etPhone, "12ab");
        assertEquals("SMS send failed", toastAfterClick(activity, R.id.btnRequest));

        // Comes last, since the helper stops the server.
        assertServerFailureToasts(activity, R.id.btnRequest);
    }

    @Test
    public void smsFillsTheFirstLongNumberWhileTheScreenIsVisible() throws Exception {
        // Built directly rather than by launch() to keep the controller, which pause().stop()
        // needs later.
        ActivityController<ConfirmActivity> controller = Robolectric.buildActivity(ConfirmActivity.class).setup();
        Activity activity = controller.get();
        // Digit runs of up to four ("12", "2024", "01") are passed over, and of the two six-digit
        // runs only the first, 987654, is expected.
        receiveSms("[Web] 12 2024-01 [Code]987654 then 111222");
        assertEquals("987654", text(activity, R.id.etCode));
        // Here no run is long enough ("123", "12", "34"), so the field keeps its earlier code.
        receiveSms("No code: 123 or 12ab34");
        assertEquals("987654", text(activity, R.id.etCode));

        // Once the screen is stopped, an SMS is expected to leave the field alone.
        controller.pause().stop();
        receiveSms("Code 555666");
        assertEquals("987654", text(activity, R.id.etCode));
    }

    @Test
    public void confirmToastsMissingFieldsWrongCodeAndServerFailures() throws Exception {
        Activity activity = launch();
        type(activity, R.id.etCode, "123456");
        // The phone is checked before the code, so filling only the code still gives the phone
        // toast.
        assertEquals("Enter your phone number.", toastAfterClick(activity, R.id.btnConfirm));
        type(activity, R.id.etPhone, "5551234");
        type(activity, R.id.etCode, "");
        assertEquals("Enter your certification code.", toastAfterClick(activity, R.id.btnConfirm));

        activity.findViewById(R.id.btnRequest).performClick();
        // UNITED STATES, the default pick, adds +1 to the typed 5551234, so the server files the
        // code under +15551234.
        waitFor(() -> server.lastSms("+15551234") != null);
        // The server's SMS ends in the code it sent, so this picks a six-digit code sure to differ
        // from it.
        String wrong = server.lastSms("+15551234").endsWith("000000") ? "111111" : "000000";
        type(activity, R.id.etCode, wrong);
        assertEquals("The certification code is wrong.", toastAfterClick(activity, R.id.btnConfirm));
        assertServerFailureToasts(activity, R.id.btnConfirm);
        assertFalse(activity.isFinishing());
    }
}
