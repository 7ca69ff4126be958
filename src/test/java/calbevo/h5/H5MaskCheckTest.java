package calbevo.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import backend.StandInServer;

/** The mask check a page asks for through the face bridge: its screen, the gateway's check, the code back to the page. */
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
    public void aCheckedPictureEndsTheCheckWithOkForThePage() throws Exception {
        System.setProperty("camera.picture", picture(true).getPath());
        DiFaceGauzePermissionActivity screen = openCheck("m-1");
        button(screen, "Start").performClick();
        await(screen);
        assertEquals("m-1", answer.getString("sessionId"));
        assertEquals(0, answer.getInt("faceResultCode"));
    }

    @Test
    public void aPictureToTakeAgainWaitsAndACancelEndsTheCheck() throws Exception {
        System.setProperty("camera.picture", picture(false).getPath());
        DiFaceGauzePermissionActivity screen = openCheck("m-2");
        button(screen, "Start").performClick();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(answer);
        button(screen, "Cancel").performClick();
        assertEquals(102, answer.getInt("faceResultCode"));
    }

    @Test
    public void aCheckWithoutATokenIsRefusedBeforeAnyScreen() throws Exception {
        new H5FaceBridge(RuntimeEnvironment.getApplication()).detectMask(
                new JSONObject().put("sessionId", "m-3"), args -> answer = (JSONObject) args[0]);
        assertEquals(101, answer.getInt("faceResultCode"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private DiFaceGauzePermissionActivity openCheck(String session) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new H5FaceBridge(app).detectMask(new JSONObject().put("sessionId", session).put("token", "t").put("bizCode", "7"),
                args -> answer = (JSONObject) args[0]);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DiFaceGauzePermissionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DiFaceGauzePermissionActivity.class, next).setup().get();
    }

    private void await(android.app.Activity screen) throws InterruptedException {
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Button button(android.app.Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static File picture(boolean image) throws Exception {
        byte[] bytes = {1, 2, 3};
        if (image) {
            Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(230, 190, 160));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            bytes = out.toByteArray();
        }
        File file = File.createTempFile("mask", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return file;
    }
}
