/* Stand-in for the service-loader library's mark (outside code): the service a provider class is
 * registered for; the registrations themselves are in app.factories.ServiceRegistry. */
package lib.foundation.kit.service.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProvidesService {
    Class<?>[] value();
}
