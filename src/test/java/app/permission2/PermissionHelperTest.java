/*
 * Drives PermissionHelper through a camera request. It checks that the tip dialog is shown, that
 * PermissionRequestActivity asks the system, and that the system's result is reported to a
 * callback. The system's answer is simulated by calling onRequestPermissionsResult on the request
 * activity that the helper started. Answers logs every granted or denied permission as text, so
 * the tests can assert the outcome and its order.
 */
package app.permission2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.didichuxing.didiam.foundation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sdk.permission.request.api.PermissionRequestActivity;
import sdk.permission.request.api.callback.PermissionCallback;
import sdk.permission.request.api.model.Permission;

/** Asking for a permission with the tip dialog, and reporting the system's answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    static final String[] CAMERA = {Manifest.permission.CAMERA};
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deniedPermissionIsReportedAndNotAskedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        // The tip texts are paired with the permissions, one text per permission name.
        PermissionHelper.Companion.requestPermissions(activity, CAMERA, new String[]{"扫码需要相机"}, answers);

        // The tip dialog is shown while the request screen is started, before the system answers.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("扫码需要相机", ((TextView) tip.findViewById(R.id.tipsTv)).getText().toString());
        PermissionRequestActivity request = systemRequest(CAMERA);
        // Request code 1 is the code the request activity is answered with here. A denial is
        // reported through onDenied, and the tip dialog is closed.
        request.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("denied " + Manifest.permission.CAMERA, answers.log.get(0));
        assertFalse(tip.isShowing());

        // denied before: the system is not asked again and the answer comes at once
        Answers again = new Answers();
        // After a denial, a second request starts no screen, and the denial is reported
        // immediately.
        PermissionHelper.Companion.requestPermissions(activity, CAMERA, new String[]{"扫码需要相机"}, again);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("denied " + Manifest.permission.CAMERA, again.log.get(0));
    }

    @Test
    public void grantedPermissionIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answers answers = new Answers();
        PermissionHelper.Companion.requestPermissions(activity, CAMERA, new String[]{"扫码需要相机"}, answers);
        PermissionRequestActivity request = systemRequest(CAMERA);
        // The permission is granted in the application before the result arrives, so hasPermission
        // sees it afterwards.
        shadowOf(app).grantPermissions(CAMERA);
        request.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals("granted " + Manifest.permission.CAMERA, answers.log.get(0));
        assertTrue(PermissionHelper.Companion.hasPermission(activity, Manifest.permission.CAMERA));
        // Once it has reported the result, the request screen finishes.
        assertTrue(request.isFinishing());
    }

    /**
     * Takes the started request screen and checks that it asked the system for exactly the given
     * permission names, in order, before returning it.
     */
    private PermissionRequestActivity systemRequest(String[] names) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), next.getComponent().getClassName());
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(request).getLastRequestedPermission();
        assertArrayEquals(names, asked.requestedPermissions);
        // The system's own permission dialog is taken off the started-activity queue, so later
        // checks such as assertNull see only screens the helper started.
        shadowOf(app).getNextStartedActivity(); // the system's own permission dialog
        return request;
    }

    /**
     * Records each reported permission as "granted name" or "denied name", in the order the
     * callbacks arrive.
     */
    static final class Answers implements PermissionCallback {
        final List<String> log = new ArrayList<>();

        @Override
        public void onGranted(Permission[] permissions) {
            for (Permission p : permissions) log.add("granted " + p.permissionName);
        }

        @Override
        public void onDenied(Permission[] permissions) {
            for (Permission p : permissions) log.add("denied " + p.permissionName);
        }
    }
}
