/*
 * Checks, on a Robolectric activity, that showNavDialog shows a visible row for each installed map
 * package and hides the others, and that clicking a row starts an intent for that app and closes
 * the dialog. phoneWith builds the activity and passes each package name to AppBackend.installApp
 * before the dialog is requested. The Baidu row is expected to send BD-09 coordinates tagged
 * bd09ll, the Amap row passes the given latitude and longitude through as written, and a phone
 * with none of the packages gets no dialog.
 */
package map.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garvilix.nav.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The navigation dialog a page opens: one row per installed map app, each opening a drive there. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDialogHelperTest {

    private Activity phoneWith(String... packages) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String name : packages) {
            com.garmetro.garvilix.AppBackend.installApp(name);
        }
        return activity;
    }

    @Test
    public void theBaiduRowOpensADriveToTheDestinationInBaiduCoordinates() throws Exception {
        Activity activity = phoneWith(MapPackageNames.baiduMapPackage, MapPackageNames.amapPackage);
        NavigationDialogHelper.showNavDialog(activity, null, "dest", 0, 0, 39.9, 116.4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.baiduLayout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gaodeLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tencentLayout).getVisibility());

        dialog.findViewById(R.id.baiduLayout).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapPackageNames.baiduMapPackage, started.getPackage());
        Uri uri = started.getData();
        assertEquals("baidumap", uri.getScheme());
        // Takes the destination up to the first '|', drops the 'latlng:' prefix and splits on the
        // comma, so 'latlng:39.906,116.4065|...' gives {'39.906', '116.4065'}.
        String[] latLng = uri.getQueryParameter("destination").split("\\|")[0].substring("latlng:".length()).split(",");
        // BD-09 lies about 0.006 north and 0.0065 east of the GCJ-02 point around Beijing
        assertEquals(39.906, Double.parseDouble(latLng[0]), 0.001);
        assertEquals(116.4065, Double.parseDouble(latLng[1]), 0.001);
        assertEquals("bd09ll", uri.getQueryParameter("coord_type"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPhoneWithoutMapAppsGetsNoDialogTheAmapRowKeepsTheCoordinates() throws Exception {
        NavigationDialogHelper.showNavDialog(phoneWith(), null, "dest", 0, 0, 39.9, 116.4);
        // Null means no dialog has been shown in this test so far, since Robolectric clears its
        // record of dialogs between tests.
        assertNull(ShadowDialog.getLatestDialog());

        Activity activity = phoneWith(MapPackageNames.amapPackage, MapPackageNames.tencentMapPackage);
        NavigationDialogHelper.showNavDialog(activity, null, "dest", 0, 0, 39.9, 116.4);
        // getLatestDialog now returns the second phone's dialog, and the Tencent row shows because
        // its package was installed for this phone.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tencentLayout).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.gaodeLayout).performClick();
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("amapuri", uri.getScheme());
        // The values are compared as strings, so the Amap row must pass the input on with no
        // conversion or reformatting: 39.9 stays '39.9'.
        assertEquals("39.9", uri.getQueryParameter("dlat"));
        assertEquals("116.4", uri.getQueryParameter("dlon"));
    }
}
