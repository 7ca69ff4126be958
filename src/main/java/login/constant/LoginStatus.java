/*
 * Integer codes for a three-step progress state: idle, loading and done.
 */
package login.constant;

public class LoginStatus {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;
}
