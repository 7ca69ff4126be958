/*
 * Callback pair for an activity result, one for the OK outcome and one for the cancelled outcome.
 */
package app.base;

import android.content.Intent;

public interface ActivityResultListener {

    void onResultOk(Intent data);

    void onResultCancel(Intent data);
}
