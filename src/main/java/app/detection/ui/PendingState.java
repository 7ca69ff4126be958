/*
 * Pending work is a counter plus a flag; hasPending is true if either shows work.
 */
package app.detection.ui;

public class PendingState {

    public int pendingCount = 0;
    public boolean pendingFlag = false;

    public boolean hasPending() {
        return pendingCount > 0 || pendingFlag;
    }
}
