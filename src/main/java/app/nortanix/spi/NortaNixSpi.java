/*
 * Takes a Bundle and returns a parameter Bundle or an extras map.
 */
package app.nortanix.spi;

import android.os.Bundle;

import java.util.Map;

public interface NortaNixSpi {
   Bundle buildParams(Bundle params);
   Map<String,Object> getExtras(Bundle params);
}
