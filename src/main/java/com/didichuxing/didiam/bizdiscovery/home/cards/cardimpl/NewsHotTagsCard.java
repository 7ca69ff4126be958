/*
 * Shows recommended tags in a three-column grid where the user toggles tags and then submits the
 * selection. bindData copies the card data into both the card's tags and selectedTags lists, so
 * every tag starts out selected, and passes those two lists to the holder, which keeps the same
 * list objects rather than copies. The grid adapter reads the holder's current lists on each bind,
 * marking a row selected when selectedTags contains it. submitTags sends selectedTags to
 * TagRemoteDataSource when the network is available and shows a toast otherwise.
 */
package com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseHolder;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;

import app.discovery.home.card.action.AddTagBannerClickListener;
import app.discovery.home.card.action.TagBannerClickListener;
import app.discovery.home.card.action.TagSelectClickListener;
import app.discovery.home.card.action.CareNewsCallback;
import app.discovery.home.card.action.CircleAvatarTarget;
import app.news.tag.presenter.TagRemoteDataSource;
import app.util4.ToastUtils;
import app.util4.MiscUtils;
import omega.device.NetworkInfoUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NewsHotTagsCard extends NewsBaseCard<NewsHotTagsCard.ViewHolder, List<NewsTag>> {

    public ArrayList<NewsTag> tags = new ArrayList<>();
    public ArrayList<NewsTag> selectedTags = new ArrayList<>(); // array of selected tags.

    @Override
    public int getLayoutId() {
        return R.layout.news_hot_tags_card;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void bindData(ViewHolder holder, int position) {
        // Clearing before addAll makes rebinding repeatable: after this both lists equal
        // mCardData, never an accumulation across binds.
        tags.clear();
        selectedTags.clear();
        tags.addAll((Collection<? extends NewsTag>) mCardData);
        selectedTags.addAll((Collection<? extends NewsTag>) mCardData);
        // After this call the holder and the card hold the very same two ArrayList objects, so a
        // change made through either is seen by both.
        holder.updateTags(tags, selectedTags);
    }

    public class ViewHolder extends NewsBaseHolder {

        public ArrayList<NewsTag> tags = new ArrayList<>();
        public ArrayList<NewsTag> selectedTags = new ArrayList<>(); // array of selected tags.

        public RecyclerView recyclerView;
        public Button completeButton;
        public View addTagView;

        public TagAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();

            itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            recyclerView = itemView.findViewById(R.id.recycler_view);
            completeButton = itemView.findViewById(R.id.btn_complete);
            addTagView = itemView.findViewById(R.id.rl_add_tag);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(layoutManager);

            // The add banner and complete button listeners receive both this holder and the outer
            // card.
            addTagView.setOnClickListener(new AddTagBannerClickListener(this, NewsHotTagsCard.this, context));

            adapter = new TagAdapter(context);
            recyclerView.setAdapter(adapter);

            completeButton.setOnClickListener(new TagBannerClickListener(this, NewsHotTagsCard.this, context));
        }

        public void submitTags(Context context) {
            if (NetworkInfoUtil.isNetworkAvailable(context)) {
                // Sends the holder's selectedTags as they are at call time; with no network
                // nothing is sent and the user gets a short toast instead.
                new TagRemoteDataSource().updateUserTags(new CareNewsCallback(this), selectedTags);
            } else {
                ToastUtils.showShortToast("请检查网络连接");
            }
        }

        public void updateTags(ArrayList<NewsTag> tags, ArrayList<NewsTag> selectedTags) {
            // Null arguments become fresh empty lists, so the adapter's size and contains calls
            // never see null.
            if (tags == null) tags = new ArrayList<>();
            if (selectedTags == null) selectedTags = new ArrayList<>();
            this.tags = tags;
            this.selectedTags = selectedTags;

            adapter.notifyDataSetChanged();
        }

        public class TagAdapter extends RecyclerView.Adapter<TagAdapter.HotTagItemHolder> {
            public Context context;
            public final ViewHolder holder = ViewHolder.this;

            public TagAdapter(Context context) {
                this.context = context;
            }

            public Context getContext() {
                return context;
            }

            @NonNull
            @Override
            public HotTagItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflated with a null parent, which drops the root's layout params;
                // HotTagItemHolder sets them again for that reason.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_tag, null);
                return new HotTagItemHolder(itemView);
            }

            @Override
            public void onBindViewHolder(@NonNull HotTagItemHolder holder, int position) {
                // tags and selectedTags here resolve to the enclosing ViewHolder's fields, so they
                // follow whatever updateTags last assigned.
                NewsTag item = tags.get(position);
                holder.titleView.setText(item.title);
                // contains relies on NewsTag equality, so a tag counts as selected only if an
                // equal object is in selectedTags.
                holder.selectStateView.setSelected(selectedTags.contains(item));

                // The icon is center-cropped at 150 by 150 and handed to CircleAvatarTarget;
                // holder here is the item parameter, which hides the adapter's field of the same
                // name.
                Glide.with(context)
                        .asBitmap()
                        .load(MiscUtils.normalizeUrlScheme(item.icon))
                        .centerCrop()
                        .override(150, 150)
                        .placeholder(R.drawable.placeholder_circle)
                        .into(new CircleAvatarTarget(TagAdapter.this, holder.iconView));

                // A new listener is made on each bind with the current item and item holder, so a
                // recycled row never keeps an old tag.
                holder.itemView.setOnClickListener(new TagSelectClickListener(TagAdapter.this, item, holder));
            }

            @Override
            public int getItemCount() {
                return tags.size();
            }

            // item holders.
            public class HotTagItemHolder extends RecyclerView.ViewHolder {
                public ImageView iconView;
                public TextView titleView;
                public ImageView selectStateView;

                public HotTagItemHolder(View itemView) {
                    super(itemView);
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    iconView = itemView.findViewById(R.id.iv_tag);
                    selectStateView = itemView.findViewById(R.id.iv_select_state);
                    titleView = itemView.findViewById(R.id.tv_tag);
                }
            }

        }

    }


}
