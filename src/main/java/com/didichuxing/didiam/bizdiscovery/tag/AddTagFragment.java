/*
 * Shows the list of topics (tags) that the user can follow or unfollow. The presenter loads the
 * tags and answers through `showTags`; follow toggles come back through `setFollowState`. The
 * inner adapter reads the shared `tags` list and is wrapped in a `LoadMoreAdapter`. The views are
 * found in `onCreateView`, and the adapter is built in `onViewCreated` before the first load, so
 * the callbacks always have an adapter to notify. The fragment listens on `EventBus` from
 * `onCreate` to `onDestroy` so it can reload when a tag's follow state changes elsewhere.
 */
package com.didichuxing.didiam.bizdiscovery.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.didichuxing.cube.widget.BaseTitleBar;
import com.didichuxing.cube.widget.loadmore.LoadMoreAdapter;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.EventMsgTagCareChange;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.didiam.foundation.mvp.PBaseFragment;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import app.news.tag.presenter.FollowContract;
import app.news.tag.presenter.FollowPresenterImpl;
import app.tracking.StatisticTracker;
import app.util4.MiscUtils;
import discovery.tag.ui.AddTagBackListener;
import discovery.tag.ui.AddTagLoadMoreListener;
import discovery.tag.ui.TagAvatarTarget;
import discovery.tag.ui.TagFollowClickListener;
import discovery.tag.ui.TagItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTagFragment extends PBaseFragment implements FollowContract.FollowView {

    public RecyclerView                   recyclerView;
    /**
     * Shared by the fragment and the inner adapter, and replaced as a whole by each `showTags`
     * call.
     */
    public List<NewsTag>                  tags             = new ArrayList<>();
    public LoadMoreAdapter                loadMoreAdapter;
    public FollowContract.FollowPresenter presenter        = new FollowPresenterImpl();
    /**
     * Set by `setFollowState` and read in `onDestroy`, to decide whether the rest of the discovery
     * pages need a refresh.
     */
    public boolean                        tagsChanged;

    @Override
    public void initPresenter() {
        bindPresenter(presenter, this);
    }

    public void loadTags() {
        presenter.loadTags();
    }

    @Override
    public void showTags(List<NewsTag> tags) {
        // A null result keeps the previous list but turns off load-more. A non-null result, even
        // an empty one, replaces the whole list.
        if (tags != null) {
            this.tags.clear();
            this.tags.addAll(tags);
        }
        loadMoreAdapter.setHasMoreData(tags != null);
        loadMoreAdapter.notifyDataSetChanged();
        loadMoreAdapter.refreshLoadMoreState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once here and unregistered in `onDestroy`, so events arrive only during this
        // fragment's life.
        EventBus.getDefault().register(this);
        StatisticTracker.newBuilder().pageName("topicList").report();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so the root's layout params from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_add_tag, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_tag_list));
        recyclerView.addItemDecoration(dividerItemDecoration);
        BaseTitleBar titleBar = view.findViewById(R.id.title_bar);
        // Hides the title bar's left text; going back is handled by `AddTagBackListener`.
        titleBar.findViewById(R.id.garvilix_common_title_bar_left_tv).setVisibility(View.GONE);
        titleBar.setLeftBackListener(new AddTagBackListener(this));
        titleBar.setTitle("主题列表");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The broad "discovery_care" refresh is posted only once, when the screen closes, and only
        // if some follow state changed. It is not posted on every toggle.
        if (this.tagsChanged) {
            EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgTagCareChange(EventMsgTagCareChange eventMsg) {
        if (eventMsg == null) return;
        // Events that arrive while `isActive()` reports false are dropped, with no reload.
        if (!isActive()) return;
        loadTags();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after `onCreateView` has found `recyclerView`. `loadTags`
        // runs last, so `showTags` can safely notify `loadMoreAdapter`.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreAdapter = LoadMoreAdapter.wrap(getContext(), new TagListAdapter());
        recyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setLoadMoreListener(new AddTagLoadMoreListener(this));
        loadTags();
    }


    @Override
    public void setFollowState(int tag, boolean isFollowed) {
        // The loop does not stop at the first match. Every entry with that `tagId` is updated and
        // redrawn, and `tagsChanged` is set only when at least one entry matches.
        for (int i = 0; i < this.tags.size(); i++) {
            if (this.tags.get(i).tagId == tag) {
                this.tags.get(i).isFollowed = isFollowed;
                loadMoreAdapter.notifyItemChanged(i);
                tagsChanged = true;
            }
        }
    }

    public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {
        /**
         * Exposes the outer fragment to helpers that receive this adapter, such as
         * `TagAvatarTarget` and the click listeners.
         */
        public final AddTagFragment fragment = AddTagFragment.this;

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TagViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_discovery_all_tag, null));
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            NewsTag tag = tags.get(position);
            // Java evaluates left to right, so with a numeric `careUsers` the extra follow is
            // added before the text is appended. For example, 41 followers plus the user's own
            // follow shows "42人已关注".
            holder.followersView.setText(tag.careUsers + (tag.isFollowed ? 1 : 0) + "人已关注");
            holder.titleView.setText(tag.title);
            // The icon is decoded as a bitmap, center-cropped to 150×150, and passed to a custom
            // target with this adapter and the icon view.
            Glide.with(getContext()).asBitmap()
                 .load(MiscUtils.normalizeUrlScheme(tag.icon))
                 .placeholder(com.didichuxing.didiam.bizdiscovery.R.drawable.placeholder_circle)
                 .centerCrop().override(150, 150)
                 .into(new TagAvatarTarget(this, holder.tagIconView));
            // Both listeners capture the `NewsTag` bound at this moment, so a click acts on the
            // item shown when the holder was last bound.
            holder.itemView.setOnClickListener(new TagItemClickListener(this, tag));
            holder.followButton.setOnClickListener(new TagFollowClickListener(this, tag));
            // The follow button's selected state mirrors `isFollowed`, and `setFollowState`
            // refreshes it through `notifyItemChanged`.
            holder.followButton.setSelected(tag.isFollowed);
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        public class TagViewHolder extends RecyclerView.ViewHolder {

            public ImageView tagIconView;
            public TextView  titleView;
            public TextView  followersView;
            public ImageView followButton;


            public TagViewHolder(View itemView) {
                super(itemView);
                // The row was inflated without a parent, so full width and wrap-content height are
                // set here in code.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tagIconView = itemView.findViewById(R.id.iv_tag);
                titleView = itemView.findViewById(R.id.tv_title);
                followersView = itemView.findViewById(R.id.tv_followers);
                followButton = itemView.findViewById(R.id.iv_follow);
            }
        }
    }

    public static FollowContract.FollowPresenter getPresenter(AddTagFragment o) { return o.presenter; }
}
