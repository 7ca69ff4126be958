/*
 * Declares what a host app supplies to the container: the application, user, app key and city
 * strings, the activity class to launch, an image loader, the Weex components and modules to
 * register, options, a title view factory, a config and a logger.
 */
package com.didi.thanos.weex;

import android.app.Application;

import androidx.annotation.NonNull;

import com.didi.thanos.weex.manager.ThanosManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import vendor.base.host.meta.annotation.Keep2;
import vendor.media.image.loader.api.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 引入thanos相关依赖App的上下文
 */
@Keep2
public interface ThanosContext {

    /**
     * 注入的Application
     */
    @NonNull
    Application getAppContext();

    String getUid();

    String getTicket();

    String getAppKey();

    String getCity();

    /**
     * 返回业务自己的activity类
     */
    Class<? extends AbsThanosActivity> getThanosActivityClass();

    /**
     * 图片加载类
     */
    ImageLoader getIGImageLoaderThanos();

    /**
     * 注入map
     */
    Map<String, Class<? extends WXComponent>> getComponents();

    Map<String, Class<? extends WXModule>> getModules();

    HashMap<String, String> getOptions();

    ThanosManager.TitleViewFactory getTitleFactory();

    ThanosManager.Config getThanosConfig();

    Logger getLogger();


    /**
     * Logging sink that the host supplies; the second overload carries a throwable along with the
     * message.
     */
    interface Logger {
        void log(String msg);

        void log(String msg, Throwable e);
    }


}
