/*
 * Supplies the LazySingleton behind CameraManager.getInstance, building each manager with a null
 * creator.
 */
package app.telrerex;

import app.lifecycle.LazySingleton;

public final class CameraManagerFactory extends LazySingleton<CameraManager> {
    @Override
    public CameraManager create() {
        return new CameraManager(null);
    }
}
