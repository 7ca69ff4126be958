/*
 * A FrameLayout showing a colored top bar, a tab strip and a city label, inflated and wired by
 * initView from every constructor. Tab selections, city clicks and scan clicks go to listener
 * objects that receive this view, and a TaskManager chain with a city fetch task and a city
 * display task is built during construction. bindTabs does nothing until setup has supplied the
 * fragment switcher, the resolver and a nonzero source id. It then rebuilds the tabs from an RPC
 * response, or shows a placeholder fragment when the response has no tab items.
 */
package com.garmetro.garvilix.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.google.android.material.tabs.TabLayout;
import com.garvilix.cityselector.City;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.bean.RpcRentTab;

import app.home.util.FragmentSwitcher;
import home.tab.FragmentResolver;
import home.tab.MixedTabProvider;
import app.home.listener.HomeCityClickListener;
import app.home.listener.HomeScanClickListener;
import app.home.listener.HomeTabSelectListener;
import app.home.listener.CityDisplayTask;
import app.home.listener.CityFetchTask;

import java.util.ArrayList;

public class HomeTopView extends FrameLayout {
    public TabLayout rentTabs;
    public TextView selectCityText;
    public View topBar;
    public City city;
    /**
     * Receives fragment add and remove calls from bindTabs; stays null until setup is called.
     */
    public FragmentSwitcher navigator;
    /**
     * Decides which tab items are shown: an item whose bizLine resolves to an empty string is
     * skipped.
     */
    public FragmentResolver converter;
    /**
     * Zero means not configured; bindTabs returns early while it is 0.
     */
    public int sourceId;

    public String type;

    public HomeTopView(@NonNull Context context) {
        super(context);
        initView();
    }
    public HomeTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Static bridge to the private instance mapTabKey, so code outside the class can reach it.
     */
    public static String mapTabKey(HomeTopView view, String bizLine) {
        return view.mapTabKey(bizLine);
    }

    public static int getSourceId(HomeTopView view) {
        return view.sourceId;
    }

    public static FragmentSwitcher getNavigator(HomeTopView view) {
        return view.navigator;
    }

    public static String getType(HomeTopView view) {
        return view.type;
    }

    public static City getCity(HomeTopView view) {
        return view.city;
    }

    public static TextView getSelectCityText(HomeTopView view) {
        return view.selectCityText;
    }

    public static FragmentResolver getConverter(HomeTopView view) {
        return view.converter;
    }

