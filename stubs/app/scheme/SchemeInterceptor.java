package app.scheme;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the maker's scheme SDK type (outside code, not served): gets a scheme intent first;
 * true when it consumed it.
 */
public interface SchemeInterceptor {
    boolean interceptIntent(Activity activity, Intent intent);
}
