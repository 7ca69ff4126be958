/*
 * Anything a picker wheel shows, given as a text label.
 */
package d.d.D.F.picker;

public interface PickerItem {
    String getLabel();
}
