/*
 * Drives the scanner activity through Robolectric, with the camera's frame taken from the picture
 * file named in the "camera.picture" system property and the camera permission granted or denied
 * on the shadow application before each open. Each test opens the scanner by its router path, or
 * through the main screen's scan button in the first test, and waits through the backend helper
 * for an outcome. It then checks what the scanner posted on the event bus, whether it finished,
 * which dialog it showed or which activity it started. The fields posted and postedId hold the
 * answer, and screens lists each open controller so tearDown can close it.
 */
package com.garmetro.xiaojuche.qrcode.scan;

import com.garmetro.garvilix.AppBackend;
import static app.face.FaceScreens.findButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.fragment.RentFragment;
import com.garmetro.garvilix.home.view.HomeTopView;
import com.garmetro.garvilix.weex.CFThanosActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


/**
 * The scanner opened by its route: a scanned app link goes straight back to the caller, a web
 * address is checked by the server first, and what the server refuses shows the scan-failed
 * dialog (scan again, or exit); a weex page's address opens that page, and other text closes the
 * scanner with no answer (a scan the page's bridge starts: FusionBridgeTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanActivityTest {

    /**
     * Every scanner controller a test opens, so that tearDown can take each one down to destroy; a
     * test that destroys one itself removes it from this list first.
     */
    final List<ActivityController<QrCodeScanActivity>> screens = new ArrayList<>();
    /**
     * Text of the last scan result heard; null means the scanner gave no answer, which several
     * tests assert.
     */
    String posted;
    /**
     * Request id carried with that result; only the first test reads it, comparing it against
     * ID_HOME.
     */
    int postedId;

    /**
     * Copies the result event into posted and postedId, the two fields every later assertion and
     * wait condition reads.
     */
    @Subscribe
    public void onResult(EventMsgQRCodeScanResultContainer container) {
        posted = container.theResult;
        postedId = container.theReqId;
    }

    /**
     * The rule is built with this test instance and wraps each test, so tearDown runs inside it
     * and the scanners are destroyed before the rule's own closing step.
     */
    @Rule
    public final ExternalResource backend = AppBackend.standInHearing(this);

    @After
    public void tearDown() {
        // a scanner left open would stay on the app's event bus (it answers sign-in events)
        for (ActivityController<QrCodeScanActivity> screen : screens) {
            // Taken through pause and stop to destroy rather than only finished, so the scanner's
            // teardown code runs.
            screen.pause().stop().destroy();
        }
        // Cleared so a picture path set by open or by the first test does not carry over into
        // later tests.
        System.clearProperty("camera.picture");
    }

    /** The main screen's first tab: its top bar's scan hands the scanned app link to the main screen, which opens it. */
    @Test
    public void theFirstTabsScanButtonHandsTheLinkToTheMainScreenWhichOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            AtomicReference<HomeTopView> top = new AtomicReference<>();
            // Polls until a RentFragment is attached and hands out its top view; if several were
            // attached, the loop keeps the last one found.
            AppBackend.await("the first tab's bar", () -> {
                for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof RentFragment) {
                        top.set(RentFragment.getHomeTopView((RentFragment) f));
                    }
                }
                return top.get() != null;
            });
            // Drains the intents the main screen started by itself, so the next
            // getNextStartedActivity after the click returns the scanner's intent.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the main screen opened itself
            }
            // The picture and the camera permission are set before the click, so the scanner built
            // from the click's intent reads this link straight away instead of asking for the
            // camera.
            System.setProperty("camera.picture", AppBackend.qrPicture("xjcf://priteren/add").getPath());
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            top.get().findViewById(R.id.rent_scan).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // Robolectric records the started intent without launching it, so the test builds the
            // scanner from that intent itself.
            ActivityController<QrCodeScanActivity> scanner = Robolectric.buildActivity(QrCodeScanActivity.class, opened).setup();
            screens.add(scanner);
            AppBackend.await("the scanner's answer", () -> posted != null);
            // The home id in the answer shows the result came from the tab's scan, not from some
            // other caller.
            assertEquals(EventMsgQRCodeScanResultContainer.ID_HOME, postedId);
            AtomicReference<Intent> page = new AtomicReference<>();
            AppBackend.await("the link opened nothing", () -> {
                // compareAndSet keeps the first intent found; each poll consumes the queue, so a
                // later poll would otherwise overwrite it with null.
                page.compareAndSet(null, shadowOf(app).getNextStartedActivity());
                return page.get() != null;
            });
            assertEquals(AddCarActivity.class.getName(), page.get().getComponent().getClassName());
        } finally {
            // the main screen stays on the app's event bus until it is destroyed
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aWebAddressIsCheckedByTheServerThenGoesBack() throws Exception {
        // The posted text is the scanned address unchanged, and the scanner closes once it has
        // answered.
        QrCodeScanActivity screen = scan("https://shop.test/item?id=7");
        assertEquals("https://shop.test/item?id=7", posted);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theFailDialogScansAgainOrLeavesWithoutAnAnswer() throws Exception {
        // An address with no host; the scanner shows the fail dialog, found below by its fragment
        // tag "showScanFailDialog".
        QrCodeScanActivity screen = scan("http:///no-host");
        Fragment refused = screen.getSupportFragmentManager().findFragmentByTag("showScanFailDialog");
        // Buttons are found by their visible labels inside the dialog's decor view, here the
        // scan-again label.
        findButton(((DialogFragment) refused).getDialog().getWindow().getDecorView(), "重新扫码").performClick();
        // the next frame is read and checked again: the server refuses it again
        Fragment again = await(screen);
        assertNotNull(again);
        // A different fragment instance proves a new dialog was shown for the second scan, not the
        // first one found again.
        assertNotSame(refused, again);
        assertFalse(screen.isFinishing());

        // The exit label closes the scanner, and null in posted shows nothing was sent back.
        findButton(((DialogFragment) again).getDialog().getWindow().getDecorView(), "退出").performClick();
        assertTrue(screen.isFinishing());
        assertNull(posted);
    }

    @Test
    public void aCodeThatIsNoAddressClosesTheScannerWithoutAnAnswer() throws Exception {
        QrCodeScanActivity screen = scan("just some text");
        assertTrue(screen.isFinishing());
        assertNull(posted);
    }

    @Test
    public void aWeexPageAddressOpensThatPageWithoutACheck() throws Exception {
        // The defaultJs query value is passed on as the "defaultJs" extra of the CFThanosActivity
        // intent, and nothing is posted.
        QrCodeScanActivity screen = scan("https://shop.test/page?defaultJs=https://shop.test/page.js");
        assertTrue(screen.isFinishing());
        assertNull(posted);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CFThanosActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://shop.test/page.js", page.getStringExtra("defaultJs"));
    }

    @Test
    public void theFlashButtonSwitchesTheTorchWhichGoesOffWhenTheScannerCloses() throws Exception {
        ActivityController<QrCodeScanActivity> controller = open(AppBackend.plainPicture(), true);
        QrCodeScanActivity screen = controller.get();
        ImageView flash = screen.findViewById(com.garmetro.xiaojuche.qrcode.R.id.qr_code_iv_flash_light);
        flash.performClick();
        assertTrue(screen.barcodeView.isTorchOn());
        // getCreatedFromResId names the drawable resource the icon was last set from, so each
        // click's icon change is checked as well as the torch.
        assertEquals(com.garmetro.xiaojuche.qrcode.R.drawable.scan_icon_flashlight_on_def, shadowOf(flash.getDrawable()).getCreatedFromResId());
        flash.performClick();
        assertFalse(screen.barcodeView.isTorchOn());
        assertEquals(com.garmetro.xiaojuche.qrcode.R.drawable.scan_icon_flashlight_off_def, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // Turned on again before the close button, so the final assertion shows that closing, not
        // a click, switches the torch off.
        flash.performClick();
        screen.findViewById(com.garmetro.xiaojuche.qrcode.R.id.qr_code_iv_scanner_close).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // Removed after its own destroy so tearDown does not take this controller down a second
        // time.
        screens.remove(controller);
        assertFalse(screen.barcodeView.isTorchOn());
        assertNull(posted);
    }

    @Test
    public void withoutTheCameraPermissionTheScannerExplainsAsksAndScansOnceGranted() throws Exception {
        QrCodeScanActivity screen = open(AppBackend.qrPicture("xjcf://priteren/add?from=scan"), false).get();
        // Opened with the permission denied: the explaining dialog shows and a camera request is
        // recorded, with no scan yet.
        assertTrue(screen.permissionDialog.isShowing());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertNull(posted);

        // Robolectric never answers the request itself, so the test grants the permission on the
        // application and then calls onRequestPermissionsResult with the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(screen.permissionDialog.isShowing());
        await(screen);
        assertEquals("xjcf://priteren/add?from=scan", posted);
    }

    @Test
    public void aRefusedCameraShowsWhyAndItsButtonLeavesTheScanner() throws Exception {
        QrCodeScanActivity screen = open(AppBackend.qrPicture("xjcf://priteren/add?from=scan"), false).get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The dialog showing before the denial is kept, so the wait below can tell when a
        // different, newer dialog appears.
        Dialog tip = ShadowDialog.getLatestDialog();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppBackend.await("the reason's dialog", () -> ShadowDialog.getLatestDialog() != tip);
        Dialog why = ShadowDialog.getLatestDialog();
        assertTrue(why instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) why).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper by the click, so the scanner's finish is visible
        // to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNull(posted);
    }

    private QrCodeScanActivity scan(String text) throws Exception {
        // open grants the camera, then await blocks until the scanner posts, closes or shows the
        // fail dialog.
        QrCodeScanActivity screen = open(AppBackend.qrPicture(text), true).get();
        await(screen);
        return screen;
    }

    /** The scanner opened by its route, the camera's picture that file. */
    private ActivityController<QrCodeScanActivity> open(File picture, boolean cameraAllowed) {
        // Set before the scanner is built, since the frame is taken from this file.
        System.setProperty("camera.picture", picture.getPath());
        Application app = RuntimeEnvironment.getApplication();
        if (cameraAllowed) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        }
        // Started from the application context; the intent it records is checked to target the
        // scanner before the controller is built from it.
        sdk.router.api.Router.build("/qrscanner/entrance").start(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<QrCodeScanActivity> controller = Robolectric.buildActivity(QrCodeScanActivity.class, opened).setup();
        screens.add(controller);
        return controller;
    }

    /** Waits for the scanner's answer: posted, closed, or the scan-failed dialog (which it returns). */
    private Fragment await(QrCodeScanActivity screen) throws InterruptedException {
        // Three outcomes end the wait: a posted answer, a finishing scanner, or an attached fail
        // dialog.
        AppBackend.await("the scanner's answer", () -> posted != null || screen.isFinishing()
                || (screen.failDialog != null && screen.failDialog.isAdded()));
        // Null when the wait ended on a posted answer or a close rather than on the dialog.
        return screen.getSupportFragmentManager().findFragmentByTag("showScanFailDialog");
    }
}
