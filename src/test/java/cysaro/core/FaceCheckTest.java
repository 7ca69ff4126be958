/*
 * Runs the face check as a caller would. startFaceCheck loads the face module by its alias and
 * inits it with a bundle (token, business code, session id) and a callback that stores into
 * resultType and result; resuming the module starts the permission screen. From there each screen
 * is built from the intent the previous one started, fetched with next(), so the helpers chain:
 * startFaceCheck, then openGuide, then livenessScreen, capturing, planScreen or pageCheck. What
 * the face server answers is set per token and per business code through FaceRoutes. The captured
 * picture is chosen with the camera.picture property, which clearCamera clears after each test.
 */
package cysaro.core;

import static app.face.FaceScreens.cameraFaceOnRecord;
import static app.face.FaceScreens.findButton;
import static app.face.FaceScreens.findView;
import static app.face.FaceScreens.photoOnRecord;
import static app.face.FaceScreens.facePicture;
import static app.face.FaceScreens.nextScreen;
import static app.face.FaceScreens.shownDialog;

import app.factories.ProviderLoader;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.start.StartCamera;
import calbevo.h5.H5FaceBridge;
import calbevo.launcher.FacePlugin;
import lifecycle.LifecycleListener;
import lifecycle.Module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didichuxing.diface.R;
import com.didichuxing.diface.appeal.internal.AppealResultAct;
import com.didichuxing.diface.appeal.internal.PhotoSubmitAct;
import com.didichuxing.diface.appeal.internal.TakePhotoAct;
import com.didichuxing.diface.biz.bioassay.fpp.DFBioassayFailedAct;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.belvinex.DFBottomSheetDialog;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessActivity;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import liveness.belvinex.self.CompareCallback;
import liveness.belvinex.self.SelfLivenessPresenter;
import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;
import java.time.Duration;
import java.nio.file.Files;

import app.face.FaceScreens;
import app.face.report.FaceSession;
import app.pair.AppealTracker;
import backend.FaceRoutes;
import backend.StandInServer;

