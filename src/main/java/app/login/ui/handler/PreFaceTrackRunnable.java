/*
 * Runnable that starts face verification with the fragment's context and root view each time it
 * runs.
 */
package app.login.ui.handler;

import com.didi.unifylogin.view.PreFaceFragment;

import app.login.state.FaceVerifier;

public class PreFaceTrackRunnable implements Runnable {

    public final PreFaceFragment fragment;

    public PreFaceTrackRunnable(PreFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FaceVerifier.verify(fragment.context, fragment.rootView);
    }
}
