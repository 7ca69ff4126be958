package com.garmetro.garvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.upgrade.UpgradeDialog;
import com.didichuxing.omega.sdk.Omega;
import app.upgrade.core.UpgradeManager;
import com.garmetro.garvilix.upgrade.UpgradeDialogFragment;
import upgrade.dialog.UpgradeDialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen before the backend answers: its tabs from the app's home_tab.json; a page's colour broadcast;
 * its upgrade check against the backend stand-in, whose dialog stays on back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void clearBackend() {
        AppBackend.closeScreens();
        UpgradeDialogManager.getInstance().dismissCurrentDialog();
        UpgradeManager.instance = null;
        AppBackend.stop();
        System.clearProperty("garvilix.upgrade.version");
        System.clearProperty("garvilix.upgrade.force");
    }

    @Test
    public void withoutAnAnswerTheTabsComeFromTheAppsTabFile() {
        // nothing listens there: the tab request fails
        System.setProperty("garvilix.backend", "http://127.0.0.1:1");
        MainActivity main = AppBackend.open(MainActivity.class, null).get();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            tabs.add(((TextView) main.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.content)).getText().toString());
        }
        assertEquals(List.of("首页", "用车", "服务", "我的"), tabs);
    }

    /**
     * Signed in on a phone where the app's notifications are off (from target 33 until it holds
     * POST_NOTIFICATIONS, which the app never asks for), the main screen prompts after 5 s; its button
     * opens the app's notification settings, whose switch is that permission: the system turns it on
     * only for an app whose manifest declares it. Turned on, the next sign-in prompts no more.
     */
    @Test
    public void signedInWithNotificationsOffThePromptsSettingsTurnThemOn() throws Exception {
        System.setProperty("garvilix.backend", "http://127.0.0.1:1");
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        shadowOf(notifications).setNotificationsEnabled(false);
        MainActivity main = AppBackend.open(MainActivity.class, null).get();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        android.app.AlertDialog prompt = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(main).clearNextStartedActivities();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());

        shadowOf(notifications).setNotificationsEnabled(AppBackend.declares(android.Manifest.permission.POST_NOTIFICATIONS));
        org.robolectric.shadows.ShadowDialog.reset();
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout(true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPagesNavbarColourBroadcastRecoloursItsTab() {
        System.setProperty("garvilix.backend", "http://127.0.0.1:1");
        MainActivity main = AppBackend.open(MainActivity.class, null).get();
        Intent intent = new Intent(MainActivity.ACTION_NAVBAR_COLOR_CHANGE);
        intent.putExtra("data", "{\"color\":\"#FF0000\",\"tabType\":\"2\"}");
        LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        assertEquals("#FF0000", MainActivity.getTabResources(main).getColor("2"));
    }

    /** A colour Android can't read is not kept for its tab, whose selection would read it. */
    @Test
    public void aPagesNavbarColourThatIsNoColourLeavesItsTabsColour() {
        System.setProperty("garvilix.backend", "http://127.0.0.1:1");
        MainActivity main = AppBackend.open(MainActivity.class, null).get();
        String before = MainActivity.getTabResources(main).getColor("2");
        Intent intent = new Intent(MainActivity.ACTION_NAVBAR_COLOR_CHANGE);
        intent.putExtra("data", "{\"color\":\"#FF00\",\"tabType\":\"2\"}");
        LocalBroadcastManager.getInstance(main).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        assertEquals(before, MainActivity.getTabResources(main).getColor("2"));
    }

    /** The stand-in's latest version is the app's own (its BuildConfig's): the main screen's check offers nothing. */
    @Test
    public void theUpgradeCheckOffersNothingForTheAppsOwnVersion() throws Exception {
        int tracked = Omega.events().size();
        MainActivity main = openWithLatestVersion(String.valueOf(app.main.BuildConfig.VERSION_CODE));
        AppBackend.awaitTicking("the upgrade check", () -> Omega.events().subList(tracked, Omega.events().size())
                .stream().anyMatch(e -> e.startsWith("appupdate_request_start")));
        AppBackend.await("the check's answer", () -> !UpgradeManager.getInstance().initializing);
        ShadowLooper.idleMainLooper();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("upgrade"));
    }

    /** Opened as the start opens it, the main screen checks for an upgrade and shows the newer version the stand-in offers. */
    @Test
    public void theUpgradeCheckShowsTheDialogForANewerVersion() throws Exception {
        int tracked = Omega.events().size();
        MainActivity main = openWithLatestVersion("99");
        AppBackend.await("the upgrade dialog", () -> main.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("upgrade");
        assertTrue(shown instanceof UpgradeDialogFragment);
        assertEquals("v99", UpgradeDialogFragment.getUpgradeInfo((UpgradeDialogFragment) shown).versionName);
        // the offer is tracked with the answer's version id and update type
        String offer = Omega.events().subList(tracked, Omega.events().size()).stream()
                .filter(e -> e.startsWith("appupdate_request_need_update")).findFirst().orElse("");
        assertTrue(offer, offer.contains("version_id=99") && offer.contains("update_type=1"));
        // the app's dialog stays on back
        UpgradeDialogFragment dialog = (UpgradeDialogFragment) shown;
        assertTrue(dialog.getDialog() instanceof UpgradeDialog);
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());
        // its upgrade button starts the download, told in the notification the app describes
        dialog.getDialog().findViewById(R.id.btn_positive).performClick();
        Notification note = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Garvilix 新版本", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新版本下载中", note.extras.getString(Notification.EXTRA_TEXT));
        // the package's length comes from the server's HEAD answer: the download ends at the
        // package's checksum (code 7, its algorithm hidden), not at a length of -1
        AppBackend.await("the downloaded package's check", () -> Omega.events().subList(tracked, Omega.events().size())
                .stream().anyMatch(e -> e.startsWith("appupdate_patch_fail") && e.contains("error_code=7")));
    }

    /** A newer version the server forces: its dialog has no 以后再说, and its upgrade button keeps it up with the download's progress. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text wraps as on a phone
    public void aForcedUpgradeCannotBePutOff() throws Exception {
        System.setProperty("garvilix.upgrade.force", "true");
        MainActivity main = openWithLatestVersion("99");
        AppBackend.await("the upgrade dialog", () -> main.getSupportFragmentManager().findFragmentByTag("upgrade") != null);
        UpgradeDialogFragment dialog = (UpgradeDialogFragment) main.getSupportFragmentManager().findFragmentByTag("upgrade");
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btn_negative).getVisibility());
        // the server's release notes are long: they took the window and squeezed 立即升级 at its end (15 px)
        View upgrade = dialog.getDialog().findViewById(R.id.btn_positive);
        assertTrue(AppBackend.onScreen(upgrade) && upgrade.getHeight() >= upgrade.getMinimumHeight());
        upgrade.performClick();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.upgrade_dialog_progress_layout).getVisibility());
    }

    /** The main screen opened as the start opens it, against the stand-in whose latest version is the one given. */
    private static MainActivity openWithLatestVersion(String version) throws java.io.IOException {
        AppBackend.serve();
        System.setProperty("garvilix.upgrade.version", version);
        // the phone's free storage: the check wants room for the package
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        UpgradeManager.instance = null;
        return AppBackend.open(MainActivity.class, null).get();
    }
}
