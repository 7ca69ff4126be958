/*
 * Lazily loads the first AppEnvironment provider through ServiceUtils.loadFirst into a public
 * static field, using double-checked locking on the class. A null result leaves the field empty,
 * so the next call loads again.
 */
package app.router;

import app.router.spi.AppEnvironment;
import app.util5.ServiceUtils;

/**
 * 获取app环境，供其他模块使用
 */
public class AppInfoHolder {

    public static AppEnvironment instance;

    public static AppEnvironment getInstance() {
        if (instance == null) {
            synchronized (AppInfoHolder.class) {
                if (instance == null) {
                    instance = ServiceUtils.loadFirst(AppEnvironment.class);
                }
            }
        }
        return instance;
    }
}
