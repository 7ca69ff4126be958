package com.didi.unifylogin.view;

import static com.didi.unifylogin.view.SignInScreensTest.top;
import static com.didi.unifylogin.view.SignInScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.garmetro.garvilix.R;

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

import app.login.store.LoginStore;
import backend.StandInServer;
import login.api.LoginManager;

/**
 * Face sign-in from the password screen: the face screen, the server's face session, the app's
 * face check (through the login registry's face listener that the app sets up at start), then
 * sign-in once the face has passed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceSignInTest {
    static final String CELL = "13900139011";

    @Before
    public void setUp() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clearUserInfo();
        System.clearProperty("camera.picture");
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void faceSignIn_theFaceCheckOfTheServersSessionSignsIn() throws Exception {
        new SignInScreensTest().signInByCode(CELL);
        SignInScreensTest.setPasswordOnTheAccountScreen("secret12");
        LoginStore.getInstance().clearUserInfo();
        System.setProperty("camera.picture", facePicture().getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(CELL);
        activity.findViewById(R.id.btn_next).performClick();
        // the way offered beside the password (the English layout's view on an English device)
        waitFor(() -> top(activity) instanceof LoginPasswordFragment
                && activity.findViewById(R.id.tv_unify_login_change_way_en).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_unify_login_change_way_en).performClick();
        waitFor(() -> top(activity) instanceof PreFaceFragment);
        activity.findViewById(R.id.btn_next).performClick();

        Robolectric.buildActivity(PermissionActivity.class, nextScreen(app)).setup();
        DFPreGuideAct guide = Robolectric.buildActivity(DFPreGuideAct.class, nextScreen(app)).setup().get();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        findButton(guide.getWindow().getDecorView()).performClick();
        // the guide's answer names the liveness screen, which takes the camera's picture
        DiFaceFppBioassayActivity liveness = Robolectric.buildActivity(DiFaceFppBioassayActivity.class, nextScreen(app)).setup().get();
        findButton(liveness.getWindow().getDecorView()).performClick();
        waitFor(() -> LoginManager.getInstance().isLoggedIn());
        assertEquals(CELL, LoginManager.getInstance().getPhone());
    }

    static Intent nextScreen(Application app) throws InterruptedException {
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

    static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static File facePicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 190, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        File file = File.createTempFile("face", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }
}
