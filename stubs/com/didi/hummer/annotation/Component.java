/*
 * Stand-in for the Hummer engine's annotation Component (the engine is outside code by this product's
 * maker, not rebuilt): a plain runtime annotation with the members that callers use.
 * Written by part pay ahead of part hybrid, which owns it.
 */
package com.didi.hummer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
public @interface Component {
    String value() default "";
}
