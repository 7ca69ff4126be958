/*
 * Module registered under the alias "FACE" that runs face verification across lifecycle calls.
 * init reads the request from a Bundle into a face parameter object, wraps the caller's listener
 * in a result callback, and installs the SDK config. onResume then starts verification with those
 * two fields. init must run before onResume, or verify receives null fields.
 */
package calbevo.launcher;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.diface.DiFaceParam;

import app.upgrade.util.Logger;
import app.factories.annotation.AutoRegister;
import cysaro.core.CysaRoConfig;
import cysaro.core.CysaRoSdk;
import lifecycle.LifecycleAdapter;
import lifecycle.Module;
import lifecycle.ResultCallback;

/**
 * <p>
 * 人脸识别功能模块
 */
@AutoRegister(alias = FacePlugin.FACE_ALIAS, value = Module.class)
public class FacePlugin extends LifecycleAdapter {

    public static final String FACE_ALIAS = "FACE";

    /**
     * Both fields are set by init and read by onResume; they stay null until init runs.
     */
    public DiFaceParam faceParam;
    public CysaRoSdk.ResultListener callback;


    @Override
    public void init(Context context, Bundle bundle, ResultCallback listener) {
        Logger.info("onCreate called, listener======" + listener);
        CysaRoConfig config = new CysaRoConfig.Builder()
                .withAppContext(context.getApplicationContext())
                .withAutoVerify(bundle.getBoolean("debug"))
                .withToken(bundle.getString("debugEnv"))
                .build();
        String token = bundle.getString("token");
        // For absent keys getInt returns 0 and getString returns null, so missing entries pass on
        // as 0 or null rather than failing.
        int bizCode = bundle.getInt("bizCode");
        String sessionId = bundle.getString("sessionId");
        String userInfo = bundle.getString("userInfo");
        String data = bundle.getString("data");
        int colorStyle = bundle.getInt("colorStyle");
        String note1 = bundle.getString("note1");
        String note2 = bundle.getString("note2");
        faceParam = new DiFaceParam();
        faceParam.setToken(token);
        faceParam.setBizCode(bizCode);
        faceParam.setSessionId(sessionId);
        faceParam.setUserInfo(userInfo);
        faceParam.setData(data);
        faceParam.setColorStyle(colorStyle);
        faceParam.setGuideHints(note1, note2);
        callback = new FaceResultCallback(this, listener);
        CysaRoSdk.initConfig(config);
    }

    @Override
    public void onDestroy() {
        Logger.info("onDestroy called======");
    }

    /**
     * Verification starts on every resume, not only the first, so each return to the foreground
     * calls verify again with the same parameters.
     */
    @Override
    public void onResume() {
        Logger.info("onResume called=======");
        CysaRoSdk.verify(faceParam, callback);
    }
}
