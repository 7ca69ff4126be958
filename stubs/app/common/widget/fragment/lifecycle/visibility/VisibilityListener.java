package app.common.widget.fragment.lifecycle.visibility;

/**
 * Stand-in for the fragment-visibility library (outside code): told when a fragment becomes
 * visible to the user or hidden.
 */
public interface VisibilityListener {

    void onVisibilityChanged(boolean isVisibleForUser);
}
