/*
 * Checks the install-permission screen. The open helper builds it with an optional package path
 * and asserts it asked for REQUEST_INSTALL_PACKAGES. Each test then feeds it a permission result
 * by hand and looks at what it started or toasted. A grant installs the file through a content URI
 * and finishes; a refusal opens the unknown-sources settings, and returning from there once
 * installs are allowed installs as well.
 */
package com.didichuxing.upgrade.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.upgrade.util.FileUtils2;

/** The upgrade's install-permission screen asks, then installs the downloaded package or opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * The permissions array passed back into onRequestPermissionsResult, matching what open
     * asserts was requested.
     */
    private static final String[] INSTALL = {Manifest.permission.REQUEST_INSTALL_PACKAGES};

    private PermissionActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class);
        // A null path leaves the extra out, which the tip test relies on.
        if (path != null) {
            intent.putExtra(PermissionActivity.EXTRA_INSTALL_FILE_PATH, path);
        }
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, intent).setup();
        PermissionActivity activity = controller.get();
        // Every open asserts that setup already requested this permission, so each test begins
        // with the request outstanding.
        assertEquals(Manifest.permission.REQUEST_INSTALL_PACKAGES,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        return activity;
    }

    private static void assertInstallStarted(Activity activity) {
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package goes out as a content URI, not a file path, under the package-archive type,
        // and the screen finishes after starting it.
        assertEquals("content", install.getData().getScheme());
        assertTrue(activity.isFinishing());
    }

    /** One test: the file provider keeps the first test's files folder for the whole run. */
    @Test
    public void grantedPermissionInstallsRefusedOpensTheSettingsThenInstallsWhenAllowedThere() {
        // Only the file's path is used; the file is created if it is absent.
        File apk = FileUtils2.getOrCreateFile(RuntimeEnvironment.getApplication(), FileUtils2.APK_FILE_NAME);
        PermissionActivity granted = open(apk.getAbsolutePath());
        granted.onRequestPermissionsResult(1001, INSTALL, new int[]{PackageManager.PERMISSION_GRANTED});
        assertInstallStarted(granted);

        PermissionActivity refused = open(apk.getAbsolutePath());
        refused.onRequestPermissionsResult(1001, INSTALL, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(refused).getNextStartedActivity().getAction());
        // Lets the package manager report installs as allowed before the screen is told it has
        // returned from settings.
        shadowOf(refused.getPackageManager()).setCanRequestPackageInstalls(true);
        refused.onActivityResult(1002, Activity.RESULT_OK, null);
        assertInstallStarted(refused);
    }

    @Test
    public void grantedWithoutAPackageShowsTheTip() {
        PermissionActivity activity = open(null);
        activity.onRequestPermissionsResult(1001, INSTALL, new int[]{PackageManager.PERMISSION_GRANTED});
        // Without a path, the grant ends in the failure toast and the screen finishes.
        assertEquals(activity.getString(com.didichuxing.upgrade.R.string.install_failed_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
