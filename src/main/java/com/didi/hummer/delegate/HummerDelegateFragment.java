/*
 * Hosts a Hummer page inside a Fragment. newInstance stores the NavPage in the arguments. onCreate
 * builds a delegate from that page and initializes it, and onCreateView returns the delegate's
 * view. The delegate field is set only in onCreate, so onCreateView depends on onCreate having run
 * first. Subclasses can override createDelegate to supply their own implementation.
 */
package com.didi.hummer.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.hummer.adapter.navigator.NavPage;

/**
 * 要使用自定义的fragment实现的话，这里提供了一个代理类，暴露生命周期和初始化actiivity的入口
 */
public class HummerDelegateFragment extends Fragment {

    public static HummerDelegateFragment newInstance(@NonNull NavPage page) {
        HummerDelegateFragment ret = new HummerDelegateFragment();
        Bundle bundle = new Bundle();
        // Stored under PAGE_MODEL so the framework restores it with the arguments on recreation;
        // getPage reads the same key back.
        bundle.putSerializable("PAGE_MODEL", page);
        ret.setArguments(bundle);
        return ret;
    }

    public NavPage getPage() {
        if (getArguments() == null) {
            return null;
        }
        return (NavPage) getArguments().getSerializable("PAGE_MODEL");
    }

    public IHummerDelegagte delegate;

    //UI 入口
    public IHummerDelegagte createDelegate(NavPage page) {
        return new HummerDelegateAdapter(this, page);
    }

    /**
     * Returns false when no delegate exists, so the host handles back itself.
     */
    public boolean onBackPressed(){
        if (delegate != null) {
            return delegate.onBackPressed();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        delegate = createDelegate(getPage());
        if (delegate == null) {
            throw new RuntimeException("Delegate cannot be null");
        }
        //初始化delegate
        delegate.initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return delegate.getView();
    }
}
