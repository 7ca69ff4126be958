/*
 * Receives an activity result that is routed back with its request code.
 */
package cardscan.permission;

import android.content.Intent;

public interface ActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
