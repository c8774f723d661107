/*
 * Goes through sign-up twice with one phone. The first pass confirms the number and registers. The
 * second confirms it again and lands on login with the stored pair. Each pass checks that the
 * wallet page opens.
 */
package com.nortano.goxwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.nortano.goxwallet.regist.RegisterActivity;
import com.nortano.goxwallet.util.PreferenceUtil;
import com.nortano.goxwallet.util.RetrofitUtil;
import org.junit.Test;

/** The whole sign-up flow, as a user goes through it from the launcher. */
public class SignUpJourneyTest extends AppTestBase {
    /**
     * Worked from verifyPhone: country code 1 for UNITED STATES, plus the typed 0155512345 without
     * its leading 0, gives +1155512345.
     */
    private static final String PHONE = "+1155512345";

    /** Requests a code for 0155512345 in the UNITED STATES, lets the SMS fill it in and confirms. */
    private Activity verifyPhone() throws Exception {
        Activity confirm = launch();
        type(confirm, R.id.etPhone, "0155512345");
        confirm.findViewById(R.id.btnRequest).performClick();
        // The button reading re-request shows that the server accepted the request.
        waitFor(() -> text(confirm, R.id.btnRequest).equals("re-request"));
        assertTrue(confirm.findViewById(R.id.etCode).hasFocus());
        // Delivers the server's SMS text to the phone as a broadcast.
        receiveSms(server.lastSms(PHONE));
        // Dropping every non-digit leaves the code only while the SMS holds no other digits.
        assertEquals(server.lastSms(PHONE).replaceAll("\\D", ""), text(confirm, R.id.etCode));
        clickAndWaitForNext(confirm, R.id.btnConfirm);
        assertTrue(confirm.isFinishing());
        assertEquals(PHONE, PreferenceUtil.Instance.getPhone(confirm));
        // The next screen depends on the phone: RegisterActivity when no account has it,
        // LoginActivity once one does.
        return next(confirm);
    }

    @Test
    public void newPhoneRegistersOpensWalletThenLogsInAgain() throws Exception {
        Activity register = verifyPhone();
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.etUserName, "alice");
        type(register, R.id.etEmail, "alice@example.org");
        type(register, R.id.etRealName, "Alice Park");
        type(register, R.id.etPw, "secret1");
        type(register, R.id.etPwRe, "secret1");
        register.findViewById(R.id.llCheckbox).performClick();
        clickAndWaitForNext(register, R.id.btnRegist);
        // The started intent is expected to carry a flag extra of 2.
        assertEquals(2, shadowOf(register).peekNextStartedActivity().getIntExtra("flag", 0));
        assertEquals("alice", PreferenceUtil.Instance.getId(register));
        assertEquals("secret1", PreferenceUtil.Instance.getPwd(register));
        assertWalletShown(next(register));

        // Same phone again, now tied to the registered account.
        Activity login = verifyPhone();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("alice", text(login, R.id.etId));
        assertEquals("secret1", text(login, R.id.etPw));
        clickAndWaitForNext(login, R.id.btnLogin);
        assertWalletShown(next(login));

        // the AdMob report goes out with the session of that login
        String answer = RetrofitUtil.INSTANCE.getRetrofit().create(RetrofitUtil.Api.class).postAdMob().execute().body();
        // The answer names the logged-in user only if this call carries the session that the login
        // just received.
        assertEquals("{\"result\":\"success\",\"id\":\"alice\"}", answer);
    }

    private static void assertWalletShown(Activity web) {
        assertEquals(WebActivity.class, web.getClass());
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // The page loaded must be walletAddress itself.
        assertEquals(WebActivity.getWalletAddress(), shadowOf(view).getLastLoadedUrl());
    }
}
