/*
 * Runtime annotation on types or methods carrying an integer priority, plus a shared constant
 * limit.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Priority {

    int DEFAULT_LIMIT = 10;

    // Zero when omitted.
    int value() default 0;
}
