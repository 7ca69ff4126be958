package calbevo.h5;

import com.garmetro.garvilix.AppBackend;
import static app.face.FaceScreens.cameraFaceOnRecord;
import static app.face.FaceScreens.facePicture;
import static app.face.FaceScreens.findButton;
import static app.face.FaceScreens.nextScreen;
import static app.face.FaceScreens.photoOnRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.didichuxing.diface.R;
import com.didichuxing.diface.act.CysaRoProgressFragment;
import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;
import com.didichuxing.diface.gauze.act.DiFaceGauzeGuideActivity;
import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;
import com.didichuxing.diface.gauze.act.DiFaceGauzePreGuideActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/**
 * The mask check a page asks for through the face bridge: the mask SDK's screens (camera
 * permission, pre-guide and the gateway's guide, guide, detection) with the app's handlers, the
 * gateway's check of the picture, the code back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H5MaskCheckTest {
    JSONObject answer;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
    }

    @After
    public void stopBackend() {
        System.clearProperty("camera.picture");
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void thePhotoOnRecordEndsTheCheckWithOkForThePage() throws Exception {
        cameraFaceOnRecord("t-1");
        DiFaceGauzeDetectActivity detect = openDetection("m-1", "t-1");
        findButton(detect.getWindow().getDecorView(), "Take picture").performClick();
        // while the gateway checks the picture: the face screens' loading dialog, in the page's colour style
        CysaRoProgressFragment loading = (CysaRoProgressFragment) detect.getSupportFragmentManager().getFragments().get(0);
        assertEquals(R.drawable.df_loading_hxz_rider, loading.progressDrawable);
        findButton(awaitDialog().getWindow().getDecorView(), "OK").performClick();
        assertFalse(loading.isAdded());
        assertEquals("m-1", answer.getString("sessionId"));
        assertEquals(0, answer.getInt("faceResultCode"));
        assertTrue(detect.isFinishing());
    }

    @Test
    public void anotherPictureThanThePhotoOnRecordOffersARetryAndACancelEndsTheCheck() throws Exception {
        photoOnRecord("t-2", facePicture());
        System.setProperty("camera.picture", facePicture(Color.rgb(90, 60, 40)).getPath());
        DiFaceGauzeDetectActivity detect = openDetection("m-2", "t-2");
        findButton(detect.getWindow().getDecorView(), "Take picture").performClick();
        Dialog retry = awaitDialog();
        findButton(retry.getWindow().getDecorView(), "Retry").performClick();
        assertFalse(retry.isShowing());
        assertFalse(detect.isFinishing());
        assertNull(answer);

        findButton(detect.getWindow().getDecorView(), "Take picture").performClick();
        findButton(awaitDialog().getWindow().getDecorView(), "Cancel").performClick();
        assertEquals(102, answer.getInt("faceResultCode"));
    }

    @Test
    public void withoutTheCameraPermissionItIsAskedForAndARefusalOffersToLeave() throws Exception {
        DiFaceGauzePermissionActivity screen = openCheck("m-4", "t-4");
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(android.view.View.VISIBLE, DiFaceGauzePermissionActivity.getPermissionTipView(screen).getVisibility());

        screen.onRequestPermissionsResult(DiFaceGauzePermissionActivity.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(answer);
        assertFalse(screen.isFinishing());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof DialogFragment);
    }

    @Test
    public void aTokenThatSawTheGuideGoesStraightToTheDetection() throws Exception {
        cameraFaceOnRecord("t-5");
        openDetection("m-5", "t-5");
        Application app = RuntimeEnvironment.getApplication();
        openCheck("m-6", "t-5");
        Robolectric.buildActivity(DiFaceGauzePreGuideActivity.class, nextScreen(app)).setup();
        assertEquals(DiFaceGauzeDetectActivity.class.getName(), nextScreen(app).getComponent().getClassName());
    }

    @Test
    public void aGuideTheGatewayDoesNotAnswerEndsTheCheckAsAServerOrNetworkFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StandInServer.stop();
        openCheck("m-7", "t-7");
        Robolectric.buildActivity(DiFaceGauzePreGuideActivity.class, nextScreen(app)).setup();
        awaitAnswer();
        assertEquals(3, answer.getInt("faceResultCode"));

        answer = null;
        AppBackend.noNetwork();
        openCheck("m-8", "t-8");
        Robolectric.buildActivity(DiFaceGauzePreGuideActivity.class, nextScreen(app)).setup();
        awaitAnswer();
        assertEquals(112, answer.getInt("faceResultCode"));
    }

    private void awaitAnswer() throws InterruptedException {
        AppBackend.await("the check's answer", () -> answer != null);
    }

    @Test
    public void aCheckWithoutATokenIsRefusedBeforeAnyScreen() throws Exception {
        new H5FaceBridge(RuntimeEnvironment.getApplication()).detectMask(
                new JSONObject().put("sessionId", "m-3"), args -> answer = (JSONObject) args[0]);
        assertEquals(101, answer.getInt("faceResultCode"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** With the camera permission: the permission screen, the gateway's guide (shown to a new token), its start. */
    private DiFaceGauzeDetectActivity openDetection(String session, String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        DiFaceGauzePermissionActivity permission = openCheck(session, token);
        assertTrue(permission.isFinishing());
        Intent preGuide = nextScreen(app);
        assertEquals(DiFaceGauzePreGuideActivity.class.getName(), preGuide.getComponent().getClassName());
        Robolectric.buildActivity(DiFaceGauzePreGuideActivity.class, preGuide).setup();
        Intent guide = nextScreen(app);
        assertEquals(DiFaceGauzeGuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideScreen = Robolectric.buildActivity(DiFaceGauzeGuideActivity.class, guide).setup().get();
        findButton(guideScreen.getWindow().getDecorView(), "Start").performClick();
        Intent detect = nextScreen(app);
        assertEquals(DiFaceGauzeDetectActivity.class.getName(), detect.getComponent().getClassName());
        return Robolectric.buildActivity(DiFaceGauzeDetectActivity.class, detect).setup().get();
    }

    private DiFaceGauzePermissionActivity openCheck(String session, String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new H5FaceBridge(app).detectMask(new JSONObject().put("sessionId", session).put("token", token).put("bizCode", "7")
                .put("colorStyle", 2),
                args -> answer = (JSONObject) args[0]);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DiFaceGauzePermissionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DiFaceGauzePermissionActivity.class, next).setup().get();
    }

    /** The gateway answers on the main thread; its answer's dialog. */
    private static Dialog awaitDialog() throws InterruptedException {
        Dialog previous = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != previous && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog");
    }
}
