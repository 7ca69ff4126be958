/*
 * Base activity that implements MvpView with a shared ProgressDialogFragment loading dialog, an
 * optional BaseTitleBar and error and retry views found by id. onCreate removes the window title
 * and creates the dialog. showText adds the dialog through the fragment manager and destroyView
 * dismisses it, with progressShowing keeping it from being added twice. onDestroy removes the
 * dialog and drops the reference. Back presses go through handleBackPress, so subclasses override
 * that rather than onBackPressed.
 */
package com.didichuxing.didiam.foundation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didichuxing.cube.widget.BaseTitleBar;
import com.didichuxing.cube.widget.dialog.ProgressDialogFragment;

import app.base.ActivityCancelListener;
import app.base.ActivityClickListener;
import d.e.e.c.mvp.MvpView;

/**
 * Android activity基类。
 */
public class BaseActivity extends FragmentActivity implements MvpView {

    /**
     * Root view inflated by setContentView(int) and kept for subclasses; it stays null if content
     * is set any other way.
     */
    public View contentView;

    /**
     * 进度条Dialog
     */
    public ProgressDialogFragment progressDialog;

    /**
     * 是否展示进度框
     */
    public boolean progressShowing = false;

    /**
     * 返回按钮监听
     */
    public View.OnClickListener backClickListener;

    public BaseTitleBar titleBar;

    /**
     * Static accessor for the listener stored by setBackClickListener; it returns null until one
     * is set.
     */
    public static View.OnClickListener getBackClickListener(BaseActivity base) {
        return base.backClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before content is set, so subclasses must call
        // super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // showText uses this dialog with no null check, so it may only be called between onCreate
        // and onDestroy.
        progressDialog = new ProgressDialogFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent lets the root be stored in contentView, but the root's XML
        // layout params are not resolved against any parent.
        contentView = getLayoutInflater().inflate(layoutResID, null);
        setContentView(contentView);
    }

    /**
     * 设置标题栏
     *
     * @param id
     */
    @SuppressWarnings("ResourceType")
    public void initTitleBar(int id) {
        // An id of zero or below is skipped and titleBar keeps its old value; a found view that is
        // not a BaseTitleBar is also ignored.
        if (id > 0) {
            View v = findViewById(id);
            if (v != null && v instanceof BaseTitleBar) {
                titleBar = (BaseTitleBar) v;
                // The bar's left back button is bound to an ActivityClickListener built around
                // this activity.
                titleBar.setLeftBackListener(new ActivityClickListener(BaseActivity.this));
            }
        }
    }

    /**
     * 查询View
     *
     * @param id
     * @return
     */
    public <T> T findView(@IdRes int id) {
        // The cast is unchecked: because of erasure, a wrong T fails only where the caller uses
        // the result.
        return (T) findViewById(id);
    }

    /**
     * 显示加载进度框
     *
     * @param cancelable 是否可取消
     */
    @Override
    public void setLoading(boolean cancelable) {
        // Shows the fixed loading_hint string through showText, passing the cancelable flag on.
        int id = R.string.loading_hint;
        showText(getString(id), cancelable);
    }

    @Override
    public boolean isActive() {
        // The activity counts as active until it is finishing.
        return !this.isFinishing();
    }

    /**
     * 查询Fragment
     *
     * @param resId
     * @param clazz
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T findFragment(@IdRes int resId, Class<T> clazz) {
        try {
            FragmentManager manager = this.getSupportFragmentManager();
            // Returns null when no fragment is in container resId.
            return (T) manager.findFragmentById(resId);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加Fragment
     *
     * @param resId
     * @param fragment
     */
    public void addFragment(@IdRes int resId, Fragment fragment) {
        // A null fragment is ignored. commit only schedules the transaction, so the fragment is
        // not yet attached when this returns.
        if (fragment != null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            trans.add(resId, fragment);
            trans.commit();
        }
    }

    /**
     * 隐藏Fragment
     */
    public void hideFragment(int resId) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // Hides whatever fragment is in resId at call time, in the same transaction that looks it
        // up.
        Fragment f = fm.findFragmentById(resId);
        trans.hide(f);
        trans.commit();
    }

    /**
     * 隐藏错误提示界面
     */
    public void hideErrorView() {
        // Takes effect only after setRetryListener has assigned errorView.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Only binds the standard title_bar view through initTitleBar.
        int id = R.id.title_bar;
        initTitleBar(id);
    }

    /**
     * 错误view
     */
    public View errorView;

    public View retryView;

    public View emptyView;

    /**
     * 设置错误提示界面及其“重试”按钮的点击事件。
     *
     * @param callback 处理“重试”按钮的button点击事件
     * @param layoutId 错误view的ID
     */
    public void setRetryListener(View.OnClickListener callback, int layoutId) {
        // Both lookups search the current content, so this must run after setContentView. The
        // retry button is always the view with id retry, whatever layoutId is.
        errorView = findViewById(layoutId);
        int id = R.id.retry;
        retryView = findViewById(id);
        if (retryView != null) {
            retryView.setOnClickListener(callback);
        }
    }

    /**
     * 展示自定义错误提示界面
     */
    public void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭进度框
     */
    @Override
    public void destroyView() {
        // Clearing the flag lets the next showText add the dialog again.
        this.progressShowing = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 处理后退事件
     *
     * @return
     */
    public boolean handleBackPress() {
        // The default runs the framework back handling and returns true. onBackPressed ignores the
        // return value, so subclasses override this to intercept the back press.
        super.onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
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
     * 释放对话框
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(progressDialog != null) {
            // Clearing the listener first drops the ActivityCancelListener's link to this
            // activity.
            progressDialog.setCancelListener(null);
            // commitAllowingStateLoss lets the removal run even after state was saved, where a
            // plain commit would throw.
            getSupportFragmentManager().beginTransaction().remove(progressDialog).commitAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * 展示文本提示
     *
     * @param text
     * @param cancelable
     */
    @Override
    public void showText(String text, boolean cancelable) {
        // The cancelable flag is updated even when the call returns early because the dialog is
        // already showing.
        progressDialog.setCancelable(cancelable);
        // progressShowing stays true until destroyView resets it, so repeated loading calls in
        // between do nothing.
        if (progressShowing) {
            return;
        }
        // The isAdded check keeps the same fragment instance from being added a second time.
        if (!progressDialog.isAdded()) {
            progressShowing = true;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Added with no container view, under its simple class name as the tag.
            transaction.add(progressDialog, ProgressDialogFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            // Each add installs a new ActivityCancelListener bound to this activity.
            progressDialog.setCancelListener(new ActivityCancelListener(BaseActivity.this));
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
