package com.didi.didipay.pay.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.device.DeviceInfo;
import app.login.store.LoginStore;

/**
 * What the wallet's pages ask of the device and the user: the status bar's height, the device
 * fingerprint, the signed-in user's phone, and a script of the app's assets.
 */
public class DidipayUtils {

    public static int getStatusbarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getDdfp(Context context) {
        return DeviceInfo.getDdfp();
    }

    public static String getPhone() {
        return LoginStore.getInstance().getPhoneNumber();
    }

    /** The asset's text; "" when it can't be read. */
    public static String assetFileToString(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            DidipayLog.w("DidipayUtils", "asset " + name + ": " + e);
            return "";
        }
    }
}
