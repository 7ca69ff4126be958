package app.factories;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Process-wide registry of service-to-provider bindings. The static block below fills it once,
 * when the class is first initialized. Every method locks on the class, so registration and lookup
 * through these methods run one at a time.
 */
public abstract class ServiceRegistry {
    /**
     * Keyed by service interface. Each value is a LinkedHashSet, so a service's providers keep
     * their registration order and a class registered twice for the same service appears once.
     */
    public static final Map<Class<?>, Set<Class<?>>> providersByService = new LinkedHashMap<>();
    /**
     * One factory per provider class, shared by every service that lists that class. Registering
     * the same provider class again, under any service, replaces the earlier factory.
     */
    public static final Map<Class<?>, Callable<?>> factoriesByProvider = new LinkedHashMap<>();

    static {
        // The order of these calls fixes the order in which ProviderLoader creates and yields each
        // service's providers. For example, the IApplicationDelegate entries come out from
        // CFGlobalApplicationInitDelegate down to the upgrade listener, exactly as listed. Moving
        // a line changes that order.
        register("app.aoe.interceptor.ModelInterceptor", "app.aoe.bankocr.BankOcrInterceptor", "app.factories.DelayedInitRunnable");
        register("com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy", "com.didi.universal.pay.biz.hybird.UniversalCouponsIntent", "app.factories.UniversalCouponsIntentFactory");
        register("com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy", "com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent", "app.factories.UniversalEnterprisePayIntentFactory");
        register("com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy", "com.didi.universal.pay.sdk.method.bankPay.BankPayIntent", "app.factories.BankPayIntentProvider");
        register("com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy", "com.didi.universal.pay.sdk.web.WebActivityIntent", "app.factories.WebActivityIntentProvider");
        register("app.web.bridge.JsFunction", "app.factories.JsFunctionImpl", "app.factories.JsFunctionImplFactory");
        register("com.didi.didipay.pay.service.IDidiPayService", "com.didi.didipay.pay.service.DidiPayServiceImpl", "app.factories.DidiPayServiceFactory");
        register("com.didi.didipay.pay.function.DidipayRouter", "com.didi.didipay.pay.service.DidipayRouterImpl", "app.factories.DidipayRouterImplFactory");
        register("com.didi.didipay.pay.service.IDidipayTaskInfoService", "com.didi.didipay.pay.service.DidipayTaskInfoServiceImpl", "app.factories.DidipayTaskInfoServiceImplFactory");
        register("app.procedure.ProcedureBundler", "app.procedure.CarfaceProcedureBundler", "app.factories.CarfaceProcedureBundlerProvider");
        register("app.procedure.ProcedureBundler", "app.procedure.FaceProcedureBundler", "app.factories.FaceProcedureBundlerProvider");
        register("app.procedure.ProcedureBundler", "app.procedure.NortaNixProcedureBundler", "app.factories.NortaNixProcedureBundlerProvider");
        register("app.procedure.ProcedureBundler", "app.procedure.OcrProcedureBundler", "app.factories.OcrProcedureBundlerProvider");
        register("app.nortanix.spi.NortaNixSpi", "app.face.FaceBundleHandler", "app.factories.FaceBundleHandlerProvider");
        register("app.nortanix.spi.NortaNixSpi", "app.nortanix.bridge.NortaNixService", "app.factories.NortaNixServiceProvider");
        register("app.procedure2.Procedure", "app.procedure2.CarFaceProcedure", "app.factories.CarFaceProcedureProvider");
        register("app.procedure2.Procedure", "app.procedure2.EndFlowProcedure", "app.factories.EndFlowProcedureFactory");
        register("app.procedure2.Procedure", "app.procedure2.FaceSdkProcedure", "app.factories.FaceSdkProcedureProvider");
        register("app.procedure2.Procedure", "app.procedure2.NortaNixSdkProcedure", "app.factories.NortaNixSdkProcedureProvider");
        register("app.procedure2.Procedure", "app.procedure2.H5PageProcedure", "app.factories.H5PageProcedureProvider");
        register("app.procedure2.Procedure", "app.procedure2.NativePageProcedure", "app.factories.NativePageProcedureProvider");
        register("app.procedure2.Procedure", "app.procedure2.OcrSdkProcedure", "app.factories.OcrSdkProcedureProvider");
        // This EndFlowProcedure is a different class from the procedure2 one registered above, so
        // each keeps its own factory entry.
        register("lifecycle.Module", "flow.EndFlowProcedure", "app.factories.EndFlowProcedureProvider");
        register("lifecycle.Module", "com.didi.velsaza.frame.component.act.VelsaZaNativeProcedureComponent", "app.factories.VelsaZaNativeProcedureComponentProvider");
        register("lifecycle.Module", "com.didi.velsaza.frame.component.act.VelsaZaWebComponent", "app.factories.VelsaZaWebComponentProvider");
        register("lifecycle.Module", "app.dialog.BottomDialogComponent", "app.factories.BottomDialogComponentProvider");
        register("lifecycle.Module", "app.component.card.CardCheckPreComponent", "app.factories.CardCheckPreComponentProvider");
        register("lifecycle.Module", "app.component.progress.ProgressComponent", "app.factories.ProgressComponentProvider");
        register("lifecycle.Module", "velsaza.safe.SafeCheckAction", "app.factories.SafeCheckActionProvider");
        register("lifecycle.Module", "ocr.procedure.OcrProcedure", "app.factories.OcrProcedureProvider");
        register("lifecycle.Module", "calbevo.launcher.FacePlugin", "app.factories.FacePluginProvider");
        register("lifecycle.Module", "app.factories.FaceCallback", "app.factories.FaceCallbackProvider");
        register("lifecycle.Module", "app.factories.FlowCallback", "app.factories.FlowCallbackProvider");
        register("app.factories.OneKeyShareHandler", "app.share.wechat.WeChatShareProvider", "app.factories.WeChatShareProviderFactory");
        register("app.delegate.BaseApplicationDelegate2", "app.normerix.pay.HebeInitializer", "app.factories.PayResultFactory");
        register("app.share.controller.ShareController", "push.client.PushService", "app.factories.PushServiceFactory");
        register("app.account.Initializer", "app.analytics.omega.OmegaDependencies", "app.factories.OmegaDependenciesFactory");
        register("app.account.Initializer", "app.module.ApolloModule", "app.factories.ApolloModuleFactory");
        register("app.push.core.net.event.EventHandler", "app.checkstate.EventDispatcher", "app.factories.EventDispatcherFactory");
        register("com.didi.thanos.weex.ThanosContext", "app.weex.share.ThanosContextImpl", "app.factories.ThanosContextImplFactory");
        register("login.api.LoginAction", "login.api.LoginActionImpl", "app.factories.LoginActionImplFactory");
        register("login.api.LoginSettings", "login.api.LoginSettingsImpl", "app.factories.LoginSettingsImplFactory");
        register("login.api.LoginInitializer", "app.factories.LoginComponent", "app.factories.LoginComponentFactory");
        register("login.api.LoginListenerRegistry", "app.factories.LoginStateNotifier", "app.factories.LoginStateNotifierFactory");
        register("login.api.UserInfo", "app.factories.LoginTicketStore", "app.factories.LoginTicketStoreFactory");
        register("com.didi.unifylogin.listener.LoginListeners$D", "app.factories.BridgeHandler", "app.factories.BridgeHandlerFactory");
        register("com.didichuxing.didiam.foundation.net.nethost.IAllNetUrlHosts", "com.garmetro.garvilix.global.net.AllNetUrlHosts", "app.factories.AllNetUrlHostsFactory");
        register("app.factories.RpcFactoryService", "com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory", "app.factories.HttpRpcClientFactoryFactory");
        // RpcInterceptor providers are yielded in this order: CfRpcInterceptor,
        // LoginNetInterceptor, then SignInterceptor.
        register("app.sdk.base.intercept.RpcInterceptor", "com.garmetro.garvilix.global.net.CfRpcInterceptor", "app.factories.CfRpcInterceptorProvider");
        register("app.sdk.base.intercept.RpcInterceptor", "com.didi.unifylogin.base.net.LoginNetInterceptor", "app.factories.LoginNetInterceptorProvider");
        register("app.sdk.base.intercept.RpcInterceptor", "com.didi.security.wireless.adapter.SignInterceptor", "app.factories.SignInterceptorProvider");
        register("app.factories.OkHttpSource", "app.net.rpc.okhttp.RpcOkHttpInterceptor", "app.factories.RpcOkHttpInterceptorProvider");
        register("app.factories.OkHttpSource", "app.net.rpc.okhttp.OkHttpInterceptorFactory", "app.factories.OkHttpInterceptorFactoryProvider");
        register("app.factories.EnvInfoProvider", "app.env.LogFileProvider", "app.factories.LogFileProviderFactory");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate", "app.factories.CFGlobalApplicationInitDelegateProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garmetro.garvilix.hybrid.entrance.ApplicationInitListener", "app.factories.HybridApplicationInitListenerProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garvilix.cube.ApplicationInitListener", "app.factories.CubeApplicationInitListenerProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance", "app.factories.CubePassportEntranceProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.didichuxing.didiam.foundation.FoundationEntrance", "app.factories.FoundationEntranceProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.didichuxing.xiaojukeji.cube.commonlayer.ApplicationInitListener", "app.factories.CommonLayerInitListenerProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate", "app.factories.BaseApplicationDelegateProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garvilix.share.ApplicationInitListener", "app.factories.ShareInitListenerProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garvilix.location.ApplicationLifecycleListener", "app.factories.LocationLifecycleListenerProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garmetro.garvilix.OmegaEntrance", "app.factories.OmegaEntranceProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.didichuxing.didiam.bizdiscovery.DiscoveryEntrance", "app.factories.DiscoveryEntranceProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garmetro.garvilix.app.settings.SettingApplicationDelegate", "app.factories.SettingApplicationDelegateProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garmetro.garvilix.apollo.ApolloInitEntrance", "app.factories.ApolloInitEntranceProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garvilix.cube.log.ApplicationInitListener", "app.factories.LogInitListenerProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garmetro.garvilix.weex.ThanosApplicationDelegate", "app.factories.ThanosApplicationDelegateProvider");
        register("com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate", "com.garmetro.garvilix.upgrade.ApplicationInitListener", "app.factories.UpgradeInitListenerProvider");
        register("app.callback.SessionKeyProvider", "app.gateway.params.AmHostProvider", "app.factories.SessionKeyProviderFactory");
        register("app.callback.Invalidatable", "app.login.entrance.LogoutInvalidator", "app.factories.InvalidatableFactory");
        register("com.didiglobal.domainservice.IDomainService", "app.factories.DomainServiceImpl", "app.factories.DomainServiceImplFactory");
        register("app.router.CommonParamsProvider", "app.gateway.params.AmUrlProvider", "app.factories.AmUrlProviderFactory");
        register("app.router.spi.AppEnvironment", "app.service.AppInfoService", "app.factories.AppInfoServiceFactory");
        register("app.router.spi.PageNavigator", "app.service.NavigationService", "app.factories.NavigationServiceFactory");
        register("app.router.spi.AppSessionSource", "app.gateway.AmServiceProvider", "app.factories.AmServiceProviderFactory");
        register("app.router.spi.CityService", "app.service.CityService", "app.factories.CityServiceFactory");
        register("app.router.spi.UserInfoProvider", "app.service.TrackerParamsProvider", "app.factories.UserInfoProviderFactory");
        register("app.router.spi.UserAccount", "app.service.UserService", "app.factories.UserAccountFactory");
        register("app.priteren.info.PriteRenModule", "app.global.PriteRenEventHandler", "app.factories.PriteRenEventHandlerFactory");
        register("app.priteren.info.CarInfoProviderSource", "app.addcar.CarInfoCacheProvider", "app.factories.CarInfoCacheProviderFactory");
        register("app.privacy.api.PrivacyHost", "app.main.PrivacyHostImpl", "app.factories.PrivacyHostImplFactory");
        register("app.factories.HybridBridgeSource", "app.factories.HybridBridgeHandler", "app.factories.HybridBridgeHandlerFactory");
        register("app.scheme3.SchemeRouter$SchemeCallback", "app.scheme2.SchemeDispatcher", "app.factories.SchemeDispatcherFactory");
        register("jsbridge.ResultConverter", "jsbridge.FloatingMarkStatusHandler", "app.factories.FloatingMarkStatusHandlerFactory");
        register("jsbridge.ResultConverter", "jsbridge.FloatingMarkInfoHandler", "app.factories.FloatingMarkInfoHandlerFactory");
        register("jsbridge.ResultConverter", "jsbridge.ServiceListHandler", "app.factories.ServiceListHandlerFactory");
        register("jsbridge.ResultConverter", "jsbridge.DefaultDataHandler", "app.factories.DefaultDataHandlerFactory");
        register("jsbridge.ResultConverter", "jsbridge.WaitForResultHandler", "app.factories.WaitForResultHandlerFactory");
        register("jsbridge.ResultConverter", "jsbridge.AddServiceHandler", "app.factories.AddServiceHandlerFactory");
        register("app.client.core.hybrid.module.pay.PayProxy", "app.pay.HybridPayProxy", "app.factories.HybridPayProxyProvider");
        register("com.valrelin.service.IMFENetworkService", "com.valrelin.adapter.psnger.bridge.hummer.MFENetworkService", "app.factories.MFENetworkServiceProvider");
    }