/** The face check as a caller starts it: the face module, the camera permission, the guide and its request, the liveness screen it names, the capture, the comparison on the face server, the result back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceCheckTest {
    /**
     * -1 means no result yet, and the callback sets it. The tests expect 0 for a passed check, 1
     * for an ended session and 2 for a cancelled guide.
     */
    int resultType = -1;
    /**
     * The data handed over with the result; the tests read its code and sessionId.
     */
    JSONObject result;

    /**
     * Backend rule for each test; some tests stop its server to change how the face server
     * answers.
     */
    @Rule
    public final ExternalResource backend = AppBackend.standIn();

    /**
     * The property is process-wide, so one test's picture would otherwise carry into the next.
     */
    @After
    public void clearCamera() {
        System.clearProperty("camera.picture");
    }

    @Test
    public void aPictureThatIsNoImageFailsTheLivenessAndIsReported() throws Exception {
        // Three bytes are not an image, even though the file has a .png name.
        File notAnImage = File.createTempFile("face", ".png");
        notAnImage.deleteOnExit();
        Files.write(notAnImage.toPath(), new byte[]{1, 2, 3});
        System.setProperty("camera.picture", notAnImage.getPath());
        // The liveness screen finishes before any result arrives: resultType is still -1, and the
        // server has recorded the session as failed.
        runFaceCheck("s-46");
        assertEquals(-1, resultType);
        assertTrue(FaceRoutes.failedSessions().contains("s-46"));

        // the "check failed" screen comes up; leaving it ends the session
        Intent failed = next();
        assertEquals(DFBioassayFailedAct.class.getName(), failed.getComponent().getClassName());
        DFBioassayFailedAct screen = Robolectric.buildActivity(DFBioassayFailedAct.class, failed).setup().get();
        findButton(screen.getWindow().getDecorView()).performClick();
        assertEquals(1, resultType);
        assertEquals(108, result.getInt("code"));
    }

    @Test
    public void leavingTheGuideTellsTheCallerItWasCancelled() throws Exception {
        DFPreGuideAct screen = openGuide("s-44");
        screen.onBackPressed();
        // The result reaches the callback only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, resultType);
        assertEquals(102, result.getInt("code"));
    }

    @Test
    public void aFaceTheServerCannotCompareOffersAnAppealAndLeavingEndsTheSession() throws Exception {
        System.setProperty("camera.picture", facePicture().getPath());
        FaceRoutes.setNoPhotoOnRecord("t-no-photo");
        // This token has no photo on record, so the comparison after the capture fails and a
        // dialog opens.
        DiFaceFppBioassayActivity liveness = capture("s-50", "t-no-photo");
        Dialog dialog = shownDialog();
        // The dialog's title is the id-recognition failure, and its secondary button ends the
        // session.
        assertEquals(liveness.getString(R.string.df_bi_failed_act_id_recognize_failed_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.secondary_btn).performClick();
        assertEquals(1, resultType);
        assertEquals(108, result.getInt("code"));
    }

    /** The phone turned on its side (320dp high): the failure sheet, which nothing but its buttons closes, opens whole. */
    @Test
    @Config(qualifiers = "land")
    public void onAPhoneOnItsSideTheFailureSheetShowsItsButtons() throws Exception {
        System.setProperty("camera.picture", facePicture().getPath());
        FaceRoutes.setNoPhotoOnRecord("t-no-photo-land");
        capture("s-51", "t-no-photo-land");
        Dialog dialog = shownDialog();
        // Idling lets the dialog lay out in the short landscape window before its buttons are
        // checked on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppBackend.onScreen(dialog.findViewById(R.id.main_btn)));
        assertTrue(AppBackend.onScreen(dialog.findViewById(R.id.secondary_btn)));
        dialog.findViewById(R.id.secondary_btn).performClick();
        assertEquals(108, result.getInt("code"));
    }

    /** On a common phone (xxhdpi) the liveness screen's back is a finger's height (48dp) and its camera preview 240 x 320 dp, as at density 1. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhonesDensityTheLivenessScreensBackIsAFingersHeightAndItsPreviewKeepsItsSize() throws Exception {
        View screen = livenessScreen("s-dp").getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // density is 3 at xxhdpi, so a back button 144 px high is 144 / 3 = 48 dp, and a preview
        // of 720 x 960 px reads as 240 x 320.
        float dp = screen.getResources().getDisplayMetrics().density;
        // The back button is found by its text.
        assertTrue(AppBackend.withText(screen, "\u2190").getHeight() / dp >= 48);
        View preview = AppBackend.withClass(screen, android.opengl.GLSurfaceView.class);
        assertEquals("240 x 320", Math.round(preview.getWidth() / dp) + " x " + Math.round(preview.getHeight() / dp));
    }

    /** The liveness screen recreated (a rotation) after a failed comparison: no loading is left up over it. */
    @Test
    public void aLivenessScreenRecreatedAfterAFailedComparisonShowsNoLoading() throws Exception {
        // Business 30027 with the FPP screen class, as capture uses.
        noDialogOverTheScreenRecreatedAfterAFailedComparison(DiFaceFppBioassayActivity.class, 30027, "t-turned");
    }

    /** The same for the colourful plan's screen, whose comparison's answer goes to its own handler. */
    @Test
    public void aColourfulLivenessScreenRecreatedAfterAFailedComparisonShowsNoLoading() throws Exception {
        // Plan 4 for business 30034, so the guide starts the colourful screen.
        FaceRoutes.setAlivePlan(30034, 4);
        noDialogOverTheScreenRecreatedAfterAFailedComparison(DiFaceColorfulActivity.class, 30034, "t-turned4");
    }

    private void noDialogOverTheScreenRecreatedAfterAFailedComparison(Class<? extends DiFaceFppBioassayActivity> screenClass,
                                                                      int bizCode, String token) throws Exception {
        System.setProperty("camera.picture", facePicture().getPath());
        FaceRoutes.setNoPhotoOnRecord(token);
        // The session id is "s" plus the token without its first character: "t-turned" gives
        // "s-turned".
        org.robolectric.android.controller.ActivityController<? extends DiFaceFppBioassayActivity> screen =
                capturing(screenClass, bizCode, "s" + token.substring(1), token);
        // recreate builds a new instance, and screen.get() returns it from then on.
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each shown dialog's context is unwrapped through ContextWrapper layers until it is the
        // new screen or no wrapper is left. Only a dialog still showing over the new screen fails
        // the test; dialogs of the old instance never unwrap to it.
        for (Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context on = shown.getContext();
            while (on instanceof android.content.ContextWrapper && on != screen.get()) {
                on = ((android.content.ContextWrapper) on).getBaseContext();
            }
            assertFalse("a dialog over the re-made screen", shown.isShowing() && on == screen.get());
        }
    }

    @Test
    public void aFaceThatIsNotThePhotoOnRecordFailsTheComparison() throws Exception {
        System.setProperty("camera.picture", facePicture().getPath());
        // The record holds a face picture in a different colour from the camera's, so the
        // comparison runs and does not match.
        photoOnRecord("t-other", facePicture(Color.rgb(90, 60, 40)));
        DiFaceFppBioassayActivity liveness = capture("s-59", "t-other");
        Dialog dialog = shownDialog();
        assertEquals(liveness.getString(R.string.df_bi_failed_act_compare_failed_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // a gesture on the dialog (DFBottomSheetDialog) is tracked for the session once it ends, as on the screens
        long t = android.os.SystemClock.uptimeMillis();
        int before = FaceSession.getInstance().getEvents().size();
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        assertEquals(before, FaceSession.getInstance().getEvents().size());
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 12, 24, 0));
        assertEquals(before + 1, FaceSession.getInstance().getEvents().size());
        String gesture = FaceSession.getInstance().getEvents().get(before);
        // The recorded event starts with "100 " and carries data and this session id.
        assertTrue(gesture, gesture.startsWith("100 ") && gesture.contains("data=[") && gesture.contains("sessionId=s-59"));
        // The dialog's button ends the session with resultType 1 and code 108.
        findButton(dialog.getWindow().getDecorView()).performClick();
        assertEquals(1, resultType);
        assertEquals(108, result.getInt("code"));
    }

    @Test
    public void theAppealTakesAFacePhotoAndEndsWhenTheUserConfirms() throws Exception {
        System.setProperty("camera.picture", facePicture().getPath());
        FaceRoutes.setNoPhotoOnRecord("t-appeal");
        DiFaceFppBioassayActivity liveness = capture("s-51", "t-appeal");
        // The main button starts the appeal: the liveness screen closes, and AppealTracker holds a
        // listener while the appeal runs.
        shownDialog().findViewById(R.id.main_btn).performClick();
        assertTrue(liveness.isFinishing());
        assertNotNull(AppealTracker.listener);

        PhotoSubmitAct appeal = Robolectric.buildActivity(PhotoSubmitAct.class, next()).setup().get();
        takeFacePhoto(appeal);
        findButton(appeal.getWindow().getDecorView(), "提交").performClick();
        // The submit answer arrives off the main thread, so the confirmation fragment is awaited
        // by its tag.
        AppBackend.await("the appeal's confirmation",
                () -> appeal.getSupportFragmentManager().findFragmentByTag("appeal_submitted") != null);
        DialogFragment confirm = (DialogFragment) appeal.getSupportFragmentManager().findFragmentByTag("appeal_submitted");
        // The newest recorded appeal carries the session id as appealId and the plan "1".
        assertEquals("s-51", FaceRoutes.appeals().get(FaceRoutes.appeals().size() - 1).get("appealId"));
        assertEquals("1", FaceRoutes.appeals().get(FaceRoutes.appeals().size() - 1).get("appealPlan"));
        findButton(confirm.getDialog().getWindow().getDecorView(), "确定").performClick();
        // Idling delivers the appeal's end; after it the tracker's listener is null.
        shadowOf(Looper.getMainLooper()).idle();
        // the appeal's end reaches the app's subscriber, which lets the appeal's tracking go
        assertNull(AppealTracker.listener);
        assertTrue(appeal.isFinishing());
    }

    /** The appeal screen recreated (a rotation) after its photo was taken still sends that photo. */
    @Test
    public void anAppealRecreatedAfterItsPhotoWasTakenSendsIt() throws Exception {
        org.robolectric.android.controller.ActivityController<PhotoSubmitAct> appeal = appealScreen("s-appeal-turned", "t-appeal-turned");
        // The photo is taken on the first instance, and submit is clicked on the instance that
        // recreate built.
        takeFacePhoto(appeal.get());
        appeal.recreate();
        findButton(appeal.get().getWindow().getDecorView(), "提交").performClick();
        AppBackend.await("the appeal's confirmation",
                () -> appeal.get().getSupportFragmentManager().findFragmentByTag("appeal_submitted") != null);
        // The new instance still sent the appeal for this session.
        assertEquals("s-appeal-turned", FaceRoutes.appeals().get(FaceRoutes.appeals().size() - 1).get("appealId"));
    }

    /** A check whose face is not on record, failed, and its dialog's appeal tapped: the appeal screen. */
    private org.robolectric.android.controller.ActivityController<PhotoSubmitAct> appealScreen(String session, String token) throws Exception {
        System.setProperty("camera.picture", facePicture().getPath());
        FaceRoutes.setNoPhotoOnRecord(token);
        // capture waits for the failure dialog, and its main button opens the appeal.
        capture(session, token);
        shownDialog().findViewById(R.id.main_btn).performClick();
        return Robolectric.buildActivity(PhotoSubmitAct.class, next()).setup();
    }

    @Test
    public void anAppealWithoutAFaceOnThePhotoIsRefusedAndCanBeFiledAgainOrGivenUp() throws Exception {
        PhotoSubmitAct appeal = appealScreen("s-52", "t-refused").get();
        // With an empty file as the picture, submitting leads to the result screen and no appeal
        // is recorded.
        File empty = File.createTempFile("empty", ".jpg");
        empty.deleteOnExit();
        System.setProperty("camera.picture", empty.getPath());
        takeFacePhoto(appeal);
        // Counted before submitting; the count is unchanged afterwards, so nothing was recorded.
        int taken = FaceRoutes.appeals().size();
        findButton(appeal.getWindow().getDecorView(), "提交").performClick();

        Intent refused = next();
        assertEquals(AppealResultAct.class.getName(), refused.getComponent().getClassName());
        assertEquals(taken, FaceRoutes.appeals().size());
        AppealResultAct result = Robolectric.buildActivity(AppealResultAct.class, refused).setup().get();
        // Retry closes only the result screen; the appeal screen and the tracker's listener stay
        // for another try.
        findButton(result.getWindow().getDecorView(), "重试").performClick();
        assertTrue(result.isFinishing());
        assertNotNull(AppealTracker.listener);
        assertFalse(appeal.isFinishing());

        // The same refused intent builds a second result screen, whose exit button ends the appeal
        // and releases the listener.
        result = Robolectric.buildActivity(AppealResultAct.class, refused).setup().get();
        findButton(result.getWindow().getDecorView(), "退出").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isFinishing());
        assertNull(AppealTracker.listener);
    }

    /** The appeal's photo screen as its button opens it: the camera opened, a picture shot and used. */
    private static void takeFacePhoto(PhotoSubmitAct appeal) {
        // The photo screen is started for a result.
        findButton(appeal.getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult photo = shadowOf(appeal).getNextStartedActivityForResult();
        // The same start is also taken off the plain started-activity queue, so a later next()
        // does not return the photo screen.
        shadowOf(appeal).getNextStartedActivity();
        assertEquals(TakePhotoAct.class.getName(), photo.intent.getComponent().getClassName());
        TakePhotoAct screen = Robolectric.buildActivity(TakePhotoAct.class, photo.intent).setup().get();
        View buttons = screen.getWindow().getDecorView();
        // Each step's button has to be reachable before it is clicked.
        for (String job : new String[] {"打开相机", "拍摄", "使用照片"}) {
            assertTrue(job, AppBackend.scrolledOntoScreen(findButton(buttons, job)));
        }
        findButton(buttons, "打开相机").performClick();
        findButton(buttons, "拍摄").performClick();
        findButton(buttons, "使用照片").performClick();
        assertTrue(screen.isFinishing());
        // The photo screen's result code and intent are handed back to the appeal screen as its
        // activity result.
        shadowOf(appeal).receiveResult(photo.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void theSelfBuiltPlansScreenHandsAFailedComparisonToItsOwnHandler() throws Exception {
        // Each plan's screen shows the failure dialog under its own tag, which tells which handler
        // showed it: plan 2 here, plans 4 and 3 below.
        assertEquals("SelfBelvinexCompareFailedDialog", failedComparison(30032, 2, DiFaceBioassayActivity.class).getTag());
    }

    @Test
    public void theColourfulPlansScreenHandsAFailedComparisonToItsOwnHandler() throws Exception {
        assertEquals("SelfColorfulNotifyDialog", failedComparison(30034, 4, DiFaceColorfulActivity.class).getTag());
    }

    @Test
    public void theSelfLivenessPlansPresenterHandlesAFailedComparison() throws Exception {
        assertEquals("SelfLivenessBelvinexCompareFailedDialog",
                failedComparison(30033, 3, DiFaceSelfLivenessActivity.class).getTag());
        // the plan's progress listener moved its bar through the guide's actions
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idling the bar has finished moving; 100 is full.
        assertEquals(100, DiFaceSelfLivenessActivity.getProgressView((DiFaceSelfLivenessActivity) lastScreen).getProgress());
    }

    @Test
    public void aRefusedComparisonWithoutAResultShowsTheFailedDialog() throws Exception {
        // The first failure dialog is dismissed so that shownDialog below finds the new one.
        failedComparison(30037, 3, DiFaceSelfLivenessActivity.class).dismiss();
        CompareResult answer = new CompareResult();
        answer.data = new CompareResult.Data();
        // A success answer whose data holds a refusal code and message is fed straight into the
        // comparison callback of a new presenter on the last screen, and it shows the
        // compare-failed dialog.
        answer.data.code = 100001;
        answer.data.message = "不是同一个人";
        new CompareCallback(new SelfLivenessPresenter(lastScreen, DiFaceFppBioassayActivity.b(lastScreen), null), null, null, null)
                .onSuccess(answer);
        assertEquals(lastScreen.getString(R.string.df_bi_failed_act_compare_failed_title),
                ((TextView) shownDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void theSelfBuiltAndSelfLivenessPlansHandAFaceOnRecordBackAsPassed() throws Exception {
        // Two checks run in one test; passedComparison resets resultType so that the second await
        // does not return on the first result.
        assertEquals("s-pass-2", passedComparison(30035, 2, DiFaceBioassayActivity.class));
        assertEquals("s-pass-3", passedComparison(30036, 3, DiFaceSelfLivenessActivity.class));
    }

    /** The person's face on record checked on a business whose plan names that liveness screen: the passed session. */
    private String passedComparison(int bizCode, int plan, Class<? extends DiFaceFppBioassayActivity> screenClass) throws Exception {
        // The camera's face is the photo on record for "t-pass-" plus the plan, so the comparison
        // passes.
        cameraFaceOnRecord("t-pass-" + plan);
        resultType = -1;
        DiFaceFppBioassayActivity screen = planScreen(bizCode, plan, screenClass, "t-pass-" + plan);
        await(screen);
        assertEquals(0, resultType);
        // planScreen derived the session from the token: "t-pass-2" gives "s-pass-2".
        return result.getString("sessionId");
    }

    /** The liveness screen the last failed comparison ran on. */
    private DiFaceFppBioassayActivity lastScreen;

    /** A person without a photo on record checked on a business whose plan names that liveness screen. */
    private DFBottomSheetDialog failedComparison(int bizCode, int plan, Class<? extends DiFaceFppBioassayActivity> screenClass)
            throws Exception {
        System.setProperty("camera.picture", facePicture().getPath());
        FaceRoutes.setNoPhotoOnRecord("t-plan-" + plan);
        DiFaceFppBioassayActivity screen = planScreen(bizCode, plan, screenClass, "t-plan-" + plan);
        // Kept so that later steps can reach this screen after the dialog has been returned.
        lastScreen = screen;
        DFBottomSheetDialog dialog = (DFBottomSheetDialog) shownDialog();
        // Having no photo on record gives the id-recognition failure title on every plan tested.
        assertEquals(screen.getString(R.string.df_bi_failed_act_id_recognize_failed_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        return dialog;
    }

    /** A check of token (session "s" + the rest of it) on a business whose plan names that liveness screen, after its capture click. */
    private DiFaceFppBioassayActivity planScreen(int bizCode, int plan, Class<? extends DiFaceFppBioassayActivity> screenClass,
                                                 String token) throws Exception {
        // Set before openGuide, whose request the plan answers.
        FaceRoutes.setAlivePlan(bizCode, plan);
        DFPreGuideAct guide = openGuide("s" + token.substring(1), token, bizCode);
        findButton(guide.getWindow().getDecorView()).performClick();
        // The guide's answer names the screen class, and it has to be the one the plan names.
        Intent liveness = next();
        assertEquals(screenClass.getName(), liveness.getComponent().getClassName());
        DiFaceFppBioassayActivity screen = Robolectric.buildActivity(screenClass, liveness).setup().get();
        // The capture click; the comparison follows it.
        findButton(screen.getWindow().getDecorView()).performClick();
        return screen;
    }

    /** The face check of this session up to the liveness screen's capture and the server's answer. */
    private DiFaceFppBioassayActivity capture(String sessionId, String token) throws Exception {
        // The FPP screen on business 30027, the same business the default openGuide uses.
        return capturing(DiFaceFppBioassayActivity.class, 30027, sessionId, token).get();
    }

    private <A extends DiFaceFppBioassayActivity> org.robolectric.android.controller.ActivityController<A> capturing(
            Class<A> screenClass, int bizCode, String sessionId, String token) throws Exception {
        DFPreGuideAct guide = openGuide(sessionId, token, bizCode);
        findButton(guide.getWindow().getDecorView()).performClick();
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(screenClass, next()).setup();
        DiFaceFppBioassayActivity screen = controller.get();
        // The capture button has to be reachable on screen first.
        assertTrue(AppBackend.scrolledOntoScreen(findButton(screen.getWindow().getDecorView(), "开始")));
        findButton(screen.getWindow().getDecorView()).performClick();
        // Waits for the dialog that the comparison's answer opens.
        shownDialog();
        return controller;
    }

    @Test
    public void theGuideOpensTheLivenessScreenOfTheBusinessPlanWhosePreviewTakesTheFace() throws Exception {
        cameraFaceOnRecord("t");
        // Business 30031 with plan 4, followed by actions 3 and 4; these become the screen's
        // action queue checked below.
        FaceRoutes.setAlivePlan(30031, 4, 3, 4);
        DFPreGuideAct guide = openGuide("s-47", "t", 30031);
        findButton(guide.getWindow().getDecorView()).performClick();
        Intent liveness = next();
        assertEquals(DiFaceColorfulActivity.class.getName(), liveness.getComponent().getClassName());
        // The guide finishes once it has started the liveness screen.
        assertTrue(guide.isFinishing());
        // the colourful plan's renderer binds the camera whose frames the actions are detected on
        DiFaceColorfulActivity screen = Robolectric.buildActivity(DiFaceColorfulActivity.class, liveness).setup().get();
        findButton(screen.getWindow().getDecorView()).performClick();
        await(screen);
        assertEquals(0, resultType);
        assertEquals("s-47", result.getString("sessionId"));
        // the liveness asked for the actions of the business (shake the head, nod)
        assertEquals(java.util.Arrays.asList(3, 4), DiFaceFppBioassayActivity.getActionQueue(screen).actions);
    }

    @Test
    public void aGuideTheServerRefusesEndsTheSession() throws Exception {
        // A null token; the guide's request is refused.
        DFPreGuideAct guide = openGuide("s-48", null, 30027);
        findButton(guide.getWindow().getDecorView()).performClick();
        // while the face server is asked: the face screens' loading dialog
        androidx.fragment.app.Fragment loading = guide.getSupportFragmentManager().findFragmentByTag("df_loading");
        assertTrue(loading instanceof com.didichuxing.diface.act.CysaRoProgressFragment);
        await(guide);
        // The loading fragment is removed once the answer arrives.
        assertFalse(loading.isAdded());
        assertEquals(1, resultType);
        assertEquals(106, result.getInt("code"));
    }

    private void runFaceCheck(String sessionId) throws Exception {
        DiFaceFppBioassayActivity screen = livenessScreen(sessionId);
        findButton(screen.getWindow().getDecorView()).performClick();
        // await also returns if the screen finishes without a result.
        await(screen);
    }

    private DiFaceFppBioassayActivity livenessScreen(String sessionId) throws Exception {
        DFPreGuideAct guide = openGuide(sessionId);
        findButton(guide.getWindow().getDecorView()).performClick();
        // the guide's answer names the liveness screen (the FPP plan of this business)
        Intent liveness = next();
        assertEquals(DiFaceFppBioassayActivity.class.getName(), liveness.getComponent().getClassName());
        return Robolectric.buildActivity(DiFaceFppBioassayActivity.class, liveness).setup().get();
    }

    @Test
    public void aPagesCheckWithItsOwnTokenComparesTheFaceOfThatTokenNotTheOneTheAppHandsOn() throws Exception {
        // the app's values as the page bridge's faceRecognize (CheckModule) hands them on
        java.util.Map<String, String> app = java.util.Collections.singletonMap("token", "t-app");
        // The app's token has a photo on record; the page's token below does not.
        cameraFaceOnRecord("t-app");
        // the page's own token has no photo on record: its face can't be compared
        FaceRoutes.setNoPhotoOnRecord("t-page");
        DiFaceFppBioassayActivity screen = pageCheck(
                new JSONObject().put("bizCode", 30027).put("token", "t-page").put("sessionId", "s-63"), app, new JSONObject[1]);
        // The id-recognition failure shows that the comparison used the page's token, since the
        // app's token had a face on record.
        assertEquals(screen.getString(R.string.df_bi_failed_act_id_recognize_failed_title),
                ((TextView) shownDialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    /** A page's face check through the face bridge, run through its guide to the capture (the page's answer into page[0]). */
    private DiFaceFppBioassayActivity pageCheck(JSONObject h5Params, java.util.Map<String, String> nativeParams, JSONObject[] page)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before the bridge starts the check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A one-element array lets the lambda store the page's answer for the caller.
        new H5FaceBridge(app).recognizeFace(h5Params, nativeParams, args -> page[0] = (JSONObject) args[0]);
        return FaceScreens.capture(app);
    }

    @Test
    public void aComparisonTheFaceServerDoesNotAnswerIsSentOnceMoreThenEndsAsAServerError() throws Exception {
        cameraFaceOnRecord("t");
        DiFaceFppBioassayActivity screen = livenessScreen("s-60");
        // where the face server was, each connection is taken and dropped unanswered
        String backend = System.getProperty("garvilix.backend");
        // Stopped so that its port is free for the socket below.
        StandInServer.stop();
        AtomicInteger taken = new AtomicInteger();
        // Bound to loopback on that port, with a backlog of 50.
        try (ServerSocket dropping = new ServerSocket(Integer.parseInt(backend.substring(backend.lastIndexOf(':') + 1)),
                50, InetAddress.getByName("127.0.0.1"))) {
            // Accepts and closes each connection, counting them, until closing the server socket
            // at the end of the try makes accept throw.
            Thread accepting = new Thread(() -> {
                try {
                    while (true) {
                        java.net.Socket connection = dropping.accept();
                        taken.incrementAndGet();
                        connection.close();
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
            accepting.start();
            findButton(screen.getWindow().getDecorView()).performClick();
            await(screen);
        }
        assertEquals(1, resultType);
        assertEquals(106, result.getInt("code"));
        // Two connections, the comparison and one resend, and then resultType 1 with code 106.
        assertEquals(2, taken.get());
    }

    @Test
    public void withoutANetworkAComparisonNotAnsweredEndsAsANetworkError() throws Exception {
        cameraFaceOnRecord("t");
        DiFaceFppBioassayActivity screen = livenessScreen("s-61");
        StandInServer.stop();
        // With the server stopped and no network, the comparison ends with code 105.
        AppBackend.noNetwork();
        findButton(screen.getWindow().getDecorView()).performClick();
        await(screen);
        assertEquals(1, resultType);
        assertEquals(105, result.getInt("code"));
    }

    @Test
    public void aLivenessNotDoneInTimeCanBeTriedAgainThroughTheGuidesActions() throws Exception {
        cameraFaceOnRecord("t");
        DiFaceFppBioassayActivity screen = livenessScreen("s-53");
        // Idling the full maxTime brings up the timeout dialog.
        Dialog timeout = timedOut(screen);
        // Try again closes the dialog, and the liveness then runs on and passes.
        findButton(timeout.getWindow().getDecorView(), screen.getString(R.string.df_try_onemore_time)).performClick();
        assertFalse(timeout.isShowing());
        await(screen);
        assertEquals(0, resultType);
        // both actions the guide names (blink, mouth) were counted down and passed
        assertEquals("10", DiFaceFppBioassayActivity.getCountdownView(screen).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second of idling lets the bar reach 100.
        assertEquals(100, DiFaceFppBioassayActivity.getProgressBar(screen).getProgress());
    }

    @Test
    public void leavingALivenessNotDoneInTimeEndsTheSessionAsFailed() throws Exception {
        DiFaceFppBioassayActivity screen = livenessScreen("s-54");
        // One second short of maxTime no dialog is up yet; timedOut then idles a further maxTime,
        // well past the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(DiFaceFppBioassayActivity.getLivenessConfig(screen).maxTime - 1));
        assertNull(DiFaceFppBioassayActivity.getNotifyDialog(screen));
        // Exit ends the session with resultType 1 and code 108.
        findButton(timedOut(screen).getWindow().getDecorView(), screen.getString(R.string.df_exit)).performClick();
        assertEquals(1, resultType);
        assertEquals(108, result.getInt("code"));
    }

    private static Dialog timedOut(DiFaceFppBioassayActivity screen) throws InterruptedException {
        // Advances the main looper by the liveness config's maxTime in seconds and returns the
        // dialog shown at that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(DiFaceFppBioassayActivity.getLivenessConfig(screen).maxTime));
        return shownDialog();
    }

    @Test
    public void aGestureOnTheLivenessScreenIsTrackedForTheSession() throws Exception {
        DiFaceFppBioassayActivity screen = livenessScreen("s-58");
        long t = android.os.SystemClock.uptimeMillis();
        // The down event and the up event 40 ms later make one gesture, which is recorded with
        // this session id.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 12, 24, 0));
        assertTrue(FaceSession.getInstance().getEvents().stream()
                .anyMatch(e -> e.startsWith("100 ") && e.contains("data=[") && e.contains("sessionId=s-58")));
    }

    @Test
    public void theVoiceSwitchIsKeptForTheNextLiveness() throws Exception {
        // The voice toggle is found by its label, and clicking it changes the label.
        TextView voice = findView(livenessScreen("s-55").getWindow().getDecorView(), TextView.class, "语音已开");
        voice.performClick();
        assertEquals("语音已关", voice.getText().toString());
        // A second liveness screen starts with the switched-off label, so the choice is kept from
        // one screen to the next.
        assertNotNull(findView(livenessScreen("s-56").getWindow().getDecorView(), TextView.class, "语音已关"));
    }

    /** The face server (the backend stand-in) answers on the main thread; then the screen closes. */
    private void await(android.app.Activity screen) throws InterruptedException {
        // Either condition ends the wait: a result from the callback, or the screen closing
        // without one.
        AppBackend.await("the caller's result", () -> resultType != -1 || screen.isFinishing());
    }

    @Test
    public void withoutTheCameraPermissionItIsAskedForBeforeTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The camera is denied, so the module's first screen asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // The start intent opens the permission screen, which shows its tips layout while the
        // permission is missing.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, startFaceCheck("s-45")).setup().get();
        assertEquals(View.VISIBLE, PermissionActivity.getTipsLayout(screen).getVisibility());
        // Exactly one permission is requested: the camera.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A grant result of 0 is PERMISSION_GRANTED; the screen then starts the guide, and no
        // result is sent.
        screen.onRequestPermissionsResult(PermissionActivity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(DFPreGuideAct.class.getName(), next().getComponent().getClassName());
        assertEquals(-1, resultType);
    }

    @Test
    @Config(shadows = StartCamera.class)
    public void aCameraTheUserRefusesEndsTheSessionAsNotPermitted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // A denial ends the session with resultType 1 and code 103 and closes the permission
        // screen.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, startFaceCheck("s-47")).setup().get();
        // the person reads the question a while before refusing (a refusal at once is the system's own)
        Thread.sleep(600);
        screen.onRequestPermissionsResult(PermissionActivity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The result does not arrive during the call itself, so it is awaited.
        AppBackend.await("the session's end", () -> resultType != -1);
        assertEquals(1, resultType);
        assertEquals(103, result.getInt("code"));
        assertTrue(screen.isFinishing());
    }

    private DFPreGuideAct openGuide(String sessionId) throws Exception {
        // Token "t" and business 30027, whose guide answer names the FPP screen that
        // livenessScreen expects.
        return openGuide(sessionId, "t", 30027);
    }

    private DFPreGuideAct openGuide(String sessionId, String token, int bizCode) throws Exception {
        // With the camera granted, the permission screen goes straight on and starts the guide,
        // which next() then returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(PermissionActivity.class, startFaceCheck(sessionId, token, bizCode)).setup();
        return Robolectric.buildActivity(DFPreGuideAct.class, next()).setup().get();
    }

    private Intent startFaceCheck(String sessionId) {
        return startFaceCheck(sessionId, "t", 30027);
    }

    /**
     * The module is started with the bundle keys token, bizCode and sessionId; a null token is
     * passed through as it is.
     */
    private Intent startFaceCheck(String sessionId, String token, int bizCode) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putInt("bizCode", bizCode);
        bundle.putString("sessionId", sessionId);
        // as a procedure flow finds its step: the face module by its alias in the service registry
        Module plugin = ProviderLoader.loadWithAlias(Module.class, FacePlugin.FACE_ALIAS).getFirst();
        assertTrue(plugin instanceof FacePlugin);
        // Stores the code and data the module reports; these are the fields every test reads.
        plugin.init(app, bundle, (code, data) -> {
            resultType = code;
            result = data;
        });
        ((LifecycleListener) plugin).onResume();

        // onResume started the first screen, which is taken off the queue here.
        Intent permission = shadowOf(app).getNextStartedActivity();
        // A missing start would mean the module did not begin the check.
        assertNotNull(permission);
        return permission;
    }

    /** The next screen started: the camera is tried and the server answers on other threads. */
    private static Intent next() throws InterruptedException {
        // Reads the next start through FaceScreens.nextScreen on the application.
        return nextScreen(RuntimeEnvironment.getApplication());
    }
}
