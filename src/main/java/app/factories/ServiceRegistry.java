/*
 * Keeps a process-wide table that maps each service type to its provider classes, and each
 * provider class to the Callable that builds it, both in insertion order. The static initializer
 * fills the table when the class is first used, and registerProvider and registerWithFactory can
 * add entries later. ProviderLoader reads getProviders to get a service's candidate classes, then
 * calls createProvider for each, which runs the stored factory. Every method is static and
 * synchronized on the class, so calls through them run one at a time.
 */
package app.factories;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.didipay.pay.service.DidiPayServiceImpl;
import com.didi.didipay.pay.service.IDidiPayService;
import com.didi.velsaza.frame.component.act.VelsaZaNativeProcedureComponent;
import com.didi.velsaza.frame.component.act.VelsaZaWebComponent;
import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.thanos.weex.ThanosContext;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.universal.pay.biz.hybird.UniversalCouponsIntent;
import com.didi.universal.pay.biz.hybird.UniversalEnterprisePayIntent;
import com.didi.universal.pay.sdk.method.bankPay.BankPayIntent;
import com.didi.universal.pay.sdk.web.WebActivityIntent;
import com.didichuxing.didiam.bizdiscovery.DiscoveryEntrance;
import com.didichuxing.didiam.foundation.FoundationEntrance;
import com.didichuxing.didiam.foundation.net.nethost.IAllNetUrlHosts;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;
import com.didiglobal.domainservice.IDomainService;
import com.garvilix.location.ApplicationLifecycleListener;
import com.garmetro.garvilix.apollo.ApolloInitEntrance;
import com.garmetro.garvilix.app.settings.SettingApplicationDelegate;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.global.net.AllNetUrlHosts;
import com.garmetro.garvilix.global.net.CfRpcInterceptor;
import com.garmetro.garvilix.hybrid.entrance.ApplicationInitListener;
import com.garmetro.garvilix.weex.ThanosApplicationDelegate;
import com.garmetro.garvilix.OmegaEntrance;

