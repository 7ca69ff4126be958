package app.home.listener;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.garmetro.garvilix.home.bean.RpcRentTab;
import com.garmetro.garvilix.home.view.HomeTopView;

import app.tracking.StatisticTracker;

/**
 * A selected tab of the home top bar shows its business line's page (the fragment the converter
 * names for it) in the top view's container, with the tab's url and default script.
 */
public class HomeTabSelectListener implements TabLayout.OnTabSelectedListener {

    public final HomeTopView view;

    public HomeTabSelectListener(HomeTopView view) {
        this.view = view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        RpcRentTab.TabItem item = (RpcRentTab.TabItem) tab.getTag();
        if (item == null) {
            return;
        }
        Bundle args = new Bundle();
        if (item.tabParams != null) {
            args.putString("url", item.tabParams.url);
            args.putString("defaultJs", item.tabParams.defaultJs);
        }
        HomeTopView.getNavigator(view).showFragment(HomeTopView.getConverter(view).resolveFragment(item.bizLine),
                args, item.bizLine, HomeTopView.getSourceId(view));

        StatisticTracker.newBuilder()
                .module(HomeTopView.getType(view))
                .container("topBar")
                .element((Object) HomeTopView.mapTabKey(view, item.bizLine))
                .report();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
