/*
 * Fragment counterpart of the base activity. It implements MvpView with a loading dialog shown in
 * the child fragment manager, title-bar binding and a host for visibility listeners. onViewCreated
 * creates the dialog once. showText shows it only while the fragment is active and no dialog is
 * pending, and destroyView dismisses it. onResume and setUserVisibleHint both go through
 * dispatchVisibility, which notifies registered listeners and, for a top-level fragment, forwards
 * to child BaseFragments.
 */
package com.didichuxing.didiam.foundation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.fastframe.view.dialog.ProgressDialogFragment;
import com.didichuxing.cube.widget.BaseTitleBar;

import app.base.FragmentCancelListener;
import app.base.FragmentClickListener;
import d.e.e.c.mvp.MvpView;
import app.common.widget.fragment.lifecycle.visibility.VisibilityListener;
import app.common.widget.fragment.lifecycle.visibility.VisibilityListenerHost;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment implements MvpView, VisibilityListenerHost {

    public ProgressDialogFragment progressDialog;

    public View.OnClickListener backClickListener;

    /**
     * Created lazily by addVisibilityListener; it is null until the first listener is added.
     */
    public List<VisibilityListener> visibilityListeners;

    /**
     * Starts as true, so a fragment that never receives setUserVisibleHint counts as visible.
     */
    public boolean userVisible = true;
    public BaseTitleBar titleBar;

    /**
     * Written by the synchronized showText and by the unsynchronized destroyView; volatile makes
     * the latest value visible across threads.
     */
    public volatile boolean progressShowing = false;

    public static View.OnClickListener getBackClickListener(BaseFragment base) {
        return base.backClickListener;
    }

    /**
     * 设置回退按钮
     *
     * @param backClickListener
     */
    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * 设置显示对话框提示
     * <p>
     * 如果Fragment被销毁，直接return
     *
     * @param cancelable
     */
    @Override
    public void setLoading(boolean cancelable) {
        // Returns early when detached or when the host is finishing, because getString needs an
        // attached fragment and throws otherwise.
        if (!isActive()) {
            return;
        }
        int id = R.string.loading_hint;
        showText(getString(id), cancelable);
    }

    /**
     * 查询控件
     *
     * @param viewId
     * @param <T>
     * @return
     * @see View#findViewById(int)
     */
    public <T> T findViewById(@IdRes int viewId) {
        // Returns null before the view is created or after it is destroyed, when getView is null.
        if (getView() != null) {
            return (T) getView().findViewById(viewId);
        } else {
            return null;
        }
    }

    @Override
    public boolean isActive() {
        // The checks run left to right, so getActivity is never dereferenced when it returns null.
        return getActivity() != null && isAdded() && !getActivity().isFinishing();
    }

    /**
     * 查询View
     *
     * @param resourceId
     * @return
     */
    @SuppressWarnings("unchecked")
    public View findView(@IdRes int resourceId) {

        if (getView() != null) {

            return getView().findViewById(resourceId);
        } else {

            return null;
        }
    }

    /**
     * 设置标题栏
     *
     * @param id
     */
    public void initTitleBar(@IdRes int id) {

        // Uses the generic lookup above, so with no view it gets null and does nothing; a match
        // that is not a BaseTitleBar is ignored.
        View v = findViewById(id);
        if (v != null && v instanceof BaseTitleBar) {
            titleBar = (BaseTitleBar) v;
            titleBar.setLeftBackListener(new FragmentClickListener(BaseFragment.this));
        }
    }

    /**
     * 关闭对话框
     */
    @Override
    public void destroyView() {
        if (!isActive()) {
            return;
        }

        // Nothing to dismiss if onViewCreated has not yet created the dialog.
        if (progressDialog == null) {
            return;
        }
        // Reached only when active and the dialog exists; otherwise progressShowing keeps its
        // value.
        this.progressShowing = false;
        progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-sends the current userVisible value to listeners and children.
        dispatchVisibility();
    }

    /**
     * 初始化
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created only once, so when the view is recreated, for example on return
        // from the back stack, the same instance is reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment();
        }
    }

    @Override
    public void showEmpty() {
        int id = R.id.title_bar;
        initTitleBar(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before dispatch so that listeners and children receive the new value.
        userVisible = isVisibleToUser;
        dispatchVisibility();
    }

    /**
     * 展示文本提示
     *
     * @param text
     * @param isCanceledOnTouchOutside
     */
    @Override
    public synchronized void showText(String text, boolean isCanceledOnTouchOutside) {
        if (!isActive()) {
            return;
        }
        if (this.progressShowing) {
            return;
        }
        if (progressDialog == null) {
            return;
        }

        // Reached only when no dialog is pending, so the text and the touch-outside flag are set
        // just before showing.
        progressDialog.setContent(text, isCanceledOnTouchOutside);
        if (!progressDialog.isAdded()) {
            this.progressShowing = true;

            String tag = ProgressDialogFragment.class.getSimpleName();
            // Looks in the child fragment manager for a dialog already under this tag, such as one
            // restored after recreation. A new one is shown only if none is found, and
            // progressShowing stays true either way.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                progressDialog.show(getChildFragmentManager(),
                        ProgressDialogFragment.class.getSimpleName());
                progressDialog.setOnCancelListener(new FragmentCancelListener(BaseFragment.this));
            }
        }
    }

    @Override
    public void addVisibilityListener(VisibilityListener listener) {
        // Null is ignored. A duplicate is added again, so it is notified once per registration.
        if (listener == null) {
            return;
        }
        if (visibilityListeners == null) {
            visibilityListeners = new ArrayList<>();
        }
        visibilityListeners.add(listener);
    }

    private void dispatchVisibility() {
        if (visibilityListeners != null) {
            for (VisibilityListener listener : visibilityListeners) {
                listener.onVisibilityChanged(userVisible);
            }
        }
        // Forwarding happens only for a visible, active fragment with no parent. Children
        // therefore get one level: with A holding child B holding C, A's dispatch makes B notify
        // its listeners, but B has a parent and does not reach C.
        if (userVisible && isActive() && getParentFragment() == null) {
            if (getChildFragmentManager().getFragments() != null) {
                List<Fragment> list = getChildFragmentManager().getFragments();
                for (Fragment fragment : list) {
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).dispatchVisibility();
                    }
                }
            }
        }
    }
}
