package app.factories.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the service-loader library's annotation (outside code). Marks a provider class: the services it is registered for (value) and the names it answers to
 * (alias, aliases). ServiceRegistry holds the registrations; ProviderLoader reads the names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoRegister {
    Class<?>[] value() default {};

    String alias() default "";

    String[] aliases() default {};

    /** Initializers run in descending priority (ApolloModule, PriorityComparator). */
    int priority() default 0;
}
