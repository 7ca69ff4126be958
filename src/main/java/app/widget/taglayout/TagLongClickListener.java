/*
 * A long-click handler for a TagView that reports the tag's position, text and selected state to
 * the view's long-click listener, if one is set.
 */
package app.widget.taglayout;

import android.view.View;

import com.garmetro.garvilix.widget.taglayout.TagView;

public class TagLongClickListener implements View.OnLongClickListener {
    public final TagView tagView;

    public TagLongClickListener(TagView tagView) {
        this.tagView = tagView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (TagView.getLongClickListener(tagView) != null)
            TagView.getLongClickListener(tagView).onTagSelected(tagView.getTag() == null ? 0 : (Integer) tagView.getTag(),
                    TagView.getTagText(tagView),
                    TagView.isTagSelected(tagView));
        // The long press is always consumed, even when no listener is set, so no ordinary click
        // fires after it.
        return true;
    }
}
