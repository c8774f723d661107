package com.nortano.goxwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.TextView;
import com.nortano.goxwallet.util.PreferenceUtil;
import com.nortano.goxwallet.util.RetrofitUtil;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import walletserver.WalletServer;

/** Runs the wallet server stand-in for each test, and does what a user does on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected WalletServer server;

    @Before
    public void startServer() throws Exception {
        server = new WalletServer(0);
        WebActivity.setWalletAddress(server.url());
        RetrofitUtil.INSTANCE.setRetrofit(null);
        // The enum keeps the preferences of the first test's application; each test has its own.
        for (String name : new String[] {"pref", "editor"}) {
            Field field = PreferenceUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(PreferenceUtil.Instance, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the button with an answer that has no body (a path the server doesn't serve), then with no server. */
    void assertServerFailureToasts(Activity activity, int button) throws InterruptedException {
        WebActivity.setWalletAddress(server.url() + "missing/");
        RetrofitUtil.INSTANCE.setRetrofit(null);
        assertEquals("Server Error", toastAfterClick(activity, button));
        server.stop();
        assertEquals("Server error", toastAfterClick(activity, button));
    }

    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Opens the screen that the activity started last. */
    static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main looper, where server answers arrive, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the view and returns the toast that follows. */
    static String toastAfterClick(Activity activity, int id) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view and waits until its screen starts another. */
    static void clickAndWaitForNext(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** Delivers an SMS_RECEIVED broadcast holding one GSM SMS-DELIVER PDU with the text in UCS-2. */
    static void receiveSms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // no service centre, SMS-DELIVER, sender "12345" (national), protocol 0, UCS-2, 2026-12-18 11:00
        pdu.writeBytes(new byte[] {0, 4, 5, (byte) 0x81, 0x21, 0x43, (byte) 0xF5, 0, 8,
                0x62, 0x21, (byte) 0x81, 0x11, 0, 0, 0, (byte) body.length});
        pdu.writeBytes(body);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[] {pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
