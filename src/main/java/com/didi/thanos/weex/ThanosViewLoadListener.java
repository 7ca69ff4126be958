package com.didi.thanos.weex;

/**
 * Told when a ThanosView has made its page (onCreate) and when the page has rendered.
 */
public interface ThanosViewLoadListener {

    void onCreate();

    void onRenderFinish();
}
