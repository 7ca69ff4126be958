/* Stand-in for the RPC SDK's service-method marker (outside code that can't be had): a plain
 * marker; the RPC stand-in (app.rpc.core.ServiceFactory) sends such a call as a GET unless the
 * method names a content type. */
package app.net.rpc.client.http.meta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcApi {
}
