/*
 * Passes AppBarLayout offset changes on to the tag header's scroll handling.
 */
package app.discovery.ui;

import com.didichuxing.didiam.bizdiscovery.widget.TagDetailHeader;
import com.google.android.material.appbar.AppBarLayout;

public class TagHeaderOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final TagDetailHeader header;

    public TagHeaderOffsetListener(TagDetailHeader header) {
        this.header = header;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses;
        // each change is passed on unchanged.
        TagDetailHeader.scrollHeader(header, verticalOffset);
    }
}
