/*
 * Click handler that toggles a hot tag in the holder's selected set. It then updates the complete
 * button and the item's selected look to match.
 */
package app.discovery.home.card.action;

import android.view.View;

import com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl.NewsHotTagsCard;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

/**
 * NewsHotTagsCard's tag-item onClick event
 */
public class TagSelectClickListener implements View.OnClickListener {

    /**
     * The adapter gives access to the holder that owns the selected set and the complete button.
     */
    public final NewsHotTagsCard.ViewHolder.TagAdapter adapter;
    public final NewsTag tag;
    public final NewsHotTagsCard.ViewHolder.TagAdapter.HotTagItemHolder itemHolder;

    public TagSelectClickListener(NewsHotTagsCard.ViewHolder.TagAdapter adapter, NewsTag tag, NewsHotTagsCard.ViewHolder.TagAdapter.HotTagItemHolder itemHolder) {
        this.adapter = adapter;
        this.tag = tag;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        // Set tag status
        if (adapter.holder.selectedTags.contains(tag)) {
            // The selected set is checked with contains and remove, so a second tap on an equal
            // tag deselects it. The button stays enabled only while at least one tag is selected,
            // so removing the last tag disables it.
            adapter.holder.selectedTags.remove(tag);
        } else {
            adapter.holder.selectedTags.add(tag);
        }

        // Update parent-view's button status
        adapter.holder.completeButton.setEnabled(adapter.holder.selectedTags.size() != 0);

        // Update item's status
        itemHolder.selectStateView.setSelected(adapter.holder.selectedTags.contains(tag));
    }
}