    /**
     * One line of the table above, by class names: the service and provider classes (and the
     * factory, where it stands) are those of the build, so a binding whose service or provider is
     * not in it is left out. Without its factory class, the provider is made by an
     * InstanceCreator.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void register(String serviceName, String providerName, String factoryName) {
        ClassLoader loader = ServiceRegistry.class.getClassLoader();
        Class service;
        Class provider;
        try {
            service = Class.forName(serviceName, false, loader);
            provider = Class.forName(providerName, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return;
        }
        if (!service.isAssignableFrom(provider)) {
            return;
        }
        Callable factory;
        try {
            factory = (Callable) Class.forName(factoryName, true, loader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            factory = new InstanceCreator<>(provider);
        }
        registerWithFactory(service, provider, factory);
    }

    /**
     * Registers providerClass with an InstanceCreator for that class as its factory. Unlike
     * registerWithFactory, null classes are rejected here with IllegalArgumentException before
     * anything is stored.
     */
    public static synchronized <S, P extends S> void registerProvider(Class<S> serviceClass, Class<P> providerClass) {
        if (serviceClass == null) {
            throw new IllegalArgumentException("service class is null");
        }

        if (providerClass == null) {
            throw new IllegalArgumentException("provider class is null");
        }

        registerWithFactory(serviceClass, providerClass, new InstanceCreator<P>(providerClass));
    }

