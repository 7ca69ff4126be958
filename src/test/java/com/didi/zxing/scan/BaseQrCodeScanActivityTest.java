package com.didi.zxing.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import app.scan.overlay.ScanResult2;

/** The scanner: the camera's picture goes through the capture chain to the screen's callback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseQrCodeScanActivityTest {

    /** The smallest scan screen: keeps what the scanner hands it. */
    public static class ScanScreen extends BaseQrCodeScanActivity {
        String text;

        @Override
        public int getCustomViewLayoutId() {
            return 0;
        }

        @Override
        public void onViewsReady() {
        }

        @Override
        public void onCallback(ScanResult2 scanResult) {
            text = scanResult.getText();
        }

        @Override
        public void onResult(boolean torchOn) {
        }
    }

    @After
    public void clearCamera() {
        System.clearProperty("camera.picture");
    }

    @Test
    public void aQrPictureDecodesToItsText() throws Exception {
        ScanScreen screen = scan(qrPicture("xjcf://car/add?from=scan"));
        assertEquals("xjcf://car/add?from=scan", screen.text);
    }

    @Test
    public void aPictureWithoutACodeGivesNoResultAndKeepsScanning() throws Exception {
        ScanScreen screen = scan(plainPicture());
        assertNull(screen.text);
        assertFalse(screen.isFinishing());
    }

    private ScanScreen scan(File picture) throws InterruptedException {
        System.setProperty("camera.picture", picture.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();
        // the permission check runs on a pool thread and posts back to the main thread
        for (int i = 0; i < 50 && screen.text == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    public static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(bitmap);
    }

    public static File plainPicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
