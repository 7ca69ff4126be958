package velsaza.ui;

import app.scene.component.SceneParams;
import lifecycle.ResultCallback;

/**
 * Static fields are shared across the process; VelsaZaUrls reads sConfig, and null there selects
 * the public base URL.
 */
public class ActivityExtras {
    public static final String FINISH_ACTION = "ACTIVITY_FINISH_ACTION";
    public static final String COMPONENT_NAME = "component_name";
    public static final String COMPONENT = "component";
    public static final String RESULT_PARAMS = "result_params";

    public static final int REQUEST_CODE_FIRST = 100;
    public static final int REQUEST_CODE_SECOND = 101;
    public static SceneParams sConfig;
    public static ResultCallback sResultCallback;

    /**
     * The launch arguments of the scene in sConfig, in the order a procedure bundler takes them:
     * the token, the data and the params; null while no scene was launched.
     */
    public static final class LaunchArgs {
        public static String getParams() {
            return sConfig == null ? null : sConfig.getToken();
        }

        public static String getExtras() {
            return sConfig == null ? null : sConfig.getData();
        }

        public static org.json.JSONObject getOptions() {
            return sConfig == null ? null : sConfig.getParams();
        }
    }
}
