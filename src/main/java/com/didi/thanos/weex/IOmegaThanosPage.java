package com.didi.thanos.weex;

/**
 * What a Thanos page tells the tracker about itself: its module, the page url, the module's
 * version and the SDK's version.
 */
public interface IOmegaThanosPage {

    String getModuleId();

    String getModuleUrl();

    String getModuleVersion();

    String getThanosVersion();
}
