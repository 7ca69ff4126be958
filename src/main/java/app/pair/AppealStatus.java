/*
 * Event value that pairs a finished flag with an int status, compared against the constants 1 to
 * 3. SubmitDialogListener posts it with finished true and status 1.
 */
package app.pair;

public class AppealStatus {
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;

    public final boolean finished;

    public final int status;

    public AppealStatus(boolean finished, int status) {
        this.finished = finished;
        this.status = status;
    }

    public boolean isStatusOne() {
        return status == STATUS_ONE;
    }
}
