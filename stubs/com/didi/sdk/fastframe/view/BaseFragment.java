/* Stand-in for the maker's fast-frame base fragment (outside code that can't be had): an androidx
 * fragment that shows a progress dialog while its presenter loads. Called members only. */
package com.didi.sdk.fastframe.view;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private ProgressDialog progress;

    public void showProgress(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (progress == null) {
            progress = new ProgressDialog(getActivity());
        }
        progress.setCancelable(cancelable);
        progress.show();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** Ends the loading state: the progress goes and the page's content shows (or hides). */
    public void showContent(boolean visible) {
        dismissProgress();
        if (getView() != null) {
            getView().setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /** A page's showMessage may end here (the city picker's does), so this one shows the toast. */
    public void showToast(String message) {
        // a page's error with no message (the brand page's restored empty list) shows none
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The page contract's name for showProgress (app.mvp.view.IView). */
    public void showLoading(boolean cancelable) {
        showProgress(cancelable);
    }

    /** The page contract's name for dismissProgress (app.mvp.view.IView). */
    public void hideLoading() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
