package com.didichuxing.cube.widget.loadmore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.loadmore.BaseLoadMoreController;
import app.ui.loadmore.DefaultLoadMoreView;
import app.ui.loadmore.LoadMoreController;
import app.ui.loadmore.LoadMoreListener;
import app.ui.loadmore.RefreshListener;

/**
 * Wraps another adapter and adds exactly one extra row, the load-more footer, at position
 * wrappedAdapter.getItemCount(). All other positions pass straight through.
 */
public final class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer is recognised only by this view type. The wrapped adapter must never return 1001,
     * or its rows would be built as footers.
     */
    public static final int LOAD_MORE_VIEW_TYPE = 1001;
    public LoadMoreController loadMoreHelper;
    public LoadMoreListener loadMoreListener;
    public RefreshListener loadMoreCallback;
    public RecyclerView.Adapter wrappedAdapter;
    public Context context;
    public RecyclerView recyclerView;

    /**
     * Number of items of lead before the end. With 0, loading starts only once the last wrapped
     * item is visible.
     */
    public int threshold = 0;

    private final ScrollListener scrollListener = new ScrollListener();

    public <T extends RecyclerView.ViewHolder> LoadMoreAdapter(Context context, RecyclerView.Adapter<T> adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("adapter cannot be null");
        } else {
            wrappedAdapter = adapter;
        }
        this.context = context;
    }

    /**
     * Listeners are copied into the helper only when this method creates it. Later calls to
     * setLoadMoreListener or setLoadMoreCallback do not reach an existing helper.
     */
    private void initHelper() {
        if (loadMoreHelper == null) {
            loadMoreHelper = new DefaultLoadMoreView(context);
            loadMoreHelper.setLoadMoreListener(loadMoreListener);
            loadMoreHelper.setRefreshListener(loadMoreCallback);
        }

        loadMoreHelper.createView(recyclerView);
    }

    /**
     * Returns the load more helper.
     *
     * @return The helper.
     */
    public LoadMoreController getLoadMoreHelper() {
        return loadMoreHelper;
    }

    /**
     * Returns the threshold of invoking load more listener.
     *
     * @return The threshold.
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * Refresh the load more state.
     */
    public void refreshLoadMoreState() {
        if (loadMoreHelper != null) {
            // getItemCount() == 1 means the wrapped adapter is empty and only the footer row
            // exists.
            loadMoreHelper.setState(getItemCount() == 1 ? 5 : 4);
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is counted even when the wrapped adapter is empty.
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMorePosition(position) ? LOAD_MORE_VIEW_TYPE : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Each attach registers the shared ScrollListener, which detach removes. The field keeps
        // only the latest RecyclerView, which initHelper attaches the helper to.
        recyclerView.addOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is not bound here; its content comes from the helper's view.
        if (!isLoadMorePosition(position)) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            // The helper is first created here. Until a footer holder exists, the state setters do
            // nothing.
            initHelper();
            return new LoadMoreViewHolder(loadMoreHelper.getLoadMoreView());
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Wraps the given adapter.
     *
     * @param adapter The adapter.
     *
     * @return The wrapper.
     */
    public static <T extends RecyclerView.ViewHolder> LoadMoreAdapter wrap(Context context, RecyclerView.Adapter<T> adapter) {
        return new LoadMoreAdapter(context, adapter);
    }

    private boolean isLoadMorePosition(int position) {
        return position == wrappedAdapter.getItemCount();
    }

    /**
     * Returns the load more listener.
     *
     * @return The listener.
     */
    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    /**
     * Returns the wrapped adapter.
     *
     * @param <T> The type of the adapter.
     *
     * @return The wrapped adapter.
     */
    @SuppressWarnings("unchecked")
    public <T> T getWrappedAdapter() {
        return (T) wrappedAdapter;
    }

    /**
     * Sets the load more state.
     *
     * @param state The state to set.
     */
    public void setLoadMoreState(int state) {
        if (loadMoreHelper == null) {
            return;
        }
        loadMoreHelper.setState(state);
    }

    /**
     * Sets the threshold for invoking {@link LoadMoreListener}. The value controls the reaction of
     * loading more. This method is optional.
     *
     * @param threshold The threshold of invoking load more listener.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Updates the state of the view.
     * <p/>
     * If the additional data is not empty, {@code x} should be true. Otherwise,
     * {@code x} should be false.
     * <p/>
     * If the adapter is empty too, {@code x} is ignored.
     *
     * @param x Indicates whether the additional data is not empty.
     */
    public void setHasMoreData(boolean x) {
        if (loadMoreHelper != null) {
            // An empty wrapped adapter forces state 5 and x is ignored. Otherwise x chooses
            // between 2 and 3.
            loadMoreHelper.setState(getItemCount() == 1 ? 5 : x ? 2 : 3);
        }
    }

    /**
     * Sets the load more helper. This method is optional.
     *
     * @param helper The helper to set.
     */
    public void setLoadMoreHelper(BaseLoadMoreController helper) {
        // A helper set here is used as is: initHelper skips installing the adapter's listeners on
        // it.
        loadMoreHelper = helper;
    }

    /**
     * Sets the load more listener.
     *
     * @param listener The listener to set.
     */
    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Sets the load more callback.
     *
     * @param callback The callback to set.
     */
    public void setLoadMoreCallback(RefreshListener callback) {
        loadMoreCallback = callback;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The isHidden check stops repeated scroll events from setting state 1 again while the
            // footer is already showing.
            if (getLoadMoreHelper() != null && getLoadMoreHelper().isHidden()) {
                // Load more.
                int lastVisibleItemPosition = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Staggered grids report one last position per span. The largest one is the
                    // furthest item shown.
                    int[] lastVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                    lastVisibleItemPosition = findMax(lastVisiblePositions);
                }

                // getItemCount() - 2 is the index of the last wrapped item. With 10 items and
                // threshold 3, itemCount is 11, so state 1 is set once position 6 is visible.
                if (lastVisibleItemPosition + getThreshold() >= LoadMoreAdapter.this.getItemCount() - 2) {
                    getLoadMoreHelper().setState(1);
                }
            }
        }

        /**
         * Assumes at least one element; getSpanCount() supplies the length.
         */
        private int findMax(int[] eles) {
            int max = eles[0];
            for (int elem : eles) {
                if (elem > max) {
                    max = elem;
                }
            }

            return max;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
