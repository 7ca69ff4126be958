/*
 * Runtime annotation on types or methods listing NetworkInterceptor classes plus an optional
 * certificate ID string.
 */
package app.annotations;

import app.interceptor.NetworkInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Network {

    // Left out, this is an empty array, so no interceptor classes are listed.
    Class<? extends NetworkInterceptor>[] value() default {};

    /**
     * 指定请求应该使用的证书ID
     */
    String cert() default "";
}
