/*
 * Base fragment that builds its view once and reuses it whenever the view is recreated.
 * onCreateView calls the subclass's createView only while rootView is null; onActivityCreated then
 * caches getView() and runs initViews and then initData a single time, and later onCreateView
 * calls hand back the cached view. It also keeps the attached activity for when getActivity() is
 * null, and guards EventBus registration.
 */
package com.garmetro.garvilix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.didichuxing.didiam.foundation.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment2 extends BaseFragment {

    /**
     * Set in onAttach and never cleared here, so getHostActivity and getStringById can still reach
     * an activity when getActivity() returns null.
     */
    public Activity activity;
    /**
     * Obtained in onCreate, before onCreateView, so createView implementations, which receive only
     * the container, have an inflater to use.
     */
    public LayoutInflater inflater;
    public View rootView;

    public abstract View createView(@Nullable ViewGroup container);
    public abstract void initViews();
    public abstract void initData();

    public final Activity getHostActivity() {
        return getActivity() != null ? getActivity() : activity;
    }

    public void registerEventBus() {
        // EventBus throws when an already registered subscriber registers again, so this check
        // lets the method be called more than once.
        if (! EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final String getStringById(@StringRes int res) {
        return getActivity() != null ? getResources().getString(res) : activity.getResources().getString(res);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is null only on the first pass; skipping later passes keeps initViews and
        // initData from running again on a reused view.
        if (rootView == null) {
            rootView = getView();
            initViews();
            initData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            return createView(container);
        }

        // reuse the cached view, detaching it from its previous parent first
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view that still has a parent cannot be added to another container, so returning it
        // while attached would fail when the fragment adds it again.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
