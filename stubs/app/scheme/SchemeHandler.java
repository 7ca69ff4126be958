package app.scheme;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the maker's scheme SDK type (outside code, not served): the handler that a scheme
 * intent is handed to after the router had its turn.
 */
public interface SchemeHandler {
    void handleIntent(Activity activity, Intent intent);
}
