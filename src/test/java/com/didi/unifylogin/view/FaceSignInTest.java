/*
 * Drives a face sign-in from end to end. A code sign-in and a password set on the account screen
 * give the number an account with a password, and clearing the local user info signs it out. A new
 * sign-in flow then goes from the password screen to the face screen. The camera permission and
 * the camera.picture property are set before the face screens run. photoOnRecord ties the
 * session's token to that same picture, so the liveness screen's button passes the face check and
 * the login activity finishes signed in. The second test checks that the face screen's other-way
 * link returns to the password screen.
 */
package com.didi.unifylogin.view;

import static app.face.FaceScreens.nextScreen;
import static app.face.FaceScreens.findButton;
import static app.face.FaceScreens.facePicture;
import static app.face.FaceScreens.photoOnRecord;
import static com.didi.unifylogin.view.SignInScreensTest.top;
import static com.didi.unifylogin.view.SignInScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didichuxing.diface.DiFaceParam;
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


import app.global.UserSessionUtil;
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
    /**
     * The number whose account the first test creates, signs in with and then expects as the
     * signed-in phone.
     */
    static final String CELL = "13900139011";

    @Before
    public void setUp() throws Exception {
        // start(0) returns the address the server listens on. It goes into garvilix.backend before
        // init runs, so the login calls made after it go to this server.
        System.setProperty("garvilix.backend", StandInServer.start(0));
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Both account stores are cleared so the next test starts signed out. The picture path is
        // dropped, and the server is stopped before its address property is removed.
        LoginStore.getInstance().clearUserInfo();
        UserSessionUtil.clearUserInfo();
        System.clearProperty("camera.picture");
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void faceSignIn_theFaceCheckOfTheServersSessionSignsIn() throws Exception {
        new SignInScreensTest().signInByCode(CELL);
        SignInScreensTest.setPasswordOnTheAccountScreen("secret12");
        // Signs out locally after the password is set, so typing the number below opens the
        // password screen and the isLoggedIn check before the face step starts from false.
        LoginStore.getInstance().clearUserInfo();
        java.io.File face = facePicture();
        // The camera reads its picture from this path. The same file is put on record for the
        // session below, which is what makes the face check match.
        System.setProperty("camera.picture", face.getPath());
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any face screen is built, so the permission screen finds the camera
        // already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(CELL);
        // For a number with a password, the next button leads to LoginPasswordFragment, which is
        // what the wait below expects.
        activity.findViewById(R.id.btn_next).performClick();
        // the way offered beside the password (the English layout's view on an English device)
        waitFor(() -> top(activity) instanceof LoginPasswordFragment
                && activity.findViewById(R.id.tv_unify_login_change_way_en).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_unify_login_change_way_en).performClick();
        // The change-way link on the password screen opens the face screen.
        waitFor(() -> top(activity) instanceof PreFaceFragment);
        // Starts the face flow outside OneLoginActivity. nextScreen(app) takes the intent that the
        // previous screen started, so the screens must be built in the order permission, guide,
        // liveness.
        activity.findViewById(R.id.btn_next).performClick();

        Robolectric.buildActivity(PermissionActivity.class, nextScreen(app)).setup();
        DFPreGuideAct guide = Robolectric.buildActivity(DFPreGuideAct.class, nextScreen(app)).setup().get();
        // the person of the session's token has this face on record
        photoOnRecord(((DiFaceParam) guide.getIntent().getSerializableExtra(DFPreGuideAct.KEY_PARAM)).getToken(), face);
        // Checked before the face step, so the sign-in seen at the end can only come from the face
        // check.
        assertFalse(LoginManager.getInstance().isLoggedIn());
        findButton(guide.getWindow().getDecorView()).performClick();
        // the guide's answer names the liveness screen, which takes the camera's picture
        DiFaceFppBioassayActivity liveness = Robolectric.buildActivity(DiFaceFppBioassayActivity.class, nextScreen(app)).setup().get();
        // The liveness screen's button hands the camera's picture to the check, and the check's
        // pass finishes the sign-in back in OneLoginActivity.
        findButton(liveness.getWindow().getDecorView()).performClick();
        // Both conditions must hold: the account is signed in, and the login activity is closing.
        waitFor(() -> LoginManager.getInstance().isLoggedIn() && activity.isFinishing());
        // The signed-in phone is the number typed on the phone screen.
        assertEquals(CELL, LoginManager.getInstance().getPhone());
    }

    @Test
    public void faceScreen_offersThePasswordAgainAndItsLinkGoesBackToThePasswordScreen() throws Exception {
        // passwordScreenOf signs in by code, sets the password, signs out and types the number
        // again, returning the activity on its password screen.
        OneLoginActivity activity = new SignInScreensTest().passwordScreenOf("13900139012", "secret12");
        // The change-way link can become visible after the password screen is already on top, so
        // the test waits for it before tapping.
        waitFor(() -> activity.findViewById(R.id.tv_unify_login_change_way_en).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_unify_login_change_way_en).performClick();
        waitFor(() -> top(activity) instanceof PreFaceFragment);
        // the phone screen's role choice (password) is the other way the face screen offers
        TextView otherWay = activity.findViewById(R.id.pre_face_other_way_text);
        // The face screen shows the password as the other way, with the string that names password
        // sign-in.
        assertEquals(View.VISIBLE, otherWay.getVisibility());
        assertEquals(activity.getString(R.string.login_unify_use_password_login), otherWay.getText().toString());
        otherWay.performClick();
        // Tapping the other way puts the password screen back on top.
        waitFor(() -> top(activity) instanceof LoginPasswordFragment);
    }
}
