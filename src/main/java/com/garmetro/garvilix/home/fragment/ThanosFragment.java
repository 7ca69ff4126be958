/*
 * Fragment that shows a ThanosView page. onCreateView inflates the layout, keeps the view and its
 * error layout, and attaches ThanosClickListener to the error view. When arguments exist, it sets
 * the page URL and default script from "url" and "defaultJs", attaches ThanosRenderListener and
 * starts loading. The start, resume, pause and destroy callbacks are forwarded to the ThanosView.
 */
package com.garmetro.garvilix.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.thanos.weex.ThanosView;
import com.garmetro.garvilix.R;

import app.home.ui.listener.ThanosClickListener;
import app.home.ui.listener.ThanosRenderListener;

public class ThanosFragment extends Fragment {

    /**
     * Both fields are assigned in onCreateView, so the static getters return null before that
     * call.
     */
    public ThanosView thanosView;
    public View errorLayout;

    /**
     * MixedFragment passes its own arguments here, so these keys must match the bundle it
     * receives.
     */
    public static final String URL_KEY = "url";
    public static final String DEFAULT_JS_KEY = "defaultJs";

    public static View getErrorLayout(ThanosFragment fragment) {
        return fragment.errorLayout;
    }

    public static ThanosView getThanosView(ThanosFragment fragment) {
        return fragment.thanosView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thanos, container, false);
        thanosView = view.findViewById(R.id.thanos_view);
        errorLayout = view.findViewById(R.id.error_layout);

        view.findViewById(R.id.error_view).setOnClickListener(new ThanosClickListener(this));

        // Without arguments nothing is loaded, and the inflated layout is shown as is.
        if (getArguments() != null) {
            String url = getArguments().getString(URL_KEY);
            String defaultJs = getArguments().getString(DEFAULT_JS_KEY);

            thanosView.setUrl(url);
            // The defaultJs value goes to setRemoteUrl, while the page URL goes to setUrl.
            thanosView.setRemoteUrl(defaultJs);
            thanosView.setIWXRenderListener(new ThanosRenderListener(this));
            // Loading starts only after the URLs and the render listener are set, so events from
            // this load reach ThanosRenderListener.
            thanosView.loadUrl();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null checks cover callbacks that arrive when onCreateView has not assigned
        // thanosView.
        if (thanosView != null) {
            thanosView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (thanosView != null) {
            thanosView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (thanosView != null) {
            thanosView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The ThanosView is torn down in onDestroy, not onDestroyView, so the field still holds it
        // after the fragment's view is gone.
        super.onDestroy();
        if (thanosView != null) {
            thanosView.onDestroy();
        }
    }
}
