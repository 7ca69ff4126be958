/*
 * Decides whether the list may fling, based on how far the tag header has scrolled.
 */
package app.discovery.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.didiam.bizdiscovery.widget.TagDetailHeader;

public class TagHeaderFlingListener extends RecyclerView.OnFlingListener {

    public final TagDetailHeader header;

    public TagHeaderFlingListener(TagDetailHeader header) {
        this.header = header;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        int offset = TagDetailHeader.getScrollOffset(header);
        int range = TagDetailHeader.getScrollRange(header);
        // Returning true consumes the fling, so the list flings on its own only when the header's
        // offset has reached its full range.
        return offset != range;
    }
}
