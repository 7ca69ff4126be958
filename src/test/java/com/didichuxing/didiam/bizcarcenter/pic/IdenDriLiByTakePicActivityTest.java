/*
 * Drives the licence camera screen end to end under Robolectric. The open helper sets the camera
 * feature and permission, starts the screen through its route, and builds it from the started
 * intent. Each test sets FileCamera.picture before tapping the identify button. The camera shadow
 * hands that byte array straight to the JPEG callback, or throws when it is null. The screen's
 * outcome shows either as views or as an EventMsgDrivingLicenseIdentResult that onResult catches
 * from the event bus.
 */
package com.didichuxing.didiam.bizcarcenter.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;

import com.garmetro.garvilix.AppBackend;
import com.didichuxing.didiam.bizcarcenter.R;
import com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

/**
 * The licence camera screen opened by its route: once the camera permission is granted, its
 * button takes a picture (the camera, a device, hands over the picture of a file), which goes
 * through the capture presenter to the OCR server; a licence read whole goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = IdenDriLiByTakePicActivityTest.FileCamera.class)
public class IdenDriLiByTakePicActivityTest {

    /** The device's camera: the picture it takes is the file named by picture; without one it fails. */
    @Implements(Camera.class)
    public static class FileCamera extends ShadowCamera {
        /**
         * Static, so every test in the class shares it; each test assigns it before opening the
         * screen, and null makes the next capture fail.
         */
        static byte[] picture;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
            // A null picture throws from takePicture itself, so the screen's capture-failure path
            // runs during the click, with no looper time needed.
            if (picture == null) {
                throw new RuntimeException("takePicture failed");
            }
            // Only the JPEG callback is called, with the bytes as they are and a null camera; the
            // shutter, raw and postview callbacks are never invoked.
            jpeg.onPictureTaken(picture, null);
        }
    }

    /**
     * Set by onResult from the event bus; it stays null until the screen posts a result, which the
     * partial-read test checks before its OK tap.
     */
    EventMsgDrivingLicenseIdentResult posted;

    @Subscribe
    public void onResult(EventMsgDrivingLicenseIdentResult result) {
        posted = result;
    }

    @Rule
    public final ExternalResource backend = AppBackend.standInHearing(this);

    @Test
    public void aLicencePhotographedWholeGoesBackToTheCaller() throws Exception {
        // All four fields are encoded in one QR picture; the test expects this whole read to be
        // posted and the screen to finish without any OK tap.
        FileCamera.picture = Files.readAllBytes(AppBackend.qrPicture(
                "plateNo=ZC24680\nvin=LGBH52E09AY123456\nbrandName=Bora\nengineNo=K330001").toPath());
        IdenDriLiByTakePicActivity screen = open(true);
        screen.findViewById(R.id.identify).performClick();
        AppBackend.awaitTicking("the licence sent back", () -> posted != null);
        assertEquals("ZC24680", posted.carInfoItem.plateNo);
        assertEquals("K330001", posted.carInfoItem.engineNo);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLicenceReadInPartIsShownAgainWhenTakenAgainAndItsOkButtonTakesItBack() throws Exception {
        // Only the plate and engine number: a partial read, which the screen shows with its OK
        // button instead of posting.
        FileCamera.picture = Files.readAllBytes(AppBackend.qrPicture("plateNo=ZB54321\nengineNo=E771203").toPath());
        IdenDriLiByTakePicActivity screen = open(true);
        android.view.View identify = screen.findViewById(R.id.identify);
        android.view.View ok = screen.findViewById(R.id.no_ensure_btn);
        identify.performClick();
        AppBackend.awaitTicking("the OK button", ok::isShown);
        assertTrue(((android.widget.TextView) screen.findViewById(R.id.car_plate)).getText().toString().endsWith("ZB54321"));
        identify.performClick(); // take it again: the result goes, the preview comes back
        assertFalse(ok.isShown());
        // A third capture of the same picture brings the partial result back, with the plate shown
        // and the hint hidden.
        identify.performClick();
        AppBackend.awaitTicking("the OK button", ok::isShown);
        assertTrue(screen.findViewById(R.id.car_plate).isShown());
        assertFalse(screen.findViewById(R.id.takepic_hint).isShown());
        // Nothing is posted while the partial result waits on screen; only the OK tap below sends
        // it.
        assertNull(posted);
        ok.performClick();
        assertEquals("ZB54321", posted.carInfoItem.plateNo);
        assertEquals("E771203", posted.carInfoItem.engineNo);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPictureThatHoldsNoPictureShowsTheErrorAndCanBeTakenAgain() throws Exception {
        // These bytes decode to no image, so the capture reaches the error layout rather than a
        // result.
        FileCamera.picture = "no picture".getBytes();
        IdenDriLiByTakePicActivity screen = open(true);
        android.view.View identify = screen.findViewById(R.id.identify);
        identify.performClick();
        AppBackend.awaitTicking("the error", () -> screen.findViewById(R.id.no_identify_hint_layout).isShown());
        identify.performClick(); // take it again: the error goes, the preview comes back
        assertFalse(screen.findViewById(R.id.car_result_layout).isShown());
    }

    @Test
    public void aCaptureTheCameraRefusesShowsTheErrorAndCanBeTakenAgain() throws Exception {
        FileCamera.picture = null;
        IdenDriLiByTakePicActivity screen = open(true);
        android.view.View identify = screen.findViewById(R.id.identify);
        identify.performClick();
        // No wait is needed here: the shadow throws inside the click, so the error layout is
        // already showing.
        assertTrue(screen.findViewById(R.id.no_identify_hint_layout).isShown());
        identify.performClick(); // take it again: the error goes, the preview comes back
        assertFalse(screen.findViewById(R.id.car_result_layout).isShown());
    }

    @Test
    public void aPhoneWithoutACameraIsAskedToCheckTheSettingsWhichItOpens() throws Exception {
        // The camera permission is granted but the camera feature is absent, so opening shows an
        // AlertDialog instead of the preview.
        IdenDriLiByTakePicActivity screen = open(false);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted to the main looper before the started intent
        // and the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(asked.isShowing());
        assertTrue(screen.isFinishing());
        assertNull(posted);
    }

    /** The screen opened by its route, with the camera permission, on a phone with or without a camera. */
    private static IdenDriLiByTakePicActivity open(boolean camera) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants CAMERA before the screen opens, so every test starts past the permission step.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera flag sets FEATURE_CAMERA; false drives the settings dialog.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        // Starts the screen by route from the application context; Robolectric only records the
        // intent, which the next two lines take and check.
        sdk.router.api.Router.build("/priteren/iden_drili_by_take_pic").start(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IdenDriLiByTakePicActivity.class.getName(), opened.getComponent().getClassName());
        // setup brings the screen with the routed intent to a resumed, visible state.
        IdenDriLiByTakePicActivity screen = Robolectric.buildActivity(IdenDriLiByTakePicActivity.class, opened).setup().get();
        // 200 ms of looper time lets work the screen posts while opening run before the test taps.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return screen;
    }
}
