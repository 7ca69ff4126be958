/*
 * Activity base that keeps a set of MVP presenters. bindPresenter attaches each presenter to a
 * view and records it. The activity's onResume, onStop and onDestroy are then forwarded to every
 * recorded presenter. onCreate calls handleIntent with the launch intent and then the abstract
 * initViews, both after the base class has created the dialog.
 */
package com.didichuxing.didiam.foundation.mvp;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didichuxing.didiam.foundation.BaseActivity;

import d.e.e.c.mvp.ContainerView;
import d.e.e.c.mvp.Presenter;
import d.e.e.c.mvp.MvpView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class PBaseActivity extends BaseActivity implements ContainerView {
    /**
     * A HashSet, so binding one presenter twice keeps one entry but runs attachView again; the
     * order of callbacks is undefined.
     */
    public Set<Presenter> presenters;

    @Override
    public void bindPresenter(@NonNull Presenter presenter, @NonNull MvpView mvpView) {
        // Nulls are checked at runtime, since the NonNull annotations do not stop them.
        if(presenter != null && mvpView != null) {
            if(presenters == null) {
                presenters = new HashSet<>(1);
            }
            presenter.attachView(mvpView);
            presenters.add(presenter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs first so intent data is ready when initViews builds the views; the
        // default does nothing.
        handleIntent(getIntent());
        initViews();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, so the progress dialog is removed before presenters detach.
        // The set keeps its entries afterwards.
        super.onDestroy();
        if(presenters != null && presenters.size() > 0) {
            Iterator<Presenter> iterator = presenters.iterator();
            while(iterator.hasNext()) {
                Presenter next = iterator.next();
                if(next != null) {
                    next.detach();
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenters != null && presenters.size() > 0) {
            Iterator<Presenter> iterator = presenters.iterator();
            while(iterator.hasNext()) {
                Presenter next = iterator.next();
                if(next != null) {
                    next.onResume();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(presenters != null && presenters.size() > 0) {
            Iterator<Presenter> iterator = presenters.iterator();
            while(iterator.hasNext()) {
                Presenter next = iterator.next();
                if(next != null) {
                    next.onStop();
                }
            }
        }
    }

    public void handleIntent(Intent intent) {}

    public abstract void initViews();
}
