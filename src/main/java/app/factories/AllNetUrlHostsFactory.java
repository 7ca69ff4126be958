/*
 * Builds a new AllNetUrlHosts with its no-argument constructor, so each call returns a distinct
 * object.
 */
package app.factories;

import com.garmetro.garvilix.global.net.AllNetUrlHosts;

import java.util.concurrent.Callable;

/**
 * 一个Callable对象，用于实例化AllNetUrlHosts。
 */
public final class AllNetUrlHostsFactory implements Callable<AllNetUrlHosts> {
    /**
     * Any exception from the constructor propagates to the caller.
     */
    @Override
    public AllNetUrlHosts call() throws Exception {
        return new AllNetUrlHosts();
    }
}
