/*
 * Wires third-party SDKs into the app once, at startup. Hook adapters are registered with
 * CheckRunnable first. Then the security manager starts with a dispatcher that supplies identity
 * data, and the Omega configurator gets a toggle service. init is synchronized and guarded by the
 * initialized flag. The adapter classes turn requests from the hook interfaces into calls on
 * Apollo toggles, Omega tracking and the network detection manager, and turn results back.
 */
package app.home.util2;

import android.content.Context;

import apollo.core.Apollo;
import apollo.core.ApolloParams;
import apollo.core.ApolloToggle;

import app.hooks.CheckRunnable;
import app.hooks.ConfigProvider;
import app.hooks.GpsTimeoutTask;
import app.hooks.PostTunnelFlagTask;
import app.netdetect.params.DetectionParams;
import app.netdetect.params.DiagnosisParams;
import app.toggle.ToggleServiceImpl;

import com.didi.one.netdetect.DetectionTaskManager;
import com.didi.security.wireless.DAQException;
import com.didi.security.wireless.ISecurityDispatcher;
import com.didi.security.wireless.SecurityManager;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.init.OmegaConfigurator;
import com.garmetro.garvilix.cube.CubeApplication;

import java.util.Map;

public class SdkInitializer {
    public static final String APP_KEY = "";
    public static boolean initialized = false;

    public synchronized static void init() {
        if (initialized) {
            return;
        }
        try {
            registerHooks(CubeApplication.getInstance());
            SecurityManager.initialize(CubeApplication.getInstance(), APP_KEY, securityDispatcher);
            OmegaConfigurator.setToggleService(CubeApplication.getInstance(), new ToggleServiceImpl());
            initialized = true;
        } catch (DAQException dae) {
            dae.printStackTrace();
        }
    }

    /**
     * Static fields are initialized before any static method runs, so this field is already set
     * when init uses it, even though it is declared further down.
     */
    public static final ISecurityDispatcher securityDispatcher = new SecurityDispatcherImpl();

    /**
     * Sends a message built as key, ":" and msg under the tag. For example, key "login" and msg
     * "fail" give "login:fail".
     */
    public static void reportSecurityEvent(String key, int status, String msg, String tag) {
        SecurityManager.report(key + ":" + msg, tag);
    }

    /**
     * Builds the same report format as reportSecurityEvent.
     */
    public static void reportDeviceEvent(String key, int status, String msg, String tag) {
        SecurityManager.report(key + ":" + msg, tag);
    }

    /**
     * Implements GpsTimeoutTask on top of the detection task manager. Each request becomes that
     * library's params object, and the caller's callback is wrapped in an adapter that converts
     * the result back.
     */
    public static class NetDetectService implements GpsTimeoutTask {
        @Override
        public void startDiagnosis(GpsTimeoutTask.DiagnosisRequest diagnosisRequest, GpsTimeoutTask.DetectionCallback<GpsTimeoutTask.DiagnosisResult> detectionCallback) {
            // A diagnosis request carries only its target.
            DiagnosisParams diagnosisParams = new DiagnosisParams();
            diagnosisParams.target = diagnosisRequest.target;
            DetectionTaskManager.getInstance().startDiagnosis(CubeApplication.getInstance(), diagnosisParams, new DetectionStringCallback(this, detectionCallback));
        }

        @Override
        public void startDetection(GpsTimeoutTask.DetectionRequest detectionRequest, GpsTimeoutTask.DetectionCallback<GpsTimeoutTask.DetectionResult> detectionCallback) {
            // Host, probe count and timeout are copied across; the request's other fields are left
            // out.
            DetectionParams detectionParams = new DetectionParams();
            detectionParams.setHost(detectionRequest.host);
            detectionParams.setCount(detectionRequest.count);
            detectionParams.setTimeout(detectionRequest.timeout);
            DetectionTaskManager.getInstance().startDetection(CubeApplication.getInstance(), detectionParams, new DetectionResultCallback(this, detectionCallback));
        }
    }

    /**
     * Serves ConfigProvider lookups from Apollo toggles. A missing toggle gives ConfigItem.EMPTY
     * rather than null, so callers can chain calls without null checks.
     */
    private static class ConfigAdapter implements ConfigProvider {
        public ConfigAdapter() {
        }

        @Override
        public ConfigProvider.ConfigItem getConfig(String str) {
            ApolloToggle toggle = Apollo.getToggle(str);
            if (toggle == null) {
                return ConfigProvider.ConfigItem.EMPTY;
            }
            return new ConfigItemAdapter(toggle);
        }

        @Override
        public ConfigProvider.ConfigItem getConfigWithFlag(String str, boolean flag) {
            // The flag is passed through to Apollo unchanged.
            ApolloToggle toggleWithFlag = Apollo.getToggleWithFlag(str, flag);
            if (toggleWithFlag == null) {
                return ConfigProvider.ConfigItem.EMPTY;
            }
            return new ConfigItemAdapter(toggleWithFlag);
        }

        /**
         * Wraps one toggle, delegating each ConfigItem call to it.
         */
        static class ConfigItemAdapter implements ConfigProvider.ConfigItem {
            public ApolloToggle item;

            public ConfigItemAdapter(ApolloToggle apolloToggle) {
                this.item = apolloToggle;
            }

            @Override
            public boolean isEnabled() {
                return this.item.isEnabled();
            }

            @Override
            public ConfigProvider.ConfigValues getValues() {
                ApolloParams params = this.item.getParams();
                // When the toggle has no params, ConfigValues.EMPTY is returned rather than null.
                if (params == null) {
                    return ConfigProvider.ConfigValues.EMPTY;
                }
                return new ConfigValueAdapter(params);
            }

            @Override
            public Integer getVersion() {
                return this.item.getVersion();
            }

            @Override
            public String getName() {
                return this.item.getName();
            }
        }

        /**
         * Gives ConfigValues reads of a toggle's params. The caller's default value goes straight
         * to ApolloParams.getValue.
         */
        static class ConfigValueAdapter implements ConfigProvider.ConfigValues {
            public ApolloParams config;

            public ConfigValueAdapter(ApolloParams apolloParams) {
                this.config = apolloParams;
            }

            @Override
            public <T> T getValue(String str, T value) {
                return this.config.getValue(str, value);
            }

            @Override
            public String getSource() {
                return this.config.getSource();
            }
        }
    }

    /**
     * Passes each of the three trackEvent overloads directly to Omega.trackEvent with the same
     * arguments.
     */
    private static class OmegaTrackerAdapter implements PostTunnelFlagTask {
        public OmegaTrackerAdapter() {
        }

        @Override
        public void trackEvent(String key) {
            Omega.trackEvent(key);
        }

        @Override
        public void trackEvent(String key, String str) {
            Omega.trackEvent(key, str);
        }

        @Override
        public void trackEvent(String key, String str, Map map) {
            Omega.trackEvent(key, str, map);
        }
    }

    /**
     * 将hook注册到CheckRunnable.
     *
     * @param context the context
     */
    public static void registerHooks(Context context) {
        // Each adapter serves a different hook interface: ConfigProvider, PostTunnelFlagTask,
        // GpsTimeoutTask and CollectScheduler. The context is registered last.
        CheckRunnable escalationDetector = CheckRunnable.getInstance();
        escalationDetector.register(new ConfigAdapter());
        escalationDetector.register(new OmegaTrackerAdapter());
        escalationDetector.register(new NetDetectService());
        escalationDetector.register(new OmegaHttpTracker());
        escalationDetector.register(context);
    }
}
