package com.didi.safety.god2020.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;
import com.didi.safety.shannon.ui.ShannonCaptureRequestFragment;
import com.didi.safety.shannon.ui.ShannonZoomInImageFragment;

import app.detection.ui.CaptureCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safety.god.config.ConfigHolder;

/** The safety capture's pages over the capture screen, shown as the capture flow shows them. */
@RunWith(RobolectricTestRunner.class)
public class SafetyCapturePagesTest {
    JSONObject cancelled;
    JSONObject finished;

    @After
    public void clearSession() {
        ConfigHolder.getInstance().reset();
    }

    @Test
    public void leavingTheVerifyFailedPageEndsTheSessionWith113() throws Exception {
        ConfigHolder.getInstance().setResultCallback(r -> finished = (JSONObject) r[0]);
        ConfigHolder.getInstance().setCancelCallback(r -> cancelled = (JSONObject) r[0]);
        VerifyFailedFragment page = VerifyFailedFragment.newInstance();
        Bundle args = new Bundle();
        args.putBoolean("isNewNortaNix", true);
        page.setArguments(args);
        FragmentActivity screen = show(page);

        Button iKnow = page.getView().findViewById(R.id.iknow_btn);
        assertEquals(screen.getString(R.string.safety_god_iknow), iKnow.getText().toString());
        iKnow.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(113, cancelled.getInt("code"));
        assertNull(finished);
    }

    @Test
    public void recaptureTakesThePageAwayAndRunsTheRecapture() {
        boolean[] recaptured = {false};
        VerifyFailedFragment page = VerifyFailedFragment.newInstance();
        page.setArguments(new Bundle());
        page.setRecaptureAction(() -> recaptured[0] = true);
        FragmentActivity screen = show(page);

        page.getView().findViewById(R.id.recapture_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recaptured[0]);
        assertFalse(page.isAdded());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aRegisterFailureWithAnAppealLinkOffersTheAppealAndSwallowsBack() throws Exception {
        ConfigHolder.getInstance().setCancelCallback(r -> cancelled = (JSONObject) r[0]);
        RegisterFailedFragment page = RegisterFailedFragment.createInstance("Expired", "The licence has <b>expired</b>", "J", "https://appeal.example/a");
        FragmentActivity screen = show(page);
        View root = page.getView();

        assertEquals("Expired", ((TextView) root.findViewById(R.id.fail_title)).getText().toString());
        assertEquals("The licence has expired", ((TextView) root.findViewById(R.id.fail_msg)).getText().toString());
        Button exit = root.findViewById(R.id.iknow_btn);
        assertEquals(screen.getString(R.string.safety_god_goto_appeal), exit.getText().toString());
        assertTrue(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        exit.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(102, cancelled.getInt("code"));
    }

    @Test
    public void theZoomedPictureShowsTheCaptureAndClosesAgain() {
        Bitmap capture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ShannonZoomInImageFragment page = ShannonZoomInImageFragment.newInstance();
        page.setBitmap(capture);
        show(page);

        ImageView preview = page.getView().findViewById(R.id.preview_image);
        assertNotNull(preview.getDrawable());
        assertEquals(capture, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        page.getView().findViewById(R.id.close_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
    }

    @Test
    public void theCaptureRequirementShowsOverTheCaptureScreenAndGivesItBackOnClose() {
        ShannonCaptureRequestFragment page = ShannonCaptureRequestFragment.newInstance(
                "https://img.example/front.png", "licence front", "Hold it <b>flat</b>", 0);
        CaptureScreen screen = show(CaptureScreen.class, page);
        View root = page.getView();

        assertEquals(1, screen.shown);
        assertEquals(screen.getString(R.string.safety_god_detect_screen_card_prefix) + "licence front",
                ((TextView) root.findViewById(R.id.capture_require_title)).getText().toString());
        assertEquals("Hold it flat", ((TextView) root.findViewById(R.id.capture_require_info_detail)).getText().toString());
        assertTrue(root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isAdded());

        root.findViewById(R.id.capture_require_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isAdded());
        assertEquals(1, screen.dismissed);
    }

    /** A capture screen as the requirement page sees one: told when the page comes and goes. */
    public static class CaptureScreen extends FragmentActivity implements CaptureCallback {
        int shown;
        int dismissed;

        @Override
        public void onRequestShown() {
            shown++;
        }

        @Override
        public void onRequestDismissed() {
            dismissed++;
        }
    }

    private static FragmentActivity show(Fragment page) {
        return show(FragmentActivity.class, page);
    }

    /** As the capture flow does: replaces the container's page and keeps a way back. */
    private static <T extends FragmentActivity> T show(Class<T> screenClass, Fragment page) {
        T screen = Robolectric.buildActivity(screenClass).setup().get();
        screen.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, page)
                .addToBackStack(null)
                .commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
