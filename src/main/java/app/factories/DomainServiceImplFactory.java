package app.factories;

import java.util.concurrent.Callable;

/**
 * Builds a new DomainServiceImpl per call (the registry's factory for it); nothing is cached here.
 */
public final class DomainServiceImplFactory implements Callable<DomainServiceImpl> {
    @Override
    public DomainServiceImpl call() throws Exception {
        return new DomainServiceImpl();
    }
}
