/*
 * Shows one tag's detail page: a header with the title, the icon, a blurred copy of the icon, the
 * follower and content counts, and a follow button, above a paged list of news cards. The hosting
 * activity sets `tag` before the view is created; without it, `onViewCreated` binds nothing.
 * Paging runs through the presenter. `loadNews(tagId, currentPage)` asks for a page,
 * `showTotalPages` records the page count, and `showNewsCards` appends the cards and advances
 * `currentPage`. Follow changes update the header and are broadcast on `EventBus` so other screens
 * can refresh.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.didichuxing.cube.widget.loadmore.LoadMoreAdapter;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.EventMsgTagCareChange;
import com.didichuxing.didiam.bizdiscovery.home.NewsCardDecoration;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.tag.entity.NewsTag;
import com.didichuxing.didiam.bizdiscovery.widget.TagDetailHeader;
import com.didichuxing.didiam.foundation.mvp.PBaseFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.garvilix.cube.adapter.EventMsgSimpleList;
import com.gardenor.card.framework.card.BaseViewHolder;

import app.news.tag.presenter.TagDetailContract;
import app.news.tag.presenter.TagDetailPresenterImpl;
import app.tracking.StatisticTracker;
import app.ui.transform.ConfigTransformation;
import app.util4.MiscUtils;
import discovery.tag.ui.DetailBackListener;
import discovery.tag.ui.DetailFollowClickListener;
import discovery.tag.ui.DetailLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiscoveryTagDetailFragment extends PBaseFragment implements TagDetailContract.TagDetailView {
    public RecyclerView        recyclerView;
    public AppBarLayout        appBarLayout;
    public TagDetailHeader     detailHeader;
    public ImageView           blurView;
    public TextView            titleView;
    public TextView            followButton;
    public ImageView           tagIconView;
    public TextView            followersView;

    public NewsTag tag;
    public LinearLayoutManager layoutManager;
    public LoadMoreAdapter     loadMoreAdapter;

    public TagDetailContract.TagDetailPresenter presenter;

    /**
     * The 1-based number of the next page to request. It advances only when a page of cards
     * arrives.
     */
    public int                 currentPage = 1;
    public int                 totalPages;

    public DiscoveryTagDetailFragment() {
        presenter = new TagDetailPresenterImpl();
    }

    @Override
    public void initPresenter() {
        bindPresenter(presenter, this);
    }

    @Override
    public void showLoadError() {
        // After a failed load, load-more is turned off, so the wrapper stops asking for further
        // pages.
        loadMoreAdapter.setHasMoreData(false);
    }

    @Override
    public void showNewsCards(List<NewsBaseCard> cards) {
        // This cast holds because `onViewCreated` always wraps a `CardAdapter`.
        CardAdapter adapter = (CardAdapter) loadMoreAdapter.getWrappedAdapter();
        adapter.addCards(cards);
        loadMoreAdapter.notifyDataSetChanged();
        // If the page just shown is the last one, the load-more state is refreshed before the
        // counter moves on. For example, with `totalPages` 3, the third page arrives while
        // `currentPage` is 3, so the refresh runs and `currentPage` becomes 4.
        loadMoreAdapter.setHasMoreData(true);
        if (totalPages == currentPage) {
            loadMoreAdapter.refreshLoadMoreState();
        }
        currentPage++;
    }

    @Override
    public void setFollowed(boolean isFollow) {

        tag.isFollowed = isFollow;
        // Two events go out. The first is a general discovery refresh; the second carries this
        // tag, and `AddTagFragment` reloads its list when it receives it.
        EventBus.getDefault().post(new EventMsgSimpleList("discovery_care", true));
        EventBus.getDefault().post(new EventMsgTagCareChange(tag));
        tag.isFollowed = isFollow;
        // The button flips its current selection instead of taking `isFollow`. It therefore stays
        // in step only while each call reverses the previous state.
        followButton.setSelected(!followButton.isSelected());
        // Uses the same count rule as the first bind: one is added when the user follows the tag.
        followersView.setText(tag.careUsers + (tag.isFollowed ? 1 : 0) + "关注  " + tag.infoCount + "内容");
    }

    @Override
    public void showTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticTracker.newBuilder().pageName("topicDetail").report();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; every header view below is looked up from this root.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_discovery_tag_detail, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        detailHeader = view.findViewById(R.id.detail_header);
        blurView = view.findViewById(R.id.iv_blur);
        titleView = view.findViewById(R.id.title);
        followButton = view.findViewById(R.id.follow);
        tagIconView = view.findViewById(R.id.iv_tag);
        followersView = view.findViewById(R.id.tv_followers_contents);

        // The header gets the app bar and the list, and `DetailBackListener` wraps this fragment
        // to handle back presses.
        detailHeader.setAppBarLayout(appBarLayout);
        detailHeader.setRecyclerView(recyclerView);
        detailHeader.setOnBackClickListener(new DetailBackListener(this));
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no tag, the rest of this method is skipped, so no adapter is created and no page is
        // requested.
        if (tag == null) return;

        titleView.setText(tag.title);
        followersView.setText(tag.careUsers + (tag.isFollowed ? 1 : 0) + "关注  " + tag.infoCount + "内容");
        Glide.with(getContext())
             .load(MiscUtils.normalizeUrlScheme(tag.icon))
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(tagIconView);

        followButton.setSelected(tag.isFollowed);
        followButton.setOnClickListener(new DetailFollowClickListener(this));


        // The card adapter is wrapped first and the wrapper is attached, so load-more callbacks go
        // through `DetailLoadMoreListener` into this fragment.
        loadMoreAdapter = LoadMoreAdapter.wrap(getContext(), new CardAdapter());
        loadMoreAdapter.setThreshold(3);
        loadMoreAdapter.setLoadMoreListener(new DetailLoadMoreListener(this));
        recyclerView.setAdapter(loadMoreAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new NewsCardDecoration(0, 1));
        if (tag != null)
            presenter.loadNews(tag.tagId, currentPage);

        // Blurred header background from the tag icon
        Glide.with(getContext()).load(MiscUtils.normalizeUrlScheme(tag.icon)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
             .override(50, 50)
             .transform(new ConfigTransformation(getContext(), getResources().getColor(R.color.transparent), 10))
             .into(blurView);


    }


    /**
     * Uses each card's layout id as its view type and lets the card at the queried position build
     * its own holder. Binding is handed back to that same card.
     */
    class CardAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        public ArrayList<NewsBaseCard> cards       = new ArrayList<>();

        // position of the last item queried for its view type, used when creating its holder
        public int                     currentType;

        public CardAdapter() {
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            NewsBaseCard card = cards.get(position);
            card.bindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return cards == null ? 0 : cards.size();
        }

        @Override
        public int getItemViewType(int position) {
            currentType = position;
            return cards.get(position).getLayoutId();
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // This relies on `getItemViewType` having just been called for the position whose
            // holder is being created, because `currentType` holds that position.
            return cards.get(currentType).createViewHolder(parent);
        }

        public void addCards(List<NewsBaseCard> cardsPart) {
            // A null or empty page adds nothing, but the adapter is still notified. The caller
            // also notifies the wrapper.
            if (cardsPart != null && cardsPart.size() != 0) {
                cards.addAll(cardsPart);
            }
            notifyDataSetChanged();
        }

    }

    public static TextView getFollowButton(DiscoveryTagDetailFragment o) { return o.followButton; }
    public static TagDetailContract.TagDetailPresenter getPresenter(DiscoveryTagDetailFragment o) { return o.presenter; }
}
