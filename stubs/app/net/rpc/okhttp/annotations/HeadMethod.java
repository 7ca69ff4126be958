package app.net.rpc.okhttp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the RPC SDK's HEAD marker (outside code): the call is a HEAD without a body;
 * headers are "Name: value" lines.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HeadMethod {
    String[] headers() default {};
}
