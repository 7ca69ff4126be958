package app.factories;

import com.didi.didipay.pay.function.DidipayRouter;
import com.didi.didipay.pay.service.DidipayRouterImpl;
import com.didi.didipay.pay.service.DidipayTaskInfoServiceImpl;
import com.didi.didipay.pay.service.IDidipayTaskInfoService;
import com.valrelin.adapter.psnger.bridge.hummer.MFENetworkService;
import com.valrelin.service.IMFENetworkService;

import app.client.core.hybrid.module.pay.PayProxy;
import app.pay.HybridPayProxy;

/**
 * The @ProvidesService bindings of built classes, which the service loader's own index would
 * list: the first commit's table (ServiceRegistry) lists only the @AutoRegister ones, and is
 * left as it stands. ProviderLoader (the look-up app.util.ServiceLocator and the MFE platform's
 * ServiceProvider go through) adds these rows to the registry once, before its first look-up,
 * after the table's own rows.
 */
public final class ProvidesServiceTable {
    private static boolean registered;

    private ProvidesServiceTable() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        ServiceRegistry.registerWithFactory(DidipayRouter.class, DidipayRouterImpl.class, new DidipayRouterImplFactory());
        ServiceRegistry.registerWithFactory(IDidipayTaskInfoService.class, DidipayTaskInfoServiceImpl.class, new DidipayTaskInfoServiceImplFactory());
        ServiceRegistry.registerWithFactory(IMFENetworkService.class, MFENetworkService.class, new InstanceCreator<>(MFENetworkService.class));
        ServiceRegistry.registerWithFactory(PayProxy.class, HybridPayProxy.class, new InstanceCreator<>(HybridPayProxy.class));
    }
}
