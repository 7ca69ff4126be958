/*
 * Sets up the hybrid layer once when the application starts, through onCreate, which calls init.
 * init first passes the application and a built object wrapping a HybridEnvironmentProvider to
 * f_2.a. It then exports the fixed MODULES list and the module classes of every
 * HybridModuleProvider that ProviderLoader finds. Last it adds "MultipleImagePicker" under a fixed
 * key and makes two more static calls, one with a new HybridGlobalHandler. The remaining lifecycle
 * hooks do nothing.
 */
package com.garmetro.garvilix.hybrid.entrance;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;
import com.garvilix.fusion.components.MultipleImagePickerModule;
import com.garmetro.garvilix.hybrid.module.AbstractHybridModule;
import com.garmetro.garvilix.hybrid.module.BusinessModule;
import com.garmetro.garvilix.hybrid.module.CarlifeOldModule;
import com.garmetro.garvilix.hybrid.module.CheckModule;
import com.garmetro.garvilix.hybrid.module.EntranceModule;
import com.garmetro.garvilix.hybrid.module.EventModule;
import com.garmetro.garvilix.hybrid.module.InfoModule;
import com.garmetro.garvilix.hybrid.module.NavModule;
import com.garmetro.garvilix.hybrid.module.RunningStateModule;
import com.garmetro.garvilix.hybrid.module.ShareModule;
import com.garmetro.garvilix.hybrid.module.WebviewChromeModule;
import com.garmetro.garvilix.hybrid.module.image.ImageModule;
import com.garmetro.garvilix.hybrid.module.net.GatewayRequest;
import com.garmetro.garvilix.hybrid.module.pay.PayModule;
import com.garmetro.garvilix.hybrid.module.scanqr.QRScanModule;

import app.factories.ProviderLoader;
import app.factories.annotation.AutoRegister;
import app.hybrid.cache.ModuleName;
import app.hybrid.export.HybridModuleProvider;
import app.hybrid.init.HybridEnvironmentProvider;
import app.hybrid.init.HybridGlobalHandler;

import d.d.u.f_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@AutoRegister(IApplicationDelegate.class)
public class ApplicationInitListener implements IApplicationDelegate {
    /**
     * Raw cast because the Class array is not generically typed; the wrapper rejects later changes
     * to the list.
     */
    public static final List<Class<? extends AbstractHybridModule>> MODULES = Collections.unmodifiableList((List) Arrays.asList(new Class[]{BusinessModule.class,
            EntranceModule.class, ImageModule.class, InfoModule.class, NavModule.class, PayModule.class,
            RunningStateModule.class, ShareModule.class, WebviewChromeModule.class, CarlifeOldModule.class,
            QRScanModule.class, GatewayRequest.class, CheckModule.class, EventModule.class}));

    // Registers a module under "<namespace>$$<class name>" when it carries a namespace annotation
    public static void exports(Class<? extends lib.platform.hybrid.ExportModule> moduleClass) {
        // A class without ModuleName is skipped without error. For example, an annotation value
        // "ns" on class p.M gives the key "ns$$p.M".
        ModuleName annotation = moduleClass.getAnnotation(ModuleName.class);
        if (annotation != null) {
            f_2.a(annotation.value() + "$$" + moduleClass.getName(), moduleClass);
        }
    }

    public static void init(Application application) {
        f_2.a(application, new d.d.u.h_2.a_2().a(new HybridEnvironmentProvider(application)).a());
        // Built-in modules are exported before those found by ProviderLoader.
        for (Class moduleClass : MODULES) {
            exports(moduleClass);
        }
        for (Iterator iterator = ProviderLoader.load(HybridModuleProvider.class).iterator(); iterator.hasNext();) {
            HybridModuleProvider provider = (HybridModuleProvider) iterator.next();
            Class[] moduleClasses = provider.getModules();
            // A provider that returns null or an empty array adds nothing.
            if (moduleClasses != null && moduleClasses.length > 0) {
                for (Class moduleClass : moduleClasses) {
                    exports(moduleClass);
                }
            }
        }
        // Registered under a plain name rather than the "namespace$$class" form that exports
        // builds.
        f_2.a("MultipleImagePicker", MultipleImagePickerModule.class);
        d.x.e.b_2.a();
        d.d.y.b.g.a_2.a(new HybridGlobalHandler());
    }

    @Override
    public void onCreate(Application application, Intent intent) {
        init(application);
    }

    @Override
    public boolean debugOnly() {
        // False, so the delegate is not limited to debug builds.
        return false;
    }

    @Override
    public int initPriority() {
        // Returns the fixed value 100 for every call.
        return 100;
    }

    @Override
    public void onDestroy() {}

    @Override
    public void onTerminate() {}

    @Override
    public void onTrimMemory() {}
}
