package app.factories;

import com.didi.velsaza.frame.component.act.VelsaZaWebComponent;

import java.util.concurrent.Callable;

/**
 * Builds a new VelsaZaWebComponent per call (the registry's factory for it); nothing is cached here.
 */
public final class VelsaZaWebComponentProvider implements Callable<VelsaZaWebComponent> {
    @Override
    public VelsaZaWebComponent call() throws Exception {
        return new VelsaZaWebComponent();
    }
}
