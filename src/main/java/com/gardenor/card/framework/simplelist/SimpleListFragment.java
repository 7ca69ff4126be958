/*
 * A fragment that shows one page's card list, chosen by pageName, with pull-to-refresh and
 * load-more. Its views are set up in showEmpty, which onViewCreated calls. That setup gets the
 * layout manager, decoration and adapter from SimpleListRegistry and wraps the adapter in a
 * LoadMoreAdapter. Data is requested through presenter.loadPage, and the results come back in
 * showData or showError, which finish the pull refresh and update the load-more state. An EventBus
 * subscription, registered in onCreate and removed in onDestroy, lets other code ask this page to
 * reload or redraw.
 */
package com.gardenor.card.framework.simplelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.cube.widget.loadmore.LoadMoreAdapter;
import com.didichuxing.cube.widget.refresh.ClassicRefreshLayout;
import com.didichuxing.didiam.foundation.R;
import com.didichuxing.didiam.foundation.mvp.PBaseFragment;
import com.garvilix.cube.adapter.EventMsgSimpleList;

import app.base.Refreshable;
import app.util4.Logger;
import app.tracking.StatisticTracker;
import simplelist.SimpleListContract;
import simplelist.SimpleListData;
import simplelist.SimpleListLoadMoreListener;
import simplelist.SimpleListPullRefreshListener;
import simplelist.SimpleListRefreshListener;
import simplelist.SimpleListRegistry;
import d.e.e.c.fragmentcache.FragmentCacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleListFragment extends PBaseFragment implements Refreshable, SimpleListContract.SimpleListView, d.e.e.c.fragmentcache.Refreshable {
    public static final String PAGE_NAME_KEY = "page_name_key";
    /**
     * Set directly by newInstance and read again from the arguments in onCreate.
     */
    public String pageName;
    public SimpleListAdapter listAdapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public ClassicRefreshLayout refreshLayout;

    public SimpleListContract.SimpleListPresenter presenter;


    public String getPageName() {
        return pageName;
    }

    /**
     * Loads with the refresh flag false and, unlike loadPageData, does not register with
     * FragmentCacheManager.
     */
    public void requestFirstPage(){
        if (presenter != null )
            presenter.loadPage(false, pageName, null);
    }
    @Override
    public void onRefresh(Bundle ext) {
        loadPageData(ext);
    }
    public void loadPageData(Bundle ext) {
        if (presenter != null )
            presenter.loadPage(true, pageName, ext);
        // Registers on every load, even when there is no presenter to load from.
        FragmentCacheManager.getInstance().register(this);
    }

    public static SimpleListFragment newInstance(String pageName) {
        SimpleListFragment fragment = new SimpleListFragment();
        Logger.info("SimpleListFragment", "SimpleListFragment newInstance this=" + fragment + " mPageName=" + pageName);
        Bundle args = new Bundle();
        args.putString(PAGE_NAME_KEY, pageName);
        // Stored in the arguments so onCreate can read the page name back when the fragment is
        // rebuilt from them.
        fragment.setArguments(args);
        fragment.pageName = pageName;
        return fragment;
    }
    public LoadMoreAdapter loadMoreAdapter;

    public void updateLoadMore(int loadMoreState) {
        // Null until showEmpty has built the views, in which case the call does nothing.
        if (this.loadMoreAdapter != null)
            this.loadMoreAdapter.setLoadMoreState(loadMoreState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments from newInstance always carry these arguments, so getArguments is non-null for
        // them.
        pageName = getArguments().getString(PAGE_NAME_KEY);
        Logger.info("SimpleListFragment", "SimpleListFragment onCreate this=" + this + " mPageName=" + pageName);
        Logger.info("SimpleListFragment", "SimpleListFragment onCreate this=" + this + " mSimpleListPresenter=" + presenter);
        EventBus.getDefault().register(this);
        // Replaces a null name with "" so the switch below, which throws on a null String, can
        // run.
        if (TextUtils.isEmpty(pageName)) {
            pageName = "";
        }

        String tab = null;
        // Maps the four discovery page names to a tab event. Any other name sends no view event.
        switch (pageName) {
            case "discovery_care":
                tab = "followTab";
                break;
            case "discovery_video":
                tab = "videoTab";
                break;
            case "discovery_answer":
                tab = "qaTab";
                break;
            case "discovery_recommend":
                tab = "rcmdTab";
                break;
            default:
        }
        if (tab != null) {
            StatisticTracker.newBuilder()
                    .page("discovery")
                    .event(tab)
                    .sendView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_list, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All views and adapters are built through showEmpty here.
        showEmpty();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        Logger.info("SimpleListFragment", "SimpleListFragment initView this=" + this + " mPageName=" + pageName);
        Logger.info("SimpleListFragment", "SimpleListFragment initView this=" + this + " mSimpleListPresenter=" + presenter);
        refreshLayout = (ClassicRefreshLayout) findViewById(R.id.refresh_widget);
        refreshLayout.setOnRefreshListener(new SimpleListPullRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = SimpleListRegistry.getLayoutManager(getContext(), pageName);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = SimpleListRegistry.getItemDecoration(pageName);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // The adapter comes from the registry for this page, and showData later feeds cards into
        // this same instance.
        listAdapter = SimpleListRegistry.getAdapter(pageName);
        // The RecyclerView shows the wrapper, not listAdapter directly, and the item decoration
        // expects this wrapping.
        loadMoreAdapter = LoadMoreAdapter.wrap(getContext(), listAdapter);
        recyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setLoadMoreListener(new SimpleListLoadMoreListener(this));
        loadMoreAdapter.setLoadMoreCallback(new SimpleListRefreshListener(this));
    }

    @Deprecated
    public void onUserVisibilityChanged(boolean isVisible) {
    }

    public int tabSelectCount;
    public long lastTabSelectTime;

    @Override
    public void initPresenter() {

    }

    @Override
    public void refresh() {
        Logger.info("SimpleListFragment", "onTabSelected  mPageName=" + pageName);
        // After the first selection, lastTabSelectTime is moved to now only when more than 60 * 60
        // * 1000 = 3,600,000 ms have passed since it was last set.
        if (tabSelectCount > 0 && System.currentTimeMillis() - lastTabSelectTime > 60 * 60 * 1000) {
            lastTabSelectTime = System.currentTimeMillis();
        }
        // only the first selection loads data
        if (tabSelectCount == 0)
            loadPageData(null);
        // Counted on every call, so only the call made at count zero loads data.
        tabSelectCount++;
    }

    @Override
    public void setPresenter(SimpleListContract.SimpleListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(SimpleListData data, boolean refresh) {
        // Results that arrive before the views exist are dropped, and no refresh indicator is
        // finished.
        if (refreshLayout == null)
            return;
        if (refresh)
            refreshLayout.finishRefresh();
        if (listAdapter == null)
            return;
        // The list adapter replaces or appends cards depending on data.refreshing, and the wrapper
        // the RecyclerView holds is notified as well.
        listAdapter.updateData(data);
        loadMoreAdapter.notifyDataSetChanged();
        if (data != null)
            hasMore = data.hasMore;
        loadMoreAdapter.setHasMoreData(true);
        // Data with more pages to come skips the load-more state refresh.
        if (data == null || !data.hasMore)
            loadMoreAdapter.refreshLoadMoreState();
        // Runs after every result that reaches this point, using this fragment's page name.
        StatisticTracker.traceIdFor(getPageName());
    }

    public boolean hasMore;

    @Override
    public void showError(int error, Exception e, boolean noNetWork) {
        if (refreshLayout == null)
            return;
        // The pull-refresh indicator is finished here only for no-network errors.
        if (noNetWork)
            refreshLayout.finishRefresh();
        // After an error, the state is refreshed only if the last data shown had no more pages.
        loadMoreAdapter.setHasMoreData(false);
        if (!hasMore) {
            loadMoreAdapter.refreshLoadMoreState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleList(final EventMsgSimpleList msg) {
        if (msg == null)
            return;
        // Acts only on messages for this page; an empty pageName never matches.
        if (!TextUtils.isEmpty(pageName) && pageName.equals(msg.pageName)) {
            if (msg.refresh) {
                // The reload runs even when the fragment is inactive; isActive only gates the
                // redraw below.
                loadPageData(null);
            }
            if (!isActive()) {
                return;
            }
            if (msg.notifyDataSetChanged) {
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Static read access to the fragment's presenter.
     */
    public static SimpleListContract.SimpleListPresenter getPresenter(SimpleListFragment o) { return o.presenter; }
}
