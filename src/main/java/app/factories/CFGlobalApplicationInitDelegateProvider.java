/*
 * Factory for the first IApplicationDelegate provider, which is created before the other fifteen;
 * each call() returns a new CFGlobalApplicationInitDelegate.
 */
package app.factories;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import java.util.concurrent.Callable;

public final class CFGlobalApplicationInitDelegateProvider implements Callable<CFGlobalApplicationInitDelegate> {
    @Override
    public CFGlobalApplicationInitDelegate call() throws Exception {
        return new CFGlobalApplicationInitDelegate();
    }
}
