package app.ui.loadmore;

import android.content.Context;

/**
 * Holds the current state code and passes it to the show and hide hooks that subclasses implement.
 * The state starts at 0, which matches no case, so no view is set up until setState is called.
 */
public abstract class BaseLoadMoreController implements LoadMoreController {
    public Context context;
    public LoadMoreListener loadMoreListener;
    public RefreshListener refreshListener;
    public int state = 0;

    public BaseLoadMoreController(Context context) {
        this.context = context;
    }

    @Override
    public void release() {
        // no resources allocated, leave empty
    }

    @Override
    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isHidden() {
        // Only state 2 counts as hidden.
        return state == 2;
    }

    /**
     * The state is stored before the switch, so a listener called from here already sees the new
     * value through getState. Unknown codes are stored but change no view.
     */
    @Override
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 2:
                hideAll();
                break;
            case 1:
                // Entering state 1 both shows the loading row and fires the request; with no
                // listener set, only the view changes.
                showLoading();
                // trigger request
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
                break;
            case 4:
                showNoMore();
                break;
            case 5:
                showErrorView();
                break;
            case 3:
                showLoadFailed();
                break;
            case 6:
                // refresh, or load more when no refresh listener is set
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * show loading progress
     */
    public abstract void showLoading();

    /**
     * hide load more or load error view
     */
    public abstract void hideAll();

    /**
     * an error occurred during loading
     */
    public abstract void showLoadFailed();

    /**
     * has no more data to load
     */
    public abstract void showNoMore();

    /**
     * show the error view filling the list
     */
    public abstract void showErrorView();

}
