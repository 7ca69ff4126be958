/*
 * Runtime annotation on types or methods listing Interceptor classes; the array has no default, so
 * it must be given.
 */
package app.annotations;

import app.rpc.Interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Interceptors {

    Class<? extends Interceptor>[] value();
}
