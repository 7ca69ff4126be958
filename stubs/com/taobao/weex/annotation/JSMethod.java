/* Stand-in for the Weex engine's module method mark (outside code, not served): a WXModule method
 * that a page's script may call, under its own name or its alias. */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    String alias() default "_";
}
