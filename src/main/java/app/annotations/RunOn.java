/*
 * Runtime annotation for types and method parameters that names a ThreadType from the imported rpc
 * annotation package.
 */
package app.annotations;

import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解在接口类上，提供默认的线程模型
 * 注解在方法参数上，可以按参数指定异步执行回调的方式
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.PARAMETER})
public @interface RunOn {

    // Omitting the value selects MAIN.
    ThreadType value() default ThreadType.MAIN;
}
