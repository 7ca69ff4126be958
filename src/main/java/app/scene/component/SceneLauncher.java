/*
 * Starts the scene flow by storing the config and result callback in static ActivityExtras fields,
 * initializing reporting, and then navigating from the config's context.
 */
package app.scene.component;

import velsaza.ui.ActivityExtras;

import flow.FlowUtils;
import lifecycle.ResultCallback;
import report.ReportManager;

public class SceneLauncher {

    public static void launch(SceneParams config, ResultCallback callback) {
        ActivityExtras.sConfig = config;
        ActivityExtras.sResultCallback = callback;
        ReportManager.getInstance().init(config.getContext(), config);
        FlowUtils.navigate(config.getContext());
    }

}
