/*
 * Drives the full-screen code activity under Robolectric. One test puts a QrCodeInfo in the
 * "extraCodeInfo" extra and checks the spaced text, the barcode bitmap, full window brightness and
 * the keep-screen-on flag, then checks that a tap on the root finishes the page. The other test
 * starts the activity with no extra and expects it to be finishing once setup returns.
 */
package com.didi.didipay.qrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.didipay.R;
import com.didi.didipay.qrcode.model.QrCodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment code full screen: the code as a barcode and in groups of four, a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class DidipayFullBarActivityTest {

    @Test
    public void showsTheCodeAsBarcodeAndGroupedTextAndClosesOnTap() {
        QrCodeInfo info = new QrCodeInfo();
        info.qr_code = "1234567890";
        Intent intent = new Intent().putExtra("extraCodeInfo", info);
        DidipayFullBarActivity activity = Robolectric.buildActivity(DidipayFullBarActivity.class, intent)
                .setup().get();

        TextView text = activity.findViewById(R.id.didipay_full_bar_code_text);
        // The ten-digit code is cut into groups of four joined by two spaces, so the last group
        // holds only the two digits left over: "1234", "5678", "90".
        assertEquals("1234  5678  90", text.getText().toString());
        ImageView image = activity.findViewById(R.id.didipay_full_bar_code_image);
        // The cast throws if the image holds anything but a BitmapDrawable, so this also checks
        // what kind of drawable the barcode is set as.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, lp.screenBrightness, 0f);
        // The flag is tested as one bit of the flags mask, so other window flags being set does
        // not matter.
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.findViewById(R.id.didipay_full_bar_code_root).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutCodeInfoItClosesAtOnce() {
        DidipayFullBarActivity activity = Robolectric.buildActivity(DidipayFullBarActivity.class, new Intent())
                .setup().get();
        assertTrue(activity.isFinishing());
    }
}
