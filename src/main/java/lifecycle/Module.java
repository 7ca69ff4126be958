/*
 * Contract for a component set up with a context, an argument bundle and a result callback, and
 * later destroyed.
 */
package lifecycle;

import android.content.Context;
import android.os.Bundle;

public interface Module {
    void init(Context context, Bundle args, ResultCallback callback);

    void onDestroy();
}
