/*
 * Lazily loads the first SessionHandler through ServiceUtils into a static field. Its lock is
 * AppInfoHolder's class monitor, the same one AppInfoHolder uses.
 */
package app.router;

import app.util5.ServiceUtils;

public class SessionHolder {

    public static SessionHandler instance;

    public static SessionHandler getInstance() {
        if (instance == null) {
            synchronized (AppInfoHolder.class) {
                if (instance == null) {
                    instance = ServiceUtils.loadFirst(SessionHandler.class);
                }
            }
        }
        return instance;
    }
}
