/*
 * Opens the permission screen with an ordered map of descriptions to permission names, lays out
 * its list by hand and reads each row's status text. Changing the granted set on the shadow
 * application and running the activity back through restart and resume shows that the screen reads
 * the states again when it returns to the front.
 */
package com.garvilix.privacy.common.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvilix.privacy.common.R;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** The permission screen lists each permission with whether it is on, and reads it again on return. */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerActivityTest {

    @Test
    public void listsEachPermissionWithItsStateAndRefreshesOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        // LinkedHashMap keeps insertion order, so row 0 is the camera and row 1 is location.
        Map<PermissionDescription, String> map = new LinkedHashMap<>();
        map.put(new PermissionDescription("相机", "扫码时使用"), Manifest.permission.CAMERA);
        // A null subtitle, which the test expects to hide row 1's subtitle view.
        map.put(new PermissionDescription("位置", null), Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Intent intent = new Intent(app, PermissionManagerActivity.class).putExtra("data", new PermissionData(map));
        ActivityController<PermissionManagerActivity> controller =
                Robolectric.buildActivity(PermissionManagerActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Robolectric does not lay out a RecyclerView on its own; without this, getChildAt would
        // find no rows.
        layout(list);
        assertEquals("已开启", status(list, 0));
        assertEquals("未开启", status(list, 1));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.subtitleTv).getVisibility());

        // allowed in the system settings, then back to the screen
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The stop, restart and resume cycle of coming back from the system settings, after which
        // the screen must read the states again.
        controller.pause().stop().restart().start().resume();
        layout(list);
        assertEquals("已开启", status(list, 1));
    }

    private static void layout(RecyclerView list) {
        // Exact specs give the list a fixed phone-sized area, so both rows are bound as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static String status(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.statusTv)).getText().toString();
    }
}
