/*
 * Supplies the LazySingleton used by DriverIdentNavigator.factory; create builds the navigator
 * with a null argument.
 */
package app.main;

import app.lifecycle.LazySingleton;

public final class PermissionHelperProvider extends LazySingleton<DriverIdentNavigator> {
    @Override
    public DriverIdentNavigator create() {
        return new DriverIdentNavigator(null);
    }
}
