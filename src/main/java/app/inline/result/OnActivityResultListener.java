/*
 * Callback taking the request code, result code and returned intent of a result.
 */
package app.inline.result;

import android.content.Intent;

/**
 * 接收 onActivityResult 的回调
 */
public interface OnActivityResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
