/*
 * Declares a callback that receives an activity's request code, result code and data Intent.
 */
package app.share.dialog;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(final int requestCode, final int resultCode, final Intent data);
}
