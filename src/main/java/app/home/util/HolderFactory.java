/*
 * Builds a new SingletonHolder in create, the method LazySingleton subclasses override.
 */
package app.home.util;

import app.lifecycle.LazySingleton;

public final class HolderFactory extends LazySingleton<SingletonHolder> {

    @Override
    public SingletonHolder create() {
        return new SingletonHolder();
    }
}
