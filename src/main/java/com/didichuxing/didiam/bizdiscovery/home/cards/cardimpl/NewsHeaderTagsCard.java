/*
 * Renders a horizontal strip of topic tags whose first entry is an add entry. bindData hands the
 * card's tag list to the holder's adapter, which rebuilds its own list with a blank NewsTag at
 * index 0 followed by the given tags and refreshes the whole RecyclerView. Each bound item loads
 * its icon through Glide and gets a click listener: an AddTagClickListener at position 0 and a
 * TagDetailClickListener carrying the tag elsewhere.
 */
package com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseHolder;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import app.popup.TagIconTransform;
import app.discovery.home.card.action.AddTagClickListener;
import app.discovery.home.card.action.TagDetailClickListener;
import app.util4.MiscUtils;

import java.util.ArrayList;

public class NewsHeaderTagsCard extends NewsBaseCard<NewsHeaderTagsCard.MyViewHolder, ArrayList<NewsTag>> {

    @Override
    public int getLayoutId() {
        return R.layout.news_header_tags_card;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        super.bindData(holder, position);
        holder.g.setTags(this.mCardData);
    }

    // ViewHolders.

    public class MyViewHolder extends NewsBaseHolder {
        public RecyclerView f; // tags recyclerview
        public TagsAdapter g; // tags adapter

        public MyViewHolder(View itemView) {
            super(itemView);
            f = itemView.findViewById(R.id.tagsRecyclerView);

            // One adapter and one horizontal layout manager per holder, created once here, so
            // rebinding only swaps the adapter's data.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            f.setLayoutManager(layoutManager);

            g = new TagsAdapter();
            f.setAdapter(g);
        }
    }

    // Adapters.

    public class TagsAdapter extends RecyclerView.Adapter {

        public ArrayList<NewsTag> tags = new ArrayList<>();

        public void setTags(ArrayList<NewsTag> tags_) {
            // A null argument yields a list holding only the add entry, so getItemCount returns at
            // least 1 after this.
            if (tags_ == null) tags_ = new ArrayList<>();
            // Cleared and refilled in place; the caller's elements are copied in, so later changes
            // to that list are not seen until setTags runs again. Example: three tags in gives
            // four items.
            tags.clear();
            // first item is the "add" entry
            tags.add(0, new NewsTag());
            tags.addAll(tags_);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();

            // The cast holds because onCreateViewHolder only creates HeaderTagItemHolder and there
            // is a single view type.
            HeaderTagItemHolder tholder = (HeaderTagItemHolder) holder;

            NewsTag tag = tags.get(position);
            // The blank entry at index 0 is non-null, so this branch catches null elements from
            // the list passed to setTags; the row is blanked and made unclickable so a recycled
            // view shows nothing stale.
            if (tag == null) {
                holder.itemView.setOnClickListener(null);
                tholder.titleView.setText("");
                tholder.iconView.setImageBitmap(null);
                return;
            }

            // Position 0 is chosen by index, not by the tag's contents, so the blank NewsTag there
            // is never read.
            if (position == 0) { // add
                Glide.with(context).load(R.drawable.add_tag)
                        .transform(new TagIconTransform(context))
                        .into(tholder.iconView);
                tholder.titleView.setText("添加主题");

                holder.itemView.setOnClickListener(new AddTagClickListener(TagsAdapter.this, context));
            } else { // tag
                Glide.with(context).load(MiscUtils.normalizeUrlScheme(tag.icon))
                        .transform(new TagIconTransform(context))
                        .placeholder(R.drawable.placeholder_circle)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(tholder.iconView);

                tholder.titleView.setText(tag.title);

                // The position passed is the adapter position, one more than the tag's index in
                // the list given to setTags.
                holder.itemView.setOnClickListener(new TagDetailClickListener(TagsAdapter.this, tag, context, position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, so the item layout keeps its own
            // layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_header_tags_item, parent, false);
            return new HeaderTagItemHolder(itemView);
        }

    }

    // holds the tags in recyclerview.
    private class HeaderTagItemHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public HeaderTagItemHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.tagIcon);
            this.titleView = itemView.findViewById(R.id.tagTitle);
        }

    }

}
