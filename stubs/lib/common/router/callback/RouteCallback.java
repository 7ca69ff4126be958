/* Stand-in for the maker's router callbacks (outside code, not served): a routed screen's result,
 * or the error of a route that found none (logged unless a caller overrides it). */
package lib.common.router.callback;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RouteCallback {

    abstract class ResultCallback implements RouteCallback {

        public abstract void onActivityResult(int resultCode, @Nullable Intent data);

        public void onError(@NonNull RouteException e) {
            Log.w("RouteCallback", e.getMessage());
        }
    }
}
