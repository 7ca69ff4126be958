/*
 * Shows the upload failure message on the presenter's attached view and then releases the
 * presenter; with no view attached, neither step happens.
 */
package app.telrerex;

public class ReportErrorTask implements Runnable {

    public final CarInfoCallback owner;
    public final String message;

    public ReportErrorTask(CarInfoCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.task.owner.getAttachedView() != null) {
            owner.task.owner.getAttachedView().onError(message);
            owner.task.owner.release();
        }
    }
}
