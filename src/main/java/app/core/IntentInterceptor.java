/*
 * Contract that examines an Intent for an Activity and returns a boolean.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

public interface IntentInterceptor {
    boolean intercept(Intent intent, Activity activity);
}
