/*
 * Hosts exactly one child fragment in mixed_container. It reads "url" from its arguments and asks
 * ThanosBridge.checkValid about that URL. If the check passes, ThanosFragment is shown with the
 * same arguments; otherwise HybridFragment gets a new bundle holding the URL and no title bar.
 * Both fragments are named by class string and placed through FragmentSwitcher under the tag
 * "mixed".
 */
package com.garmetro.garvilix.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.thanos.weex.ThanosBridge;
import com.garmetro.garvilix.R;

import app.home.util.FragmentSwitcher;

/**
 * Shows either a Thanos fragment or a hybrid web fragment, depending on the url.
 */
public class MixedFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mixed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Without arguments no child is added, and the container stays empty.
        if (arguments == null) {
            return;
        }
        final String url = arguments.getString("url");

        // The child fragment manager keeps the shown fragment nested inside this one.
        final FragmentSwitcher fragmentSwitcher = new FragmentSwitcher(getContext(), getChildFragmentManager());
        if (ThanosBridge.checkValid(url)) {
            // The original bundle is passed on unchanged, so ThanosFragment reads "url" and, if
            // present, "defaultJs" from it.
            fragmentSwitcher.showFragment("com.garmetro.garvilix.home.fragment.ThanosFragment", arguments, "mixed", R.id.mixed_container);
        } else {
            // HybridFragment reads different keys, so the URL is copied into a new bundle under
            // "webview_url".
            final Bundle b = new Bundle();
            b.putBoolean("webview_has_title_bar", false);
            b.putString("webview_url", url);
            fragmentSwitcher.showFragment("com.garmetro.garvilix.hybrid.entrance.HybridFragment", b, "mixed", R.id.mixed_container);
        }
    }

}
