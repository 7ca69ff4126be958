/*
 * A click handler for a TagView that forwards the tag's position, text and selected state to the
 * view's registered change listener, if there is one.
 */
package app.widget.taglayout;

import android.view.View;

import com.garmetro.garvilix.widget.taglayout.TagView;

public class TagClickListener implements View.OnClickListener {
    public final TagView tagView;

    public TagClickListener(TagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        // A null view tag counts as position 0. Any other tag must be an Integer, or the cast
        // fails.
        if (TagView.getClickListener(tagView) != null)
            TagView.getClickListener(tagView).onTagSelected(tagView.getTag() == null ? 0 : (Integer) tagView.getTag(),
                    TagView.getTagText(tagView),
                    TagView.isTagSelected(tagView));
    }
}
