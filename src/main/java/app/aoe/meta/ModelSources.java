package app.aoe.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ModelOption 的模型来源
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModelSources {
    /**
     * 内置模型
     */
    String INSTALLED = "installed";

    /**
     * 更新模型
     */
    String UPDATED = "updated";
}
