/*
 * Static entry point and shared state for the flow. init stores the debug settings, the style and
 * the result listener, then either starts the permission activity or reports CODE_PARAM_INVALID.
 * finishWithCode delivers a result only once: it clears the listener, so later calls only report
 * event "1002".
 */
package cysaro.gauze;

import androidx.annotation.NonNull;

import app.config2.AppContextHolder;
import app.galnozo.report.LogReportManager;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.diface.gauze.DiFaceGauzeConfig;
import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;

public final class CysaRoGalnozo {
    /**
     * The single static listener; it is null before init and after the first result is delivered.
     */
    public static GalnozoCallback listener;

    // 是否调试模式
    public static boolean debugMode;

    // 测试环境
    public static String debugEnv = "";

    public static int style = 0;

    public static int getStyle() {
        return style;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static String getDebugEnv() {
        return debugEnv;
    }

    public static final void init(@NonNull DiFaceGauzeConfig config,
            @NonNull GalnozoCallback listener){
        AppContextHolder.init(config.getContext());
        CysaRoGalnozo.debugMode = config.isDebug();
        CysaRoGalnozo.debugEnv = config.getDebugEnv();
        CysaRoGalnozo.style = config.getStyle();
        SystemUtil.init(config.getContext());

        CysaRoGalnozo.listener = listener;
        // With no listener the flow does not start at all, since no result could be delivered.
        if (CysaRoGalnozo.listener == null) {
            return;
        }
        if (config != null && config.validate()) {
            LogReportManager.getInstance().init(config.getContext(), config);
            DiFaceGauzePermissionActivity.start(config.getContext(), config);
            return;
        }
        listener.onResult(GalnozoCallback.CODE_PARAM_INVALID);
    }

    public static void finishWithCode(int code) {
        // Clearing the listener means repeat calls, e.g. a cancel after an OK, reach only the
        // report and never onResult.
        if (listener != null) {
            listener.onResult(code);
            listener = null;
        }
        LogReportManager.getInstance().report("1002", code);
    }
}
