/*
 * Static helpers for views and QR codes. hideKeyboard asks the input method service to close the
 * soft keyboard for a view's window. clearFocusing makes the root's first child able to take focus
 * and attaches a listener that hides the keyboard when the given view loses focus. getQRCode
 * renders a string as a black-and-white bitmap through ZXing. No state is kept between calls.
 */
package com.nortano.goxwallet.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class DeviceUtil {
    public static void hideKeyboard(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // The flags argument 0 requests no extra hide options; the window token ties the request
        // to the view's window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void clearFocusing(View view) {
        // Requires the root view to be a ViewGroup with at least one child; otherwise the cast or
        // the following line throws.
        ViewGroup rootLayout = (ViewGroup) view.getRootView();

        View firstChild = rootLayout.getChildAt(0);
        // Making the first child focusable and clickable gives focus another place to move to, so
        // the watched view can lose it.
        firstChild.setFocusable(true);
        firstChild.setFocusableInTouchMode(true);
        firstChild.setClickable(true);

        // Replaces any focus listener already set on this view.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus is lost, not when it is gained.
                if (hasFocus == false) {
                    DeviceUtil.hideKeyboard(v);
                }
            }
        });
    }

    public static Bitmap getQRCode(String json, int width, int height, int margin){
        if (json == null){
            return null;
        }
        // UTF-8 lets non-ASCII text be encoded; the margin hint sets the quiet zone passed to
        // ZXing.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix bitMatrix = null;
        try {
            bitMatrix = writer.encode(json, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // RGB_565 has no alpha channel. The loop calls setPixel once per pixel, so a 300 by 300
        // code takes 90,000 calls.
        Bitmap qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                qrCodeBitmap.setPixel(i, j, bitMatrix.get(i, j) ? Color.BLACK : Color.WHITE);
            }
        }
        return qrCodeBitmap;
    }
}
