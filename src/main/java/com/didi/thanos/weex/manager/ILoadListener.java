package com.didi.thanos.weex.manager;

/**
 * Told once the bundle table has loaded (onComplete), and of each module updated after that.
 */
public interface ILoadListener {

    void onComplete();

    void onUpdate(String moduleName);
}
