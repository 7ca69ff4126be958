/*
 * Gives empty onStart, onStop and onPause; subclasses still implement onResume, init and
 * onDestroy.
 */
package lifecycle;

public abstract class LifecycleAdapter implements LifecycleListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }
}
