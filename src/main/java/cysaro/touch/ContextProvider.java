/*
 * Interface for any object that can supply an Android Context.
 */
package cysaro.touch;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
