/*
 * A single boolean query for whether something is currently showing.
 */
package app.ui.blur;

public interface Showable {
    boolean isShowing();
}
