/* Stand-in for the hybrid SDK's UI update hook (outside code): a bridge module asks its container
 * to change the page's chrome (title bar, buttons) by an action name and its arguments. */
package fusion.core.container;

public interface UpdateUIHandler {

    void updateUI(String action, Object... args);
}
