/*
 * Factory for the fifth IApplicationDelegate provider; every call() constructs a new
 * FoundationEntrance instance.
 */
package app.factories;

import com.didichuxing.didiam.foundation.FoundationEntrance;

import java.util.concurrent.Callable;

public final class FoundationEntranceProvider implements Callable<FoundationEntrance> {
    @Override
    public FoundationEntrance call() throws Exception {
        return new FoundationEntrance();
    }
}
