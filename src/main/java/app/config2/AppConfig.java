package app.config2;

import android.content.Context;

/**
 * Passed to setConfig; a non-null config's context seeds AppContextHolder.
 */
public interface AppConfig {

    /**
     * 是否可用
     * @return true可用false不可用
     */
    boolean isEnabled();

    /**
     * @return app key
     */
    String getAppKey();

    /**
     * 通用获取上下文
     * @return context
     */
    Context getAppContext();
}
