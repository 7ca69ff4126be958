/*
 * Collects an instance of each provider class that ServiceRegistry lists for a service, in
 * registration order. The constructor creates every instance eagerly through the registered
 * factory. An optional alias filter keeps only candidates whose AutoRegister annotation names a
 * matching alias. Results are held in a LinkedHashSet that callers see through read-only views,
 * through iteration and through getFirst. A factory failure aborts construction with a
 * ServiceConfigurationError.
 */
package app.factories;

import app.factories.annotation.AutoRegister;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ServiceConfigurationError;
import java.util.Set;

/**
 * Loads the providers registered for a service, optionally filtered by alias.
 */
@SuppressWarnings("rawtypes")
public final class ProviderLoader<S> implements Iterable<S> {

    /**
     * Instances in creation order; because this is a LinkedHashSet, two instances that are equal
     * under equals keep only the first.
     */
    public final Set<S> providers = new LinkedHashSet<>();
    public final Class<S> serviceClass;

    public final String[] aliases;

    public static final <S> ProviderLoader<S> load(Class<S> service) {
        return new ProviderLoader<>(service);
    }

    public static final <S> ProviderLoader<S> loadWithAlias(Class<S> service, String alias) {
        return new ProviderLoader<>(service, alias);
    }

    public static final <S> ProviderLoader<S> loadWithAliases(Class<S> service, String[] aliases) {
        return new ProviderLoader<>(service, aliases);
    }

    public ProviderLoader(Class<S> service) {
        this(service, (String[]) null);
    }

    public ProviderLoader(Class<S> service, String alias) {
        this.serviceClass = service;
        // A null alias leaves aliases null, which resolveProviderClasses treats as no filter, the
        // same as load(service).
        this.aliases = (alias == null) ? null : new String[]{alias};
        initProviders();
    }

    public ProviderLoader(Class<S> service, String[] aliases) {
        this.serviceClass = service;
        this.aliases = aliases;
        initProviders();
    }

    public Set<S> getProviders() {
        return Collections.unmodifiableSet(providers);
    }

    @Override
    public Iterator<S> iterator() {
        return Collections.unmodifiableSet(providers).iterator();
    }

      /**
       * Returns the earliest-created provider, or null when no provider class is registered or
       * none passed the alias filter.
       */
      public S getFirst() {
        for (S service : providers) {
            return service;
        }

        return null;      }

    private void initProviders() {
        // the service index's bindings of built classes join the table before the first look-up
        ProvidesServiceTable.register();
        Set<Class<? extends S>> candidates = resolveProviderClasses();
        for (Class<? extends S> providerClass : candidates) {
            // Any Throwable from the factory, including the failed factory look-up for an
            // unregistered class, is rethrown as ServiceConfigurationError, so the constructor
            // throws instead of returning a half-filled loader.
            try {
                S provider = ServiceRegistry.createProvider(providerClass);
                providers.add(provider);
            } catch (Throwable th) {
                throw new ServiceConfigurationError("Provider "
                        + providerClass.getName()
                        + " could not be initialized", th);
            }
        }
    }

    private Set<Class<? extends S>> resolveProviderClasses() {
        Set<Class<? extends S>> candidates = ServiceRegistry.getProviders(serviceClass);
        // Null or empty aliases return every registered candidate unchanged.
        if (aliases == null || aliases.length == 0) {
            return candidates;
        }

        Set<Class<? extends S>> results = new LinkedHashSet<>();
        for (Class<? extends S> candidate : candidates) {
            // Candidates without AutoRegister can never match a filter and are dropped.
            AutoRegister annotation = candidate.getAnnotation(AutoRegister.class);
            if (annotation == null) {
                continue;
            }

            String alias = annotation.alias();
            String[] aliases = annotation.aliases();
            boolean finish = false;

            // Example: with filters {"a","b"}, annotation alias "x" and aliases {"b"}, "a" matches
            // neither, while "b" matches the aliases entry, so the candidate is kept. The local
            // aliases shadows the field, hence this.aliases.
            for (String filter : this.aliases) {
                if (filter.equals(alias)) {
                    finish = true;
                }

                if ((!finish) && aliases.length > 0) {
                    for (String item : aliases) {
                        if (filter.equals(item)) {
                            finish = true;
                            break;
                        }
                    }
                }

                if (finish) {
                    break;
                }
            }

            if (finish) {
                results.add(candidate);
            }
        }

        return results;
    }
}
