package app.common.widget.fragment.lifecycle.visibility;

/**
 * Stand-in for the fragment-visibility library (outside code): a fragment that tells its
 * {@link VisibilityListener}s when its visibility to the user changes.
 */
public interface VisibilityListenerHost {

    void addVisibilityListener(VisibilityListener listener);
}
