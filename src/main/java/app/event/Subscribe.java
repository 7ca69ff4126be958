package app.event;

import com.didi.sdk.event.ThreadMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as event subscriber; value selects the thread it is called on.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    /**
     * Without a value, the subscriber is called on the main thread.
     */
    ThreadMode value() default ThreadMode.MainThread;
}
