/*
 * Performs initialization work given an Android Context; it returns nothing.
 */
package app.account;

import android.content.Context;

public interface Initializer {

    void init(Context context);
}