import app.addcar.CarInfoCacheProvider;
import app.nortanix.bridge.NortaNixService;
import app.env.LogFileProvider;
import app.face.FaceBundleHandler;
import app.main.PrivacyHostImpl;
import app.scheme2.SchemeDispatcher;
import app.scheme3.SchemeRouter;
import app.global.PriteRenEventHandler;
import app.router.CommonParamsProvider;
import app.router.spi.AppEnvironment;
import app.router.spi.AppSessionSource;
import app.router.spi.CityService;
import app.router.spi.PageNavigator;
import app.router.spi.UserAccount;
import app.router.spi.UserInfoProvider;
import app.net.rpc.okhttp.OkHttpInterceptorFactory;
import app.net.rpc.okhttp.RpcOkHttpInterceptor;
import app.procedure.CarfaceProcedureBundler;
import app.procedure.NortaNixProcedureBundler;
import app.procedure.FaceProcedureBundler;
import app.procedure.OcrProcedureBundler;
import app.procedure.ProcedureBundler;
import app.procedure2.CarFaceProcedure;
import app.procedure2.NortaNixSdkProcedure;
import app.procedure2.EndFlowProcedure;
import app.procedure2.FaceSdkProcedure;
import app.procedure2.H5PageProcedure;
import app.procedure2.NativePageProcedure;
import app.procedure2.OcrSdkProcedure;
import app.service.AppInfoService;
import app.service.NavigationService;
import app.service.TrackerParamsProvider;
import app.service.UserService;
import app.web.bridge.JsFunction;
import app.nortanix.spi.NortaNixSpi;
import lifecycle.Module;
import app.dialog.BottomDialogComponent;
import app.component.card.CardCheckPreComponent;
import app.component.progress.ProgressComponent;
import velsaza.safe.SafeCheckAction;
import ocr.procedure.OcrProcedure;
import calbevo.launcher.FacePlugin;
import app.share.wechat.WeChatShareProvider;
import app.normerix.pay.HebeInitializer;
import app.share.controller.ShareController;
import push.client.PushService;
import app.account.Initializer;
import app.analytics.omega.OmegaDependencies;
import app.module.ApolloModule;
import app.push.core.net.event.EventHandler;
import app.checkstate.EventDispatcher;
import app.weex.share.ThanosContextImpl;
import login.api.LoginAction;
import login.api.LoginActionImpl;
import login.api.LoginSettings;
import login.api.LoginSettingsImpl;
import login.api.LoginInitializer;
import login.api.LoginListenerRegistry;
import login.api.UserInfo;
import login.api.LoginComponent;
import app.sdk.base.intercept.RpcInterceptor;
import app.callback.SessionKeyProvider;
import app.gateway.params.AmHostProvider;
import app.callback.Invalidatable;
import app.login.entrance.LogoutInvalidator;
import app.gateway.params.AmUrlProvider;
import app.gateway.AmServiceProvider;
import app.priteren.info.PriteRenModule;
import app.priteren.info.CarInfoProviderSource;
import jsbridge.ResultConverter;
import jsbridge.FloatingMarkStatusHandler;
import jsbridge.FloatingMarkInfoHandler;
import jsbridge.ServiceListHandler;
import jsbridge.DefaultDataHandler;
import jsbridge.AddServiceHandler;
import jsbridge.WaitForResultHandler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public abstract class ServiceRegistry {
    /**
     * Maps each service class to its provider classes; LinkedHashMap and LinkedHashSet keep
     * first-registration order, which is the order loaders yield.
     */
    public static final Map<Class<?>, Set<Class<?>>> providersByService = new LinkedHashMap<>();
    /**
     * Keyed by provider class alone, so one provider class has exactly one factory: registering it
     * again, even under another service, replaces the earlier factory.
     */
    public static final Map<Class<?>, Callable<?>> factoriesByProvider = new LinkedHashMap<>();

    static {
        // The order of these calls fixes the order in which ProviderLoader creates and yields each
        // service's providers. For example, the IApplicationDelegate entries come out from
        // CFGlobalApplicationInitDelegate down to the upgrade listener, exactly as listed. Moving
        // a line changes that order.
        // Out of the build (README, part registry): the bank card OCR interceptor stands on the OCR
        // SDK's model members known only by obfuscated short names, which are not decoded.
        // registerWithFactory(ModelInterceptor.class, BankOcrInterceptor.class, new DelayedInitRunnable());
        registerWithFactory(AbsPlatformWebPageProxy.class, UniversalCouponsIntent.class, new UniversalCouponsIntentFactory());
        // Four AbsPlatformWebPageProxy providers in all, this being the second. Each registration
        // hands over a new factory object that the registry keeps and reuses on every
        // createProvider.
        registerWithFactory(AbsPlatformWebPageProxy.class, UniversalEnterprisePayIntent.class, new UniversalEnterprisePayIntentFactory());
        registerWithFactory(AbsPlatformWebPageProxy.class, BankPayIntent.class, new BankPayIntentProvider());
        registerWithFactory(AbsPlatformWebPageProxy.class, WebActivityIntent.class, new WebActivityIntentProvider());
        // A service with one provider, such as JsFunction here, gives a loader a single instance,
        // which getFirst returns.
        registerWithFactory(JsFunction.class, JsFunctionImpl.class, new JsFunctionImplFactory());
        registerWithFactory(IDidiPayService.class, DidiPayServiceImpl.class, new DidiPayServiceFactory());
        // Four ProcedureBundler providers, yielded Carface, Face, NortaNix, then Ocr. A loader
        // filtered by alias keeps only those whose AutoRegister aliases match, without changing
        // this relative order.
        registerWithFactory(ProcedureBundler.class, CarfaceProcedureBundler.class, new CarfaceProcedureBundlerFactory());
        registerWithFactory(ProcedureBundler.class, FaceProcedureBundler.class, new FaceProcedureBundlerFactory());
        registerWithFactory(ProcedureBundler.class, NortaNixProcedureBundler.class, new NortaNixProcedureBundlerProvider());
        registerWithFactory(ProcedureBundler.class, OcrProcedureBundler.class, new OcrProcedureBundlerProvider());
        // Two NortaNixSpi providers; a loader for NortaNixSpi creates both instances at once,
        // FaceBundleHandler before NortaNixService.
        registerWithFactory(NortaNixSpi.class, FaceBundleHandler.class, new FaceBundleHandlerProvider());
        registerWithFactory(NortaNixSpi.class, NortaNixService.class, new NortaNixServiceProvider());
        // Seven providers are registered under app.procedure2.Procedure, in order from
        // CarFaceProcedure to OcrSdkProcedure, and a loader for it creates all seven eagerly.
        registerWithFactory(app.procedure2.Procedure.class, CarFaceProcedure.class, new CarFaceProcedureProvider());
        registerWithFactory(app.procedure2.Procedure.class, EndFlowProcedure.class, new EndFlowProcedureFactory());
        registerWithFactory(app.procedure2.Procedure.class, FaceSdkProcedure.class, new FaceSdkProcedureProvider());
        registerWithFactory(app.procedure2.Procedure.class, NortaNixSdkProcedure.class, new NortaNixSdkProcedureProvider());
        registerWithFactory(app.procedure2.Procedure.class, H5PageProcedure.class, new H5PageProcedureProvider());
        registerWithFactory(app.procedure2.Procedure.class, NativePageProcedure.class, new NativePageProcedureProvider());
        registerWithFactory(app.procedure2.Procedure.class, OcrSdkProcedure.class, new OcrSdkProcedureProvider());
        // Module has eleven providers. flow.EndFlowProcedure is a different class from the
        // imported app.procedure2.EndFlowProcedure, so each keeps its own entry in
        // factoriesByProvider and neither overwrites the other.
        registerWithFactory(Module.class, flow.EndFlowProcedure.class, new EndFlowProcedureProvider());
        registerWithFactory(Module.class, VelsaZaNativeProcedureComponent.class, new VelsaZaNativeProcedureComponentProvider());
        registerWithFactory(Module.class, VelsaZaWebComponent.class, new VelsaZaWebComponentProvider());
        registerWithFactory(Module.class, BottomDialogComponent.class, new BottomDialogComponentProvider());
        registerWithFactory(Module.class, CardCheckPreComponent.class, new CardCheckPreComponentProvider());
        registerWithFactory(Module.class, ProgressComponent.class, new ProgressComponentProvider());
        registerWithFactory(Module.class, SafeCheckAction.class, new SafeCheckActionProvider());
        registerWithFactory(Module.class, OcrProcedure.class, new OcrProcedureProvider());
        registerWithFactory(Module.class, FacePlugin.class, new FacePluginProvider());
        // FaceCallback and FlowCallback have no import, like the provider factories and several
        // other names here, so Java resolves them in the app.factories package.
        registerWithFactory(Module.class, FaceCallback.class, new FaceCallbackProvider());
        registerWithFactory(Module.class, FlowCallback.class, new FlowCallbackProvider());
        // From here to the RpcInterceptor group each service gets one provider, except Initializer
        // with two, so a loader's getFirst returns that provider's instance.
        registerWithFactory(OneKeyShareHandler.class, WeChatShareProvider.class, new WeChatShareProviderFactory());
        // Because Class<P> is invariant, P is exactly HebeInitializer: it must be a subtype of
        // app.delegate.BaseApplicationDelegate2 and the factory must be a
        // Callable<HebeInitializer> for this line to compile.
        registerWithFactory(app.delegate.BaseApplicationDelegate2.class, HebeInitializer.class, new PayResultFactory());
        registerWithFactory(ShareController.class, PushService.class, new PushServiceFactory());
        // Initializer has two providers, yielded in the order of these two lines.
        registerWithFactory(Initializer.class, OmegaDependencies.class, new OmegaDependenciesFactory());
        registerWithFactory(Initializer.class, ApolloModule.class, new ApolloModuleFactory());
        registerWithFactory(EventHandler.class, EventDispatcher.class, new EventDispatcherFactory());
        registerWithFactory(ThanosContext.class, ThanosContextImpl.class, new ThanosContextImplFactory());
        registerWithFactory(LoginAction.class, LoginActionImpl.class, new LoginActionImplFactory());
        registerWithFactory(LoginSettings.class, LoginSettingsImpl.class, new LoginSettingsImplFactory());
        registerWithFactory(LoginInitializer.class, LoginComponent.class, new LoginComponentFactory());
        registerWithFactory(LoginListenerRegistry.class, LoginStateNotifier.class, new LoginStateNotifierFactory());
        registerWithFactory(UserInfo.class, LoginTicketStore.class, new LoginTicketStoreFactory());
        registerWithFactory(LoginListeners.D.class, BridgeHandler.class, new BridgeHandlerFactory());
        registerWithFactory(IAllNetUrlHosts.class, AllNetUrlHosts.class, new AllNetUrlHostsFactory());
        // RpcFactoryService has no import either, so it too resolves in app.factories.
        registerWithFactory(RpcFactoryService.class, HttpRpcClientFactory.class, new HttpRpcClientFactoryFactory());
        // RpcInterceptor providers are yielded in this order: CfRpcInterceptor,
        // LoginNetInterceptor, then SignInterceptor.
        registerWithFactory(RpcInterceptor.class, CfRpcInterceptor.class, new CfRpcInterceptorProvider());
        registerWithFactory(RpcInterceptor.class, LoginNetInterceptor.class, new LoginNetInterceptorProvider());
        // A loader that wants only some of these must pass aliases; otherwise each new
        // ProviderLoader creates all three.
        registerWithFactory(RpcInterceptor.class, SignInterceptor.class, new SignInterceptorProvider());
        // OkHttpSource has two providers, the interceptor before the interceptor factory; both
        // shown factories build a new object on each call.
        registerWithFactory(OkHttpSource.class, RpcOkHttpInterceptor.class, new RpcOkHttpInterceptorProvider());
        registerWithFactory(OkHttpSource.class, OkHttpInterceptorFactory.class, new OkHttpInterceptorFactoryProvider());
        registerWithFactory(EnvInfoProvider.class, LogFileProvider.class, new LogFileProviderFactory());
        // Sixteen IApplicationDelegate providers follow. Six different classes here are named
        // ApplicationInitListener, so each one except the imported hybrid one is written with its
        // full package to give a distinct key.
        registerWithFactory(IApplicationDelegate.class, CFGlobalApplicationInitDelegate.class, new CFGlobalApplicationInitDelegateProvider());
        // The unqualified ApplicationInitListener resolves to the hybrid entrance import at the
        // top of the file, not to any of the qualified classes below.
        registerWithFactory(IApplicationDelegate.class, ApplicationInitListener.class, new HybridApplicationInitListenerProvider());
        registerWithFactory(IApplicationDelegate.class, com.garvilix.cube.ApplicationInitListener.class, new CubeApplicationInitListenerProvider());
        registerWithFactory(IApplicationDelegate.class, CubePassportEntrance.class, new CubePassportEntranceProvider());
        registerWithFactory(IApplicationDelegate.class, FoundationEntrance.class, new FoundationEntranceProvider());
        registerWithFactory(IApplicationDelegate.class, com.didichuxing.xiaojukeji.cube.commonlayer.ApplicationInitListener.class, new CommonLayerInitListenerProvider());
        registerWithFactory(IApplicationDelegate.class, BaseApplicationDelegate.class, new BaseApplicationDelegateProvider());
        registerWithFactory(IApplicationDelegate.class, com.garvilix.share.ApplicationInitListener.class, new ShareInitListenerProvider());
        registerWithFactory(IApplicationDelegate.class, ApplicationLifecycleListener.class, new LocationLifecycleListenerProvider());
        registerWithFactory(IApplicationDelegate.class, OmegaEntrance.class, new OmegaEntranceProvider());
        registerWithFactory(IApplicationDelegate.class, DiscoveryEntrance.class, new DiscoveryEntranceProvider());
        registerWithFactory(IApplicationDelegate.class, SettingApplicationDelegate.class, new SettingApplicationDelegateProvider());
        registerWithFactory(IApplicationDelegate.class, ApolloInitEntrance.class, new ApolloInitEntranceProvider());
        registerWithFactory(IApplicationDelegate.class, com.garvilix.cube.log.ApplicationInitListener.class, new LogInitListenerProvider());
        registerWithFactory(IApplicationDelegate.class, ThanosApplicationDelegate.class, new ThanosApplicationDelegateProvider());
        // Last of the sixteen; a ProviderLoader for IApplicationDelegate creates all sixteen
        // instances up front, even if the caller only uses getFirst.
        registerWithFactory(IApplicationDelegate.class, com.garmetro.garvilix.upgrade.ApplicationInitListener.class, new UpgradeInitListenerProvider());
        // From here each service has one provider until the ResultConverter group; several keys
        // and providers come from the router spi and service packages imported above.
        registerWithFactory(SessionKeyProvider.class, AmHostProvider.class, new SessionKeyProviderFactory());
        registerWithFactory(Invalidatable.class, LogoutInvalidator.class, new InvalidatableFactory());
        registerWithFactory(IDomainService.class, DomainServiceImpl.class, new DomainServiceImplFactory());
        registerWithFactory(CommonParamsProvider.class, AmUrlProvider.class, new AmUrlProviderFactory());
        registerWithFactory(AppEnvironment.class, AppInfoService.class, new AppInfoServiceFactory());
        registerWithFactory(PageNavigator.class, NavigationService.class, new NavigationServiceFactory());
        registerWithFactory(AppSessionSource.class, AmServiceProvider.class, new AmServiceProviderFactory());
        // The service key is the imported app.router.spi.CityService and the provider is the
        // separately qualified app.service.CityService; they share a simple name but are distinct
        // classes.
        registerWithFactory(CityService.class, app.service.CityService.class, new CityServiceFactory());
        registerWithFactory(UserInfoProvider.class, TrackerParamsProvider.class, new UserInfoProviderFactory());
        registerWithFactory(UserAccount.class, UserService.class, new UserAccountFactory());
        registerWithFactory(PriteRenModule.class, PriteRenEventHandler.class, new PriteRenEventHandlerFactory());
        registerWithFactory(CarInfoProviderSource.class, CarInfoCacheProvider.class, new CarInfoCacheProviderFactory());
        registerWithFactory(app.privacy.api.PrivacyHost.class, PrivacyHostImpl.class, new PrivacyHostImplFactory());
        registerWithFactory(HybridBridgeSource.class, HybridBridgeHandler.class, new HybridBridgeHandlerFactory());
        registerWithFactory(SchemeRouter.SchemeCallback.class, SchemeDispatcher.class, new SchemeDispatcherFactory());
        // Six ResultConverter providers, yielded in this order; a loader without aliases creates
        // all six.
        registerWithFactory(ResultConverter.class, FloatingMarkStatusHandler.class, new FloatingMarkStatusHandlerFactory());
        registerWithFactory(ResultConverter.class, FloatingMarkInfoHandler.class, new FloatingMarkInfoHandlerFactory());
        registerWithFactory(ResultConverter.class, ServiceListHandler.class, new ServiceListHandlerFactory());
        registerWithFactory(ResultConverter.class, DefaultDataHandler.class, new DefaultDataHandlerFactory());
        registerWithFactory(ResultConverter.class, WaitForResultHandler.class, new WaitForResultHandlerFactory());
        // The last registration; class initialization runs the whole static block before any
        // static method returns to its first caller.
        registerWithFactory(ResultConverter.class, AddServiceHandler.class, new AddServiceHandlerFactory());
    }

    /**
     * Registers a provider whose factory is an InstanceCreator built from the class, for callers
     * with no factory of their own. Both arguments are checked for null first, which
     * registerWithFactory itself does not do.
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

    public static synchronized <S> S createProvider(Class<? extends S> providerClass) throws Exception {
        // Looks up the factory by provider class and calls it. An unregistered class yields a null
        // factory and so a NullPointerException, and any exception from call() propagates. The
        // cast to S is unchecked.
        return (S) factoriesByProvider.get(providerClass).call();
    }

    public static synchronized <S, P extends S> void registerWithFactory(
            Class<S> serviceClass,
            Class<P> providerClass,
            Callable<P> factory) {
        // Get-or-create: the first registration for a service creates its set and later ones add
        // to it. Example: the CfRpcInterceptor line creates {CfRpcInterceptor}, and the next two
        // lines grow it to three entries.
        Set<Class<?>> providers = providersByService.get(serviceClass);
        if (providers == null) {
            providers = new LinkedHashSet<>();
        }

        // Adding a provider class already in the set leaves its position unchanged, but the put
        // below still replaces its factory.
        providers.add(providerClass);
        // Needed for a newly created set; for an existing one it re-puts the same set, which keeps
        // the service at its original position in the map.
        providersByService.put(serviceClass, providers);
        factoriesByProvider.put(providerClass, factory);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <S> Set<Class<? extends S>> getProviders(Class<S> serviceClass) {
        // An unknown service gives an empty, immutable set rather than null, so ProviderLoader
        // simply builds an empty loader.
        Set<Class<?>> rawProviders = providersByService.get(serviceClass);
        if (rawProviders == null) {
            return Collections.emptySet();
        } else {
            // Unchecked cast is safe since the registration methods guarantee that only
            // subtypes of S can get registered for service class S.
            Set<Class<? extends S>> providers =
                    (Set<Class<? extends S>>) (Set<?>) rawProviders;
            // The result is a read-only view of the live set, not a copy, so it also shows
            // providers registered after this call.
            return Collections.unmodifiableSet(providers);
        }
    }
}
