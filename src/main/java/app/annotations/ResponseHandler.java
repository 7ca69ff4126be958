/*
 * Runtime annotation on types or methods naming exactly one ResponseInterceptor class; it is
 * required because there is no default.
 */
package app.annotations;

import app.interceptor.ResponseInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseHandler {

    /**
     * @return 响应阶段拦截器
     */
    Class<? extends ResponseInterceptor> value();
}
