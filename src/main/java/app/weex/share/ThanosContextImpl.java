/*
 * Supplies the Weex container with app-specific parts: city and ticket from the gateway singleton,
 * the app context, an image loader, a logger, a title bar factory, the activity class and the JS
 * module table. The loader, logger, factory, module map and config are built fresh on each call,
 * and components, options and uid are reported as null.
 */
package app.weex.share;

import android.app.Application;

import androidx.annotation.NonNull;

import com.didi.thanos.weex.AbsThanosActivity;
import com.didi.thanos.weex.ThanosContext;
import com.didi.thanos.weex.manager.ThanosManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.garmetro.garvilix.cube.CubeApplication;
import com.garmetro.garvilix.weex.CFNavigatorModule;
import com.garmetro.garvilix.weex.CFThanosActivity;
import com.garmetro.garvilix.weex.WXFusionModule;
import com.garmetro.garvilix.weex.WeexBridgeImpl;

import app.factories.annotation.AutoRegister;
import app.gateway.AmGateway;
import igimage.core.loader.IGImageLoader;

import java.util.HashMap;
import java.util.Map;

@AutoRegister(value = ThanosContext.class)
public class ThanosContextImpl implements ThanosContext {


    @Override
    public String getCity() {
        // The numeric city id is passed on as its decimal string, so id 12 becomes the string 12.
        return String.valueOf(AmGateway.getInstance().getCityId());
    }

    @Override
    public IGImageLoader getIGImageLoaderThanos() {
        return new GlideImageLoader();
    }

    @Override
    public Logger getLogger() {
        return new ThanosLogBridge(this);
    }

    @Override
    public Map<String, Class<? extends WXModule>> getModules() {
        // Keys are the module names JS code uses; the Fusion entry is the module class that
        // FusionContextImpl wraps for hybrid bridge calls.
        Map<String, Class<? extends WXModule>> modules =  new HashMap<>();
        modules.put("Bridge",WeexBridgeImpl.class);
        modules.put("navigator", CFNavigatorModule.class);
        modules.put("Fusion",WXFusionModule.class);
        return modules;
    }

    @Override
    public Class<? extends AbsThanosActivity> getThanosActivityClass() {
        return CFThanosActivity.class;
    }


    @Override
    public ThanosManager.Config getThanosConfig() {
        // Image loading goes through WeexImageLoaderAdapter.
        return new ThanosManager.Config
                .Builder()
                .setImgLoaderAdapter(new WeexImageLoaderAdapter())
                .build();
    }

    @Override
    public String getTicket() {
        return AmGateway.getInstance().getTicket();
    }

    @Override
    public ThanosManager.TitleViewFactory getTitleFactory() {
        return new TitleViewFactoryImpl(this);
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public Map<String, Class<? extends WXComponent>> getComponents() {
        return null;
    }

    @Override
    public HashMap<String, String> getOptions() {
        return null;
    }

    @Override
    public String getUid() {
        return null;
    }

    @NonNull
    @Override
    public Application getAppContext() {
        return CubeApplication.getInstance();
    }
}
