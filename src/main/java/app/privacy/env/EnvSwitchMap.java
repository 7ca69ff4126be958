/*
 * Builds a table from each Env constant's ordinal to a small case number: test gives 1, pre 2,
 * online 3, and any other constant keeps 0.
 */
package app.privacy.env;

import com.garvilix.privacy.common.env.Env;

public final class EnvSwitchMap {

  // Maps each Env ordinal to its switch case index
  public static final int[] $SwitchMap$com$garvilix$privacy$common$env$Env = new int[Env.values().length];

  static {
    $SwitchMap$com$garvilix$privacy$common$env$Env[Env.test.ordinal()] = 1;
    $SwitchMap$com$garvilix$privacy$common$env$Env[Env.pre.ordinal()] = 2;
    $SwitchMap$com$garvilix$privacy$common$env$Env[Env.online.ordinal()] = 3;
  }
}
