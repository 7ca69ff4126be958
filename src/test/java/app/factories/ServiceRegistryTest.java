package app.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didichuxing.didiam.bizdiscovery.DiscoveryEntrance;
import com.didichuxing.didiam.foundation.FoundationEntrance;
import com.didichuxing.xiaojuchefu.initlogin.CubePassportEntrance;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;
import com.garmetro.garvilix.OmegaEntrance;
import com.garmetro.garvilix.apollo.ApolloInitEntrance;
import com.garmetro.garvilix.app.settings.SettingApplicationDelegate;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.global.net.CfRpcInterceptor;
import com.garmetro.garvilix.weex.ThanosApplicationDelegate;
import com.garvilix.location.ApplicationLifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.didi.greatwall.frame.component.pre.CardCheckPreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.component.card.CardCheckPreComponent;
import app.component.progress.ProgressComponent;
import app.navigation.ComponentLifecycle;
import app.navigation.Navigator;
import app.sdk.base.intercept.RpcInterceptor;
import app.util5.ServiceUtils;
import lifecycle.Module;
import velsaza.safe.SafeCheckAction;

/**
 * The first commit's service table as the program reads it: each service's providers come in the
 * table's order, and a flow finds its step by the alias the step registers with.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    private static List<Class<?>> classes(Iterator<?> providers) {
        List<Class<?>> result = new ArrayList<>();
        while (providers.hasNext()) {
            result.add(providers.next().getClass());
        }
        return result;
    }

    @Test
    public void theApplicationsDelegatesComeInTheTablesOrder() {
        // what AppDelegateManager.init then sorts by priority (a stable sort: ties keep this order)
        assertEquals(Arrays.asList(
                CFGlobalApplicationInitDelegate.class,
                com.garmetro.garvilix.hybrid.entrance.ApplicationInitListener.class,
                com.garvilix.cube.ApplicationInitListener.class,
                CubePassportEntrance.class,
                FoundationEntrance.class,
                com.didichuxing.xiaojukeji.cube.commonlayer.ApplicationInitListener.class,
                BaseApplicationDelegate.class,
                com.garvilix.share.ApplicationInitListener.class,
                ApplicationLifecycleListener.class,
                OmegaEntrance.class,
                DiscoveryEntrance.class,
                SettingApplicationDelegate.class,
                ApolloInitEntrance.class,
                com.garvilix.cube.log.ApplicationInitListener.class,
                ThanosApplicationDelegate.class,
                com.garmetro.garvilix.upgrade.ApplicationInitListener.class),
                classes(ServiceUtils.iterateServices(IApplicationDelegate.class)));
    }

    @Test
    public void everyCallsAppWideInterceptorsComeInTheTablesOrder() {
        assertEquals(Arrays.asList(CfRpcInterceptor.class, LoginNetInterceptor.class, SignInterceptor.class),
                classes(ServiceUtils.iterateServices(RpcInterceptor.class)));
    }

    @Test
    public void aFlowFindsItsStepByTheAliasTheStepRegistersWith() {
        assertTrue(Navigator.lookupService(Module.class, SafeCheckAction.TYPE) instanceof SafeCheckAction);
        assertTrue(Navigator.lookupService(Module.class, CardCheckPreComponent.componentName) instanceof CardCheckPreComponent);
        assertTrue(Navigator.lookupService(Module.class, ProgressComponent.componentName) instanceof ProgressComponent);
        // a step no provider registers under: none (the flow then answers 101)
        assertNull(Navigator.lookupService(Module.class, "NO_SUCH_STEP"));
    }

    @Test
    public void theCardCheckStepShowsItsScreenAndClosesItAtItsEnd() {
        Application app = RuntimeEnvironment.getApplication();
        Module step = Navigator.lookupService(Module.class, CardCheckPreComponent.componentName);
        Bundle args = new Bundle();
        args.putString("token", "t-1");
        ComponentLifecycle.init(step, app, args, (code, data) -> { });
        ComponentLifecycle.startAndResume(step);

        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(CardCheckPreActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("t-1", shown.getStringExtra("token"));

        Activity screen = Robolectric.buildActivity(CardCheckPreActivity.class, shown).setup().get();
        ComponentLifecycle.stopAndDestroy(step);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
