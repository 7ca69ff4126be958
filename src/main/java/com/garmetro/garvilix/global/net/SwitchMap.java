/*
 * Map of header switches where a missing or null entry reads as disabled.
 */
package com.garmetro.garvilix.global.net;

import java.util.HashMap;

public class SwitchMap extends HashMap<String, Boolean> {
  public boolean isEnabled(String switchName) {
    Boolean ret = this.get(switchName);
    return ret == null ? false : ret;
  }

}