    /**
     * Runs the provider's factory on every call. The factories shown here construct a new object
     * each time, so callers never share an instance through this method. An unregistered class has
     * no factory, so get returns null and the call throws NullPointerException. The result is cast
     * to S without a check.
     */
    public static synchronized <S> S createProvider(Class<? extends S> providerClass) throws Exception {
        return (S) factoriesByProvider.get(providerClass).call();
    }

    /**
     * Adds providerClass to the service's set and records its factory. The P extends S bound is
     * what lets getProviders cast the stored set back to subtypes of S. Nothing here checks for
     * null arguments.
     */
    public static synchronized <S, P extends S> void registerWithFactory(
            Class<S> serviceClass,
            Class<P> providerClass,
            Callable<P> factory) {
        Set<Class<?>> providers = providersByService.get(serviceClass);
        if (providers == null) {
            providers = new LinkedHashSet<>();
        }

        // Adding a class that is already present leaves the set and its order unchanged, but the
        // next put still replaces the factory.
        providers.add(providerClass);
        // Needed when the set was just created. For an existing set it stores the same instance
        // again.
        providersByService.put(serviceClass, providers);
        factoriesByProvider.put(providerClass, factory);
    }

    /**
     * Returns an empty set for a service with no registrations. Otherwise returns a read-only view
     * of the live set, so providers registered later for the same service also appear in it.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <S> Set<Class<? extends S>> getProviders(Class<S> serviceClass) {
        Set<Class<?>> rawProviders = providersByService.get(serviceClass);
        if (rawProviders == null) {
            return Collections.emptySet();
        } else {
            // Unchecked cast is safe since the registration methods guarantee that only
            // subtypes of S can get registered for service class S.
            Set<Class<? extends S>> providers =
                    (Set<Class<? extends S>>) (Set<?>) rawProviders;
            return Collections.unmodifiableSet(providers);
        }
    }
}
