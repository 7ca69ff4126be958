/*
 * launch accepts an application and an intent, and its body is empty.
 */
package app.launcher2;

import android.app.Application;
import android.content.Intent;

public class AppLauncher {

    public static void launch(Application app, Intent intent) {
    }
}
