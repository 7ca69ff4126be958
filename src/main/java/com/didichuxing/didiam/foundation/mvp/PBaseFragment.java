/*
 * Fragment base with the same presenter handling as the activity version. Presenters bound through
 * bindPresenter are attached to their view, kept in a set, and get onResume, onStop and detach
 * from the matching fragment callbacks. onCreate calls the abstract initPresenter, where
 * subclasses bind their presenters.
 */
package com.didichuxing.didiam.foundation.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didichuxing.didiam.foundation.BaseFragment;

import d.e.e.c.mvp.ContainerView;
import d.e.e.c.mvp.Presenter;
import d.e.e.c.mvp.MvpView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class PBaseFragment extends BaseFragment implements ContainerView{
    /**
     * A HashSet, so binding one presenter twice keeps one entry but still calls attachView again.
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
        // onCreate runs before onCreateView, so presenters bound in initPresenter attach to a
        // fragment whose views do not exist yet.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Presenters detach after the base class's onDestroy; the set is not cleared.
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
        // Runs after the base onResume has dispatched visibility, so visibility listeners are
        // notified before presenters resume.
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

    public abstract void initPresenter();
}
