/*
 * Adds start, stop, pause and resume callbacks to Module's init and destroy contract.
 */
package lifecycle;

public interface LifecycleListener extends Module {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
