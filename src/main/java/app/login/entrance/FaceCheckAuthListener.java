package app.login.entrance;

import android.content.Context;
import android.os.Bundle;

import com.didi.unifylogin.listener.LoginListeners;

import app.factories.ProviderLoader;
import app.login.listener.model.LoginParams;
import app.login.state.LoginLogger;
import lifecycle.LifecycleListener;
import lifecycle.Module;

/**
 * The face check that sign-in asks for (face sign-in, a new number that needs the owner's face):
 * the app's face module (registered as "FACE") checks the face of the server's session; its code
 * goes back to the sign-in screen (0 passed).
 */
public class FaceCheckAuthListener implements LoginListeners.AuthListener {
    static final String FACE_ALIAS = "FACE";

    public final Context context;

    public FaceCheckAuthListener(Context context) {
        this.context = context.getApplicationContext();
    }

    /** params: the server's access token as title, its session id as name, the scene's code. */
    @Override
    public void authenticate(Object params, LoginListeners.FaceListener listener) {
        LoginParams request = (LoginParams) params;
        Module face = ProviderLoader.loadWithAlias(Module.class, FACE_ALIAS).getFirst();
        if (face == null) {
            LoginLogger.log("face check not available");
            listener.onFaceResult(-1);
            return;
        }
        Bundle args = new Bundle();
        args.putString("token", request.getTitle());
        args.putString("sessionId", request.getName());
        args.putInt("bizCode", request.getCode());
        face.init(context, args, (code, data) -> {
            face.onDestroy();
            listener.onFaceResult(data == null ? -1 : data.optInt("code", -1));
        });
        // the check starts once its module is resumed
        if (face instanceof LifecycleListener) {
            ((LifecycleListener) face).onResume();
        }
    }
}
