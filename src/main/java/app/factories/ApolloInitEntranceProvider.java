package app.factories;

import com.garmetro.garvilix.apollo.ApolloInitEntrance;

import java.util.concurrent.Callable;

/**
 * Builds a new ApolloInitEntrance per call (the registry's factory for it); nothing is cached here.
 */
public final class ApolloInitEntranceProvider implements Callable<ApolloInitEntrance> {
    @Override
    public ApolloInitEntrance call() throws Exception {
        return new ApolloInitEntrance();
    }
}
