/*
 * Rent home page fragment. Its HomeTopView is set up with a FragmentSwitcher and a
 * MixedTabProvider to fill rent_fragment_container. Tab info is then requested from HomeApi with
 * city parameters and handed to RentTabCallback along with a cache key. It listens on the default
 * EventBus for city changes, which reload the tabs, and for text pairs that recolour the top bar.
 */
package com.garmetro.garvilix.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.didiam.foundation.BaseFragment;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.view.HomeTopView;

import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import app.home.api.HomeApi;
import app.home.api.model.CityInfo;
import app.home.api.model.TextPair;
import app.home.ui.listener.RentTabCallback;
import app.home.util.FragmentSwitcher;
import home.tab.MixedTabProvider;
import app.home.util2.CacheKeys;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 租车首页
 *
 */
public class RentFragment extends BaseFragment {

    public HomeTopView homeTopView;

    /**
     * Returns null until onCreateView has assigned homeTopView.
     */
    public static HomeTopView getHomeTopView(RentFragment fragment) {
        return fragment.homeTopView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so it spans the whole fragment lifetime rather than
        // only the view's lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_rent, container, false);
        homeTopView = view.findViewById(R.id.rent_top_view);

        FragmentSwitcher switcher = new FragmentSwitcher(getContext(), getChildFragmentManager());
        // The switcher uses the child fragment manager, so tab fragments are placed inside this
        // fragment's container.
        homeTopView.setup(switcher, new MixedTabProvider(), R.id.rent_fragment_container);
        homeTopView.setType("rent");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first tab request runs once the view exists; later requests come from onCityChange.
        requestData();
    }

    private void requestData() {
        // The map starts empty, and the map returned by addCityParams is the one sent.
        final HashMap<String, Object> params = new HashMap<>();
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost)
                .getTabInfo(AmConfig.addCityParams(params), new RentTabCallback(this, CacheKeys.homeRentTabKey()));
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the Android main thread, so the view can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(CityInfo cityInfo) {
        // The city label updates first, then the tabs are fetched again for the new city.
        homeTopView.setCity(cityInfo.city);
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorChange(TextPair textPair) {
        // Only a pair whose value is "1" applies its key as the top colour. Any other value,
        // including null, is ignored because "1".equals(null) is false.
        if ("1".equals(textPair.value)) {
            homeTopView.setTopColor(textPair.key);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
