/*
 * Supplies the hybrid bridge with module instances, a web view, the activity and a UI handler, all
 * taken from the wrapped Weex module. Module instances are created by reflection once per class
 * and cached in the module's shared map. The web view and UI handler getters build a new object on
 * each call.
 */
package app.weex.share;

import androidx.fragment.app.FragmentActivity;

import com.didi.onehybrid.container.FusionWebView;
import com.garmetro.garvilix.weex.WXFusionModule;

import java.lang.reflect.InvocationTargetException;

import shared.sdk.hybrid.context.HybridContext;
import fusion.core.container.UpdateUIHandler;

public class FusionContextImpl implements HybridContext {

    public final WXFusionModule module;

    public FusionContextImpl(WXFusionModule module) {
        this.module=module;
    }

    @Override
    public Object getExportModuleInstance(Class moduleClass) {
        Object moduleInstance = module.cachedModuleInstance.get(moduleClass);
        if (moduleInstance == null) {
            try {
                // Requires a public constructor taking a HybridContext; any reflection failure is
                // printed and leaves the result null, which is not cached, so the next call tries
                // again.
                moduleInstance = moduleClass.getConstructor(HybridContext.class).newInstance(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            if (moduleInstance != null) {
                module.cachedModuleInstance.put(moduleClass, moduleInstance);
            }
        }

        return moduleInstance;
    }

    @Override
    public UpdateUIHandler getUpdateUIHandler() {
        return new UpdateUIHandlerImpl(this);
    }

    @Override
    public FusionWebView getWebView() {
        return new FusionWebView(module.mWXSDKInstance.getContext());
    }

    @Override
    public FragmentActivity getActivity() {
        // Throws ClassCastException unless the Weex instance context is a FragmentActivity.
        return (FragmentActivity) module.mWXSDKInstance.getContext();
    }
}
