/*
 * Callback with no arguments, fired when a picker action happens.
 */
package d.d.D.F.picker;

public interface ActionCallback {
    void onAction();
}
