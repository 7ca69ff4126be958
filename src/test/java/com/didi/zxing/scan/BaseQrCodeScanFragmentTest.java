package com.didi.zxing.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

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

/** The scanner as a page inside another screen: the camera's picture decodes to the page's callback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseQrCodeScanFragmentTest {

    /** The smallest scan page: keeps what the scanner hands it. */
    public static class ScanPage extends BaseQrCodeScanFragment {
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
    public void aQrPictureReachesThePage() throws Exception {
        System.setProperty("camera.picture", qrPicture("xjcf://home?tab=car").getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanPage page = show();
        for (int i = 0; i < 50 && page.text == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("xjcf://home?tab=car", page.text);
    }

    @Test
    public void aRefusedCameraShowsTheRationaleAndDecodesNothing() throws Exception {
        System.setProperty("camera.picture", qrPicture("xjcf://home").getPath());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanPage page = show();
        page.onRequestPermissionsResult(BaseQrCodeScanFragment.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.permissionDialog);
        assertNull(page.text);
    }

    private static ScanPage show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScanPage page = new ScanPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = File.createTempFile("camera", ".png");
        file.deleteOnExit();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
