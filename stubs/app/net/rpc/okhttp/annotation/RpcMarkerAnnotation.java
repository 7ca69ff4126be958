package app.net.rpc.okhttp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the RPC SDK's GET marker (outside code): the call is a GET; headers are
 * "Name: value" lines.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcMarkerAnnotation {
    String[] headers() default {};
}
