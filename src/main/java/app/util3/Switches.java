/*
 * isEnabled returns true on every call and reads no state.
 */
package app.util3;

public class Switches {
   public static boolean isEnabled() {
      return true;
   }
}
