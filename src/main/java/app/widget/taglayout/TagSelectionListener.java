/*
 * A tag change listener installed on a TagLayout. It forwards each change to the layout's own
 * listener, then updates the layout's selection map so that every tag whose text matches takes the
 * new state.
 */
package app.widget.taglayout;

import com.garmetro.garvilix.widget.taglayout.TagLayout;
import com.garmetro.garvilix.widget.taglayout.TagView;

public class TagSelectionListener implements TagView.OnTagChangeListener {
    public final TagLayout layout;

    public TagSelectionListener(TagLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTagSelected(int position, String text, boolean selected) {
        if (TagLayout.getListener(layout) != null)
            TagLayout.getListener(layout).onTagSelected(position, text, selected);
        // Tags are matched by text, so tags with the same text all change together. In mode 204,
        // every other selected tag is deselected in both the view and the map; for example,
        // selecting B among a selected A, B and C leaves only B true.
        for (int i = 0; i < TagLayout.getTagViews(layout).size(); i++) {
            if (TagLayout.getTagViews(layout).get(i).getText().equals(text)) {
                TagLayout.getSelectionMap(layout).put(i, selected);
            } else if (TagLayout.getSelectionMode(layout) == 204) {
                // In mode 204 only one tag stays selected.
                if (TagLayout.getSelectionMap(layout).get(i)) {
                    TagLayout.getTagViews(layout).get(i).deselect();
                    TagLayout.getSelectionMap(layout).put(i, false);
                }
            }
        }
    }
}
