package app.scene.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A great-wall scene started through SceneLauncher2: the gateway (backend stand-in) lists the
 * scene's component, ComponentFlow initialises it through the gateway and runs it (the bottom
 * dialog with the gateway's texts), its result is committed and the scene's end reported.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneLauncher2Test {

    private Integer code;
    private JSONObject data;

    @Rule
    public final ExternalResource backend = AppBackend.standIn();

    private Dialog start(String scene) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("compId", scene);
        new SceneLauncher2(activity).startScene(bundle, (resultCode, result) -> {
            code = resultCode;
            data = result;
        });
        AppBackend.await("the scene's first component", () -> code != null || ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sceneRunsItsComponentAndEndsWithZeroWhenConfirmed() throws Exception {
        Dialog dialog = start("velsaza_notice");

        assertTrue(dialog.isShowing());
        assertEquals("安全提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("确认", ((TextView) dialog.findViewById(R.id.confirm_btn)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();

        AppBackend.await("the scene's end", () -> code != null);
        assertEquals(0, (int) code);
        assertEquals(0, data.length());
    }

    @Test
    public void dismissedComponentStopsTheSceneWithTwo() throws Exception {
        Dialog dialog = start("velsaza_notice");

        dialog.cancel();

        AppBackend.await("the scene's end", () -> code != null);
        assertEquals(2, (int) code);
        assertEquals("component BOTTOM_DIALOG stop", data.getString("msg"));
    }

    @Test
    public void sceneWithNothingToRunEndsWithZeroAtOnce() throws Exception {
        assertEquals(null, start("unknown_scene"));

        assertEquals(0, (int) code);
        assertEquals(null, data);
    }
}
