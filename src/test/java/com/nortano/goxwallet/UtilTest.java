/*
 * Calls the country, QR and preference helpers directly on the test application, without opening
 * any screen.
 */
package com.nortano.goxwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nortano.goxwallet.util.CountryUtil;
import com.nortano.goxwallet.util.DeviceUtil;
import com.nortano.goxwallet.util.PreferenceUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The country look-ups, the QR code and the stored settings. */
public class UtilTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void countryLookUps() {
        // Look-up by ISO code is case-sensitive: "kr" finds nothing and gives an empty string, not
        // null.
        assertEquals("82", CountryUtil.Number.getContryPhoneNumber("KR"));
        assertEquals("", CountryUtil.Number.getContryPhoneNumber("kr"));
        // rows that held another country's code or dialing digits
        StringBuilder digits = new StringBuilder();
        for (String code : "BJ BM BT RO SI GM KE GY KP KZ EH WF PF DM AS".split(" ")) {
            digits.append(CountryUtil.Number.getContryPhoneNumber(code)).append(' ');
        }
        // Each code maps to its expected dialing digits, for instance KP to 850 and KZ to 7.
        assertEquals("229 1441 975 40 386 220 254 592 850 7 212 681 689 1767 1684 ", digits.toString());
        // Looked up by name; an unknown name gives an empty string.
        assertEquals("1", CountryUtil.Number.getIso("UNITED STATES"));
        assertEquals("", CountryUtil.Number.getIso("Atlantis"));

        ArrayList<String> names = CountryUtil.Number.getCountryNames();
        // There is one name per CODE_NUMBER row, and the list must already be in sorted order.
        assertEquals(CountryUtil.Number.CODE_NUMBER.length, names.size());
        ArrayList<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        assertEquals(sorted, names);
        assertEquals(names.indexOf("UNITED STATES"), CountryUtil.Number.getCountryIndex("UNITED STATES"));
        // An unknown name falls back to index 0 rather than -1.
        assertEquals(0, CountryUtil.Number.getCountryIndex("Atlantis"));
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        String text = "{\"address\":\"0x5aAe\",\"amount\":\"1.5\"}";
        // The bitmap comes back at exactly the width and height asked for.
        Bitmap bitmap = DeviceUtil.getQRCode(text, 200, 160, 2);
        assertEquals(200, bitmap.getWidth());
        assertEquals(160, bitmap.getHeight());
        int[] pixels = new int[200 * 160];
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 160);
        // Reads the pixels back and decodes them with ZXing's QRCodeReader, which must yield the
        // exact text.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 160, pixels)));
        assertEquals(text, new QRCodeReader().decode(read).getText());
        // Null text gives a null bitmap rather than an exception.
        assertNull(DeviceUtil.getQRCode(null, 200, 160, 2));
        assertNull(DeviceUtil.getQRCode("x".repeat(3000), 200, 160, 2)); // more than a QR code holds
    }

    @Test
    public void settingsAreStoredAndTheDeviceIdStaysTheSame() throws Exception {
        PreferenceUtil.Instance.setPhone(context, "+821012345678");
        PreferenceUtil.Instance.setId(context, "dave");
        PreferenceUtil.Instance.setPwd(context, "pa55word");
        // read back from the stored file, as the app does after a restart
        assertEquals("+821012345678", context.getSharedPreferences("CrowdPunding", 0).getString("phone", null));
        assertEquals("dave", context.getSharedPreferences("CrowdPunding", 0).getString("id", null));
        assertEquals("pa55word", context.getSharedPreferences("CrowdPunding", 0).getString("pwd", null));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a9c21d0b7e655");
        String id = PreferenceUtil.getDeviceUUID(context);
        // The device id is the name-based UUID (MD5, version 3) of the ANDROID_ID's UTF-8 bytes.
        assertEquals(UUID.nameUUIDFromBytes("4f3a9c21d0b7e655".getBytes("utf8")).toString(), id);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000001");
        // After ANDROID_ID changes, the id is expected to stay the first one.
        assertEquals(id, PreferenceUtil.getDeviceUUID(context));
    }
}
