/*
 * Runtime annotation on methods naming the BodyReader class to use; it has no default, so it must
 * always be given.
 */
package app.annotations;

import app.codec.BodyReader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceMethod {

    /**
     * 指定响应正文解析器。
     *
     * @return 响应正文解析器
     */
    Class<? extends BodyReader> value();
}
