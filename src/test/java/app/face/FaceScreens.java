package app.face;

import com.garmetro.garvilix.AppBackend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import backend.FaceRoutes;

/** What the face flows' tests share: the next screen a flow starts, a screen's button or text, the dialog shown, a face picture for the camera stand-in and on the face server's record. */
public final class FaceScreens {

    private FaceScreens() {
    }

    public static Intent nextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no screen started");
    }

    /**
     * A face check the app has started, run as the person runs it: the camera permission screen,
     * the guide's button, then the liveness screen's capture; the liveness screen.
     */
    public static DiFaceFppBioassayActivity capture(Application app) throws InterruptedException {
        Robolectric.buildActivity(PermissionActivity.class, nextScreen(app)).setup();
        DFPreGuideAct guide = Robolectric.buildActivity(DFPreGuideAct.class, nextScreen(app)).setup().get();
        findButton(guide.getWindow().getDecorView()).performClick();
        DiFaceFppBioassayActivity liveness = Robolectric.buildActivity(DiFaceFppBioassayActivity.class, nextScreen(app)).setup().get();
        findButton(liveness.getWindow().getDecorView()).performClick();
        return liveness;
    }

    /**
     * The latest dialog showing that has a button (a loading dialog has none), once the screens
     * the flow runs have shown one.
     */
    public static Dialog shownDialog() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int d = shown.size() - 1; d >= 0; d--) {
                Dialog dialog = shown.get(d);
                if (dialog.isShowing() && findButton(dialog.getWindow().getDecorView()) != null) {
                    return dialog;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog shown");
    }

    public static Button findButton(View view) {
        return findButton(view, null);
    }

    /** The first button under view with that text (any button when text is null). */
    public static Button findButton(View view, String text) {
        return findView(view, Button.class, text);
    }

    /** The first view of that type under view showing that text (any such view when text is null). */
    public static <T extends TextView> T findView(View view, Class<T> type, String text) {
        return type.cast(AppBackend.find(view, v -> type.isInstance(v)
                && (text == null || text.contentEquals(((TextView) v).getText()))));
    }

    /** Puts the picture on the face server's record as the person's (by token) photo. */
    public static void photoOnRecord(String token, File picture) throws Exception {
        FaceRoutes.setPhotoOnRecord(token, Files.readAllBytes(picture.toPath()));
    }

    /** The camera's picture is a face, the same as the photo the face server has on record for the token. */
    public static File cameraFaceOnRecord(String token) throws Exception {
        File face = facePicture();
        System.setProperty("camera.picture", face.getPath());
        photoOnRecord(token, face);
        return face;
    }

    public static File facePicture() throws Exception {
        return facePicture(Color.rgb(230, 190, 160));
    }

    /** A face picture of that colour (another person's face than facePicture's). */
    public static File facePicture(int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        File file = File.createTempFile("face", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
