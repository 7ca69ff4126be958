/*
 * Factory for the tenth of sixteen IApplicationDelegate providers; each call() builds a new
 * instance of its entrance class.
 */
package app.factories;

import com.garmetro.garvilix.OmegaEntrance;

import java.util.concurrent.Callable;

public final class OmegaEntranceProvider implements Callable<OmegaEntrance> {
    @Override
    public OmegaEntrance call() throws Exception {
        return new OmegaEntrance();
    }
}
