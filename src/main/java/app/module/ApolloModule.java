/*
 * Initializer that, on construction, loads eight service implementations through
 * NimbleServiceLoader into public fields and creates a logger tagged "ApolloModule"; init itself
 * only writes two log lines. Each field's declared type, not its name, says which service it
 * holds; for example, locationService holds a MetricsProvider.
 */
package app.module;

import android.content.Context;
import android.util.Log;

import app.account.AppInfo;
import app.account.ConfigInfo;
import app.account.ContextStringProvider;
import app.account.Initializer;
import app.account.Logger;
import app.account.MetricsProvider;
import app.account.NimbleServiceLoader;
import app.account.ProviderInfo;
import app.account.SdkInfo;
import app.account.UserSession;
import app.factories.annotation.AutoRegister;

/**
 * Registers this class as an Initializer implementation with priority 1 under the alias "apollo".
 */
@AutoRegister(
        value = Initializer.class,
        priority = 1,
        alias = "apollo"
)
public class ApolloModule implements Initializer {
    public ConfigProvider configProvider;
    public UserSession sessionService;
    public MetricsProvider locationService;
    public SdkInfo networkService;
    public ConfigInfo cacheService;
    public AppInfo deviceInfoService;
    public ProviderInfo trackingService;
    public ContextStringProvider userService;
    public Logger logger;

    // ApolloModule 初始化方法
    public ApolloModule() {
        // 加载各种服务接口的实现
        configProvider = NimbleServiceLoader.load(ConfigProvider.class);
        sessionService = NimbleServiceLoader.load(UserSession.class);
        locationService = NimbleServiceLoader.load(MetricsProvider.class);
        networkService = NimbleServiceLoader.load(SdkInfo.class);
        cacheService = NimbleServiceLoader.load(ConfigInfo.class);
        deviceInfoService = NimbleServiceLoader.load(AppInfo.class);
        trackingService = NimbleServiceLoader.load(ProviderInfo.class);
        userService = NimbleServiceLoader.load(ContextStringProvider.class);

        // 初始化日志记录器
        logger = Logger.withTag("ApolloModule");
    }

    /**
     * 初始化 ApolloModule
     * @param context 应用上下文
     */
    @Override
    public void init(Context context) {
        // The context and the loaded services are not touched here; it writes one warning through
        // logger and one debug line to logcat.
        logger.warn("apollo init");
        Log.d("patch", "delete .......");
    }
}
