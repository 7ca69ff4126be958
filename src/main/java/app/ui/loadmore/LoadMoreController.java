package app.ui.loadmore;

import android.view.View;
import android.view.ViewGroup;

/**
 * The footer of a list that loads more pages: its view, its state, and who is told to load or to
 * refresh.
 */
public interface LoadMoreController {

    void createView(ViewGroup parent);

    View getLoadMoreView();

    int getState();

    void setState(int state);

    boolean isHidden();

    void setLoadMoreListener(LoadMoreListener listener);

    void setRefreshListener(RefreshListener listener);

    void release();
}
