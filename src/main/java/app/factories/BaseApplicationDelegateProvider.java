/*
 * Factory stored for the seventh of sixteen IApplicationDelegate providers; every call() builds a
 * new BaseApplicationDelegate and never reuses an earlier instance.
 */
package app.factories;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import java.util.concurrent.Callable;

public final class BaseApplicationDelegateProvider implements Callable<BaseApplicationDelegate> {
    @Override
    public BaseApplicationDelegate call() throws Exception {
        return new BaseApplicationDelegate();
    }
}
