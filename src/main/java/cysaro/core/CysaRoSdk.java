package cysaro.core;

import androidx.annotation.NonNull;

import app.config2.AppConfigManager;
import sdk.face.base.env.ContextHolder;
import sdk.face.base.util.SdkSetup;
import app.face.manager.FaceConfig;
import app.face.manager.FaceSdk;
import app.face.report.FaceSession;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.jsbridge.DiFaceDetectionModule;

import sdk.hybrid.ModuleManager;

/**
 * 人脸 sdk 接口
 */
public class CysaRoSdk {
    /**
     * Key name for a face result.
     */
    public static final String KEY_FACE_RESULT = "face_result_key";

    /**
     * 初始化 sdk
     */
    public static void init(@NonNull CysaRoConfig config) {
        // The context is stored first, before any other setup step runs.
        ContextHolder.setContext(config.getAppContext());
        SdkSetup.init();
        FaceSession.getInstance().init(config);
        //配置 sdk 参数
        AppConfigManager.getInstance().setConfig(new ConfigAdapter(config));
        FaceSdk.init(new FaceConfig.Builder()
                .setContext(config.getAppContext())
                .setEnabled(config.getAutoVerify())
                .build());
    }

    /**
     * 实人认证
     */
    public static void verify(@NonNull DiFaceParam param, ResultListener listener) {
        // Hands the request and listener to FaceSession, which drives the flow.
        FaceSession.getInstance().verify(param, listener);
    }

    /** The name part of the callers use for init. */
    public static void initConfig(@NonNull CysaRoConfig config) {
        init(config);
    }

    /**
     * 注册 js bridge module
     */
    public static void registerModule() {
        // Bridge calls name the module by this exact string, so renaming it changes the name they
        // must use.
        ModuleManager.register("DiFaceDetectionModule", DiFaceDetectionModule.class);
    }

    public interface ResultListener extends FaceSession.ResultListener {
        void onResult(DiFaceResult result);
    }
}
