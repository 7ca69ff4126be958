/*
 * Source-only annotation holding string constants that name a model and its framework.
 */
package app.aoe.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModelTags {
    String MODEL_NAME = "DNCNN";

    /**
     * 框架名称
     */
    String FRAMEWORK = "TensorFlow";
}
