package app.factories;

import com.didi.velsaza.frame.component.act.VelsaZaNativeProcedureComponent;

import java.util.concurrent.Callable;

/**
 * Builds a new VelsaZaNativeProcedureComponent per call (the registry's factory for it); nothing is cached here.
 */
public final class VelsaZaNativeProcedureComponentProvider implements Callable<VelsaZaNativeProcedureComponent> {
    @Override
    public VelsaZaNativeProcedureComponent call() throws Exception {
        return new VelsaZaNativeProcedureComponent();
    }
}