    /**
     * Null or empty input leaves the current color unchanged; any other text goes to
     * Color.parseColor, which throws on a string it cannot parse.
     */
    public void setTopColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        int colorValue = Color.parseColor(color);
        topBar.setBackgroundColor(colorValue);
    }

    /**
     * Runs in each constructor, so children are looked up right after inflating into this layout,
     * before any listener or setter touches them.
     */
    private void initView() {
        FrameLayout.inflate(getContext(), R.layout.view_home_top, this);
        topBar = findViewById(R.id.top_bar);
        rentTabs = findViewById(R.id.rent_tabs);
        rentTabs.addOnTabSelectedListener(new HomeTabSelectListener(this));

        selectCityText = findViewById(R.id.rent_select_city);
        selectCityText.setOnClickListener(new HomeCityClickListener(this));
        findViewById(R.id.rent_scan).setOnClickListener(new HomeScanClickListener(this));

        loadTabs();

    }

    /**
     * The fetch task is marked for a worker thread and the display task for the UI thread, in that
     * order.
     */
    private void loadTabs() {
        new TaskManager()
                .a(new CityFetchTask(this, Task.RunningStatus.WORK_THREAD))
                .a(new CityDisplayTask(this, Task.RunningStatus.UI_THREAD))
                .c();
    }

    /**
     * Stores the city and shows its name at once; selectCityText must already exist, which
     * initView ensures.
     */
    public void setCity(@NonNull City city) {
        this.city = city;
        selectCityText.setText(city.name);
    }

    /**
     * Clears all tabs and fragments before adding new ones, so calling it again replaces rather
     * than appends.
     */
    public void bindTabs(RpcRentTab rentTab) {
        if (rentTab == null || rentTab.data == null || navigator == null || converter == null || sourceId == 0) {
            return;
        }
        if (!TextUtils.isEmpty(rentTab.data.color)) {
            // This colors the whole view, while setTopColor colors only the top bar.
            setBackgroundColor(Color.parseColor(rentTab.data.color));
        }
        rentTabs.removeAllTabs();
        navigator.removeAllFragments();

        ArrayList<RpcRentTab.TabItem> tabInfo = rentTab.data.tabInfo;
        // With no tab items, a single MixedFragment is shown with the placeholder URL under the
        // "placeholder" tag.
        if (tabInfo == null || tabInfo.size() == 0) {
            Bundle args = new Bundle();
            args.putString("url", rentTab.data.placeHolderUrl);
            navigator.showFragment("com.garmetro.garvilix.home.fragment.MixedFragment", args, "placeholder", sourceId);
            return;
        }
        // 如果所有的都没有选择，就选择第一个为选择的
        boolean isSelected = false;
        // Only valid items count when looking for an existing selection, so a selected but
        // unresolvable item does not stop the fallback below.
        for (RpcRentTab.TabItem tabItem: rentTab.data.tabInfo) {
            if (isItemValid(tabItem)) {
                if (tabItem.selected) {
                    isSelected = true;
                }
            }
        }
        if (!isSelected) {
            // Marks item 0 even if it is invalid, in which case it is never added.
            rentTab.data.tabInfo.get(0).selected = true;
        }

        for (RpcRentTab.TabItem tabItem: rentTab.data.tabInfo) {
            if (isItemValid(tabItem)) {
                // Each valid item becomes a tab that carries the item as its tag, and the item's
                // selected flag decides whether the tab starts selected.
                rentTabs.addTab(createTab(tabItem), tabItem.selected);
            }
        }
        // getSelectedTabPosition returns -1 when nothing is selected, for example when only item 0
        // was marked and it was invalid; the first added tab is then selected.
        if (rentTabs.getSelectedTabPosition() < 0 && rentTabs.getTabCount() > 0) {
            rentTabs.getTabAt(0).select();
        }
    }

    /**
     * Depends on converter being set; bindTabs has already checked it is non-null.
     */
    private boolean isItemValid(@Nullable RpcRentTab.TabItem item) {
        if (item == null) {
            return false;
        }
        String fragmentData = converter.resolveFragment(item.bizLine);
        return !TextUtils.isEmpty(fragmentData);
    }

    private TabLayout.Tab createTab(RpcRentTab.TabItem tabItem) {
        // Inflated without a parent, so the view is attached only when the tab places it.
        View itemView = FrameLayout.inflate(getContext(), R.layout.rent_fragment_tab_item, null);
        TextView tabItemText = itemView.findViewById(R.id.tab_item_text);
        tabItemText.setText(tabItem.tabName);
        return rentTabs.newTab().setCustomView(itemView).setTag(tabItem);
    }

    /**
     * A MixedTabProvider is stored as the FragmentResolver; all three values must be set before
     * bindTabs does anything.
     */
    public void setup(FragmentSwitcher navigator, MixedTabProvider converter, int sourceId) {
        this.navigator = navigator;
        this.converter = converter;
        this.sourceId = sourceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Maps "553" to "cLongRent" and "554" to "bLongRent"; any other value, null included, gives
     * "".
     */
    private String mapTabKey(String bizLine) {
        String tabKey = "";
        if ("553".equals(bizLine)) {
            tabKey = "cLongRent";
        } else if ("554".equals(bizLine)) {
            tabKey = "bLongRent";
        }
        return tabKey;
    }
}
