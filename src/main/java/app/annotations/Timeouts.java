/*
 * Runtime annotation on types or methods giving three long timeout values: connect, read and
 * write.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Timeouts {

    // All three timeouts fall back to 10000 when left out.
    long connectTimeout() default 10000;

    long readTimeout() default 10000;

    long writeTimeout() default 10000;
}
