/*
 * Builds the footer view that a list shows below its items for paging. createView inflates the
 * layout once. After that, the base class's setState calls one of the show or hide methods, and
 * each one sets the visibility of the progress bar, the status text and the full-size error view,
 * then resets the footer's height. When loading has failed, tapping the footer calls setState(1),
 * and the error view's retry button calls setState(6). createView must run before any state
 * change, because every show method uses the views it assigns.
 */
package app.ui.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.cube.widget.R;

public class DefaultLoadMoreView extends BaseLoadMoreController {

    /**
     * Decides what showNoMore displays. When true, it shows the status text and leaves the
     * progress bar INVISIBLE so it keeps its space. When false, it hides both. Nothing in this
     * class sets it, so it starts false.
     */
    public boolean noMoreData;

    public View rootView;
    public ProgressBar progressBar;
    public TextView stateText;
    public View errorView;
    /**
     * Holds the list passed to createView. resizeErrorView copies this list's current width and
     * height, so it stays null and unusable until createView has run.
     */
    public View parentView;

    public DefaultLoadMoreView(Context context) {
        super(context);
    }

    /**
     * Inflates the footer without attaching it to the parent, which is what the false argument
     * does. It then gives the footer RecyclerView params so an adapter can hold it as an item:
     * full width, with height wrapping its content.
     */
    @Override
    public void createView(ViewGroup parent) {
        parentView = parent;
        rootView = LayoutInflater.from(context).inflate(R.layout.load_more_view_default, parent, false);
        rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        stateText = (TextView) rootView.findViewById(R.id.tv_state);

        errorView = rootView.findViewById(R.id.error);
        // These params are only a starting point. resizeErrorView casts them to MarginLayoutParams
        // and overwrites the width and height with the parent's size in pixels.
        errorView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView.findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this));
        // Before layout, getWidth and getHeight return 0, so the error view is sized again each
        // time it attaches to a window.
        errorView.addOnAttachStateChangeListener(new ErrorViewAttachListener(this));

        parent.addOnLayoutChangeListener(new ParentLayoutChangeListener(this));
        resizeErrorView();
    }

    /**
     * Handles state 1. It removes the footer's click listener so that a tap during loading cannot
     * start a second request.
     */
    @Override
    public void showLoading() {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText("加载中...");
        rootView.setOnClickListener(null);
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // The value -2 is WRAP_CONTENT. Every state except the error view goes back to this
        // height, which undoes the -1 (MATCH_PARENT) set by showErrorView.
        params.height = -2;
        rootView.setLayoutParams(params);
    }

    /**
     * Handles state 2. The footer stays in the list with none of its children visible, so it takes
     * almost no space.
     */
    @Override
    public void hideAll() {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        stateText.setVisibility(View.GONE);
        rootView.setOnClickListener(null);
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        params.height = -2;
        rootView.setLayoutParams(params);
    }

    /**
     * Handles state 3, the only state in which the footer itself takes clicks. A tap goes through
     * LoadMoreClickListener to setState(1), which shows loading and calls onLoadMore.
     */
    @Override
    public void showLoadFailed() {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText("加载失败，点击重新加载");
        rootView.setOnClickListener(new LoadMoreClickListener(this));
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        params.height = -2;
        rootView.setLayoutParams(params);
    }

    /**
     * Handles state 4. The error view is always hidden, and noMoreData decides whether the status
     * text appears.
     */
    @Override
    public void showNoMore() {
        errorView.setVisibility(View.GONE);
        if (noMoreData) {
            progressBar.setVisibility(View.INVISIBLE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText("无更多数据");
            rootView.setOnClickListener(null);
        } else {
            progressBar.setVisibility(View.GONE);
            stateText.setVisibility(View.GONE);
        }
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        params.height = -2;
        rootView.setLayoutParams(params);
    }

    /**
     * Handles state 5. The footer is stretched to MATCH_PARENT so it fills the list, and the error
     * view is resized to the parent's current size.
     */
    @Override
    public void showErrorView() {
        progressBar.setVisibility(View.GONE);
        stateText.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        params.height = -1;
        rootView.setLayoutParams(params);
        resizeErrorView();
    }

    /**
     * Copies the parent's pixel size onto the error view and sets its top margin to 0. For
     * example, a 1080×1920 parent gives a 1080×1920 error view. This needs both parentView and
     * errorView from createView.
     */
    public void resizeErrorView() {
        ViewGroup.MarginLayoutParams errorParams = (ViewGroup.MarginLayoutParams) errorView.getLayoutParams();
        errorParams.topMargin = 0;
        errorParams.width = parentView.getWidth();
        errorParams.height = parentView.getHeight();
        errorView.setLayoutParams(errorParams);
    }

    /**
     * Returns null until createView has run.
     */
    @Override
    public View getLoadMoreView() {
        return rootView;
    }

}
