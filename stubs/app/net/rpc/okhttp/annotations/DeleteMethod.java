package app.net.rpc.okhttp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the RPC SDK's DELETE marker (outside code): the call is a DELETE whose body has this
 * content type; headers are "Name: value" lines.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DeleteMethod {
    String contentType() default "application/x-www-form-urlencoded";

    String[] headers() default {};
}
