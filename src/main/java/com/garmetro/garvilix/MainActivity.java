/*
 * Runs the app's home screen: a bottom TabLayout whose tabs are built first from a cached or
 * bundled tab config and then rebuilt from a server response, with each tab's views kept in
 * tabViews by tab type so red-dot events can reach them. The activity listens on EventBus for city
 * selection, login/logout, QR scan results and red-dot data, and registers one local broadcast
 * receiver for three actions; both are registered in onCreate and released in onDestroy. The
 * static methods at the top give other classes, such as the callbacks, receiver and tasks that are
 * handed this activity, access to its private methods and fields. Back requires two presses to
 * leave.
 */
package com.garmetro.garvilix;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.didi.drouter.annotation.Router;
import com.didichuxing.cube.widget.TabFragmentPagerAdapter;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.garvilix.cityselector.City;
import com.garvilix.cityselector.EventMsgSelectCity;
import com.garmetro.xiaojuche.qrcode.scan.EventMsgQRCodeScanResultContainer;
import com.garmetro.garvilix.home.HomeFragment;
import com.garmetro.garvilix.home.bean.RpcHomeTab;
import com.garmetro.garvilix.home.bean.RpcRedDot;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;
import com.garmetro.garvilix.schema.SchemeModelDelegate;
import com.garmetro.garvilix.widget.MarketingDialogFragment;

import d.e.e.c.context.ActivityHolder;
import app.permission2.PermissionHelper;
import app.upgrade.util.Logger;
import app.util4.ToastUtils;
import app.util4.MiscUtils;
import app.upgrade.core.UpgradeManager;
import lib.foundation.runtime.base.kit.app.AppInfoProvider;
import app.callback.ComponentRegistry;
import app.util5.HandlerUtils;
import app.util5.StringUtils;
import app.storage.ConfigStore;
import app.tracking.StatisticTracker;
import city.location.CityLocationManager;
import app.main.AgreementCallback;
import app.main.CurrentCityTask;
import app.main.HomeTabRequestCallback;
import app.main.LocationTask;
import app.main.MainBroadcastReceiver;
import app.main.MainInitRunnable;
import app.main.NotificationPermissionCheck;
import app.main.PermissionResultListener;
import app.main.ScreenPopupCallback;
import app.main.HomeTabSelectedListener;
import app.upgrade.UpgradeHelper;
import app.home.util.FragmentSwitcher;
import app.home.util.SingletonHolder;
import home.tab.HomeTabProvider;
import home.feed.FeedPresenter;
import app.home.api.HomeApi;
import app.home.api.model.CityInfo;
import app.scheme3.SchemeRouter;
import app.home.util2.CacheKeys;
import app.global.GlobalParams;
import app.gateway.params.AmConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router(path = "/main/home")
public class MainActivity extends BaseActivity {

    public static final String ACTION_NAVBAR_COLOR_CHANGE = "AMNavbarColorNeedChange";
    public static final String ACTION_TABBAR_REFRESH = "ON_XJCF_TABBAR_REFRESH";
    public static final String ACTION_TABBAR_REDDOT_REFRESH = "ON_XJCF_TABBAR_REDDOT_REFRESH";
    /**
     * Both location permissions are requested together in onCreate, with one rationale string.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * A single receiver instance is registered for all three ACTION_ constants and unregistered
     * once in onDestroy.
     */
    public BroadcastReceiver refreshReceiver;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabFragmentPagerAdapter pagerAdapter;
    public List<Fragment> mFragments = new ArrayList<>();
    public HomeFragment homeFragment;

    public FeedPresenter extraHolder;

    /**
     * Written only in onSaveInstanceState and restored in onCreate before the views are built.
     */
    public int currentTabPosition = 0;
    /**
     * Set at construction, so the first onResume measures from creation time rather than from a
     * real stop; wall-clock time, not elapsed-realtime.
     */
    public long lastStopTime = System.currentTimeMillis();

    public FragmentSwitcher tabAdapter;
    public HomeTabProvider tabResources = new HomeTabProvider();
    /**
     * Keyed by tabType and cleared on every buildTabs; if two tabs share a type, the later holder
     * replaces the earlier one.
     */
    public HashMap<String, TabHolder> tabViews = new HashMap<>();

    public TaskManager taskManager = new TaskManager("home-tm");
    public City selectedCity;// 当前选中城市
    public String selectedTabType;// 当前选中的TAB

    public boolean isInited = false;
    /**
     * Incremented on each back press; nothing in this class lowers it, but setBackPressCount lets
     * outside code reset it.
     */
    public int backPressCount = 0;
    /**
     * 60 * 1000 = 60,000 ms, compared against the time since the last onStop.
     */
    public static final long REFRESH_INTERVAL_MS = 60 * 1000L;
    public Runnable mBackRunnable = new MainInitRunnable(this);

    /**
     * Static bridges that forward to private members, so code outside the class can reach them
     * with an activity reference.
     */
    public static void applyCity(MainActivity activity, City city) {
        activity.applyCity(city);
    }

    public static void buildTabs(MainActivity activity, RpcHomeTab rsp, boolean addfragment, boolean autoSelectFirst) {
        activity.buildTabs(rsp, addfragment, autoSelectFirst);
    }

    public static void fetchTabs(MainActivity activity, boolean isTabLayoutChange, boolean isDefaultTab) {
        activity.fetchTabs(isTabLayoutChange, isDefaultTab);
    }

    public static City getSelectedCity(MainActivity activity) {
        return activity.selectedCity;
    }

    public static void setSelectedCity(MainActivity activity, City city) {
        activity.selectedCity = city;
    }

    public static String getSelectedTabType(MainActivity activity) {
        return activity.selectedTabType;
    }

    public static void setSelectedTabType(MainActivity activity, String tabType) {
        activity.selectedTabType = tabType;
    }

    public static FragmentSwitcher getTabAdapter(MainActivity activity) {
        return activity.tabAdapter;
    }

    public static TabLayout getTabLayout(MainActivity activity) {
        return activity.tabLayout;
    }

    public static HomeTabProvider getTabResources(MainActivity activity) {
        return activity.tabResources;
    }

    public static void setBackPressCount(MainActivity activity, int count) {
        activity.backPressCount = count;
    }

    public static void showMarketingDialog(MainActivity activity, RpcScreenPopup.Item item) {
        activity.showMarketingDialog(item);
    }

    public static void triggerTaskChain(MainActivity activity) {
        activity.runTaskChain();
    }

    /**
     * The layout must be set before initViews, and currentTabPosition is restored before initViews
     * runs, so the saved value is in place when tabs are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared again in onDestroy.
        ActivityHolder.setCurrentActivity(this);
        // 检查定位权限
        PermissionHelper.INSTANCE.requestPermissions(MainActivity.this, LOCATION_PERMISSIONS,
                new String[]{"示例车服需要您的位置来提供当地车型、寻找附近加油站"},
                new PermissionResultListener(MainActivity.this));

        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_main_global);

        if (savedInstanceState != null) {
            currentTabPosition = savedInstanceState.getInt("CurrentTabPosition", 0);
        }
        Logger.info("SimpleListFragment", "MainActivity =======mCurrentTabPosition=" + currentTabPosition);
        initViews();

        UpgradeHelper.startUpgrade(this);
        UpgradeManager.getInstance().setAppInfoProvider(AppInfoProvider.getInstance());
        UpgradeManager.getInstance().initWithDelay(this, 10L);

        fetchLaunchConfig();
        registerReceivers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHolder.setCurrentActivity(null);
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    /**
     * The tab listener is attached before any tab is added, so the addTab(tab, true) calls in
     * buildTabs trigger its selection callback for the initial tab. Tabs from local config appear
     * at once, and the server fetch then replaces them.
     */
    private void initViews() {
        tabAdapter = new FragmentSwitcher(this, getSupportFragmentManager());

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(MainActivity.this));

        loadTabConfig();
        fetchTabs(true, true);
    }

    /**
     * Looks in the cache first and falls back to the bundled asset. Both paths pass
     * addfragment=false and autoSelectFirst=true, so no fragments are removed and the response's
     * own selected flags decide the initial tab.
     */
    private void loadTabConfig() {
        // From cache first
        Object obj = ConfigStore.getInstance().getObject(CacheKeys.homeTabKey());
        if (obj instanceof RpcHomeTab) {
            buildTabs((RpcHomeTab) obj, false, true);
            return;
        }

        // From assets
        String structure = MiscUtils.readAssetFile("home_tab.json");
        // If the asset is missing or empty, no tabs are built here and only the server fetch can
        // supply them.
        if (TextUtils.isEmpty(structure)) {
            return;
        }

        // If parsing fails, the error is logged and the tab bar stays empty until fetchTabs
        // returns; a JSON literal null yields a null rsp, which buildTabs ignores.
        try {
            RpcHomeTab rsp = new Gson().fromJson(structure, RpcHomeTab.class);
            buildTabs(rsp, false, true);
        } catch (Exception e) {
            Logger.error("get asset home_tab.json error", e);
        }
    }

    private void registerReceivers() {
        refreshReceiver = new MainBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(
                refreshReceiver, new IntentFilter(ACTION_NAVBAR_COLOR_CHANGE));
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(
                refreshReceiver, new IntentFilter(ACTION_TABBAR_REFRESH));
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(
                refreshReceiver, new IntentFilter(ACTION_TABBAR_REDDOT_REFRESH));
    }

    @Override
    public void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        paramBundle.putInt("CurrentTabPosition", currentTabPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        lastStopTime = System.currentTimeMillis();
    }

    /**
     * Example: stop at t=0 and resume at t=90,000 ms; 90,000 > 60,000, so the city is located
     * again. Resuming at t=30,000 does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();

        SingletonHolder.getInstance().release();

        // Re-locate the city after more than a minute in the background
        if (System.currentTimeMillis() - lastStopTime > REFRESH_INTERVAL_MS) {
            CityLocationManager.getInstance().requestCityLocation(this.getApplication(), null);
        }
    }

    /**
     * A CurrentCityTask on a worker thread and a LocationTask on the UI thread are queued in that
     * order and started together; this is reached through triggerTaskChain.
     */
    private void runTaskChain() {
        taskManager.addTask(new CurrentCityTask(this, Task.RunningStatus.WORK_THREAD))
                .addTask(new LocationTask(this, Task.RunningStatus.UI_THREAD))
                .execute();
    }

    /**
     * The prefix increment means the first press makes the count 1, shows the toast and posts
     * mBackRunnable after 2500 ms; the second press makes it 2, which is greater than 1, so the
     * normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (++backPressCount > 1) {
            super.onBackPressed();
        } else {
            HandlerUtils.replacePostDelayed(mBackRunnable, 2500);
            ToastUtils.showToastOnActivity("再点一次退出示例出行", Gravity.BOTTOM, 0, 200);
        }
    }

    /**
     * Only provider types 100004 and 100005 apply the new city; every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSelectCity(EventMsgSelectCity event) {
        switch (event.cityProviderType) {
            case 100004:
            case 100005:
                applyCity(event.newCity);
                break;
            default:
                break;
        }
    }

    /**
     * Both login and logout refetch tabs with the old selection kept where possible
     * (isDefaultTab=false). Only login also fetches the agreement config and schedules the
     * notification-permission check 5000 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginLogoutMessage(EventMsgLoginLogout evt) {
        fetchTabs(true, false);

        if (evt.login) {
            fetchHomeConfig();

            // 检查通知权限
            HandlerUtils.replacePostDelayed(new NotificationPermissionCheck(MainActivity.this), 5 * 1000);
        }
    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread. Only results whose
     * request id is 0 are handled, and blank results are dropped.
     */
    @Subscribe
    public void onQRScanResult(EventMsgQRCodeScanResultContainer rspEvt) {
        if (rspEvt.theReqId != 0) {
            return;
        }

        String url = rspEvt.theResult;
        if (StringUtils.isBlank(url)) {
            return;
        }

        // The scheme model needs only its uri here, so setIntent is left as a no-op.
        SchemeModelDelegate schemeModel = new SchemeModelDelegate() {

            @Override
            public void setIntent(Intent intent) {
            }
        };
        schemeModel.uri = Uri.parse(url);
        boolean result = SchemeRouter.getInstance().route(false, schemeModel);
        if (!result) {
            ToastUtils.showToastText("非法url.");
        }
    }

    /**
     * Example: {"2": 3, "9": 0} shows the dot for tab "2" and hides the dot for "9"; keys with no
     * tab in tabViews are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRedDot(RpcRedDot.Data evt) {
        if (evt.redDotMap == null) {
            return;
        }

        for (Map.Entry<String, Integer> entry : evt.redDotMap.entrySet()) {
            TabHolder holder = tabViews.get(entry.getKey());
            if (holder == null) {
                continue;
            }

            if (entry.getValue() > 0) {
                holder.redDotView.setVisibility(View.VISIBLE);
            } else {
                holder.redDotView.setVisibility(View.GONE);
            }
        }
    }

    // Fetch tabs from server
    private void fetchTabs(boolean isTabLayoutChange, boolean isDefaultTab) {
        HashMap<String, Object> paramMap = new HashMap<>();
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost).getFrameInfo(AmConfig.addCityParams(paramMap),
                new HomeTabRequestCallback(this, CacheKeys.homeTabKey(), isTabLayoutChange, isDefaultTab));
    }

    // Build tabs from response
    private void buildTabs(RpcHomeTab rsp, boolean addfragment, boolean autoSelectFirst) {
        if (rsp == null || rsp.tabInfo == null
                || rsp.tabInfo.tabs == null || rsp.tabInfo.tabs.size() == 0) {
            return;
        }

        boolean hasSelectTab = false;
        tabLayout.removeAllTabs();
        if (addfragment) {
            tabAdapter.removeFragments(tabViews.keySet());
        }
        tabViews.clear();

        // Check the tab displayed or not
        boolean mustSelected = false;
        for (RpcHomeTab.TabItem tab : rsp.tabInfo.tabs) {
            if (!isTabVisible(tab)) {
                continue;
            }

            if (!autoSelectFirst && tab.tabType.equals(selectedTabType)) {
                mustSelected = true;
            }

            // Initialize tab selected
            if (tab.selected) {
                hasSelectTab = true;
            }
        }

        // No tab is flagged selected and the old selection did not survive, so the first list
        // entry becomes the default and selectedTabType follows it.
        if (!hasSelectTab && !mustSelected) {
            // This sets the selected flag on the response object itself, so a cached copy carries
            // it too. When a flag already exists, selectedTabType is not changed here.
            RpcHomeTab.TabItem defaultTab = rsp.tabInfo.tabs.get(0);
            defaultTab.selected = true;
            selectedTabType = defaultTab.tabType;
        }

        // Create tabs
        for (RpcHomeTab.TabItem tab : rsp.tabInfo.tabs) {
            if (!isTabVisible(tab)) {
                continue;
            }

            // Example: previous type "3", response tabs "1" and "3" with "1" flagged,
            // autoSelectFirst false, so "3" is selected and the flag is ignored. If several tabs
            // are flagged, each is selected as it is added and the last one stays selected.
            boolean selected = mustSelected ? tab.tabType.equals(selectedTabType) : tab.selected;
            tabLayout.addTab(createTabView(tab), selected);
        }
    }

    /**
     * A tab counts as visible only if tabResources maps its type to a non-empty fragment name;
     * null items are hidden.
     */
    private boolean isTabVisible(RpcHomeTab.TabItem tab) {
        if (tab == null) {
            return false;
        }

        String fragment = tabResources.resolveFragment(tab.tabType);
        return !TextUtils.isEmpty(fragment);
    }

    /**
     * The TabItem is stored as the tab's tag for listeners to read, and the holder is registered
     * in tabViews for red-dot updates. A tracking event is sent each time a tab is created, so
     * every rebuild sends them again.
     */
    private TabLayout.Tab createTabView(RpcHomeTab.TabItem tab) {
        View tabView = View.inflate(this, R.layout.main_tab_item, null);
        TabHolder holder = new TabHolder();
        holder.textView = tabView.findViewById(R.id.content);
        holder.redDotView = tabView.findViewById(R.id.red_dot);
        holder.textView.setText(tab.tabName);
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, tabResources.getIcon(tab.tabType), 0, 0);
        // Only tab type "2" gets the selector text color; all others keep the layout default.
        if ("2".equals(tab.tabType)) {
            holder.textView.setTextColor(getResources().getColorStateList(R.drawable.tab_car_text_selector, getTheme()));
        }
        tabViews.put(tab.tabType, holder);

        TabLayout.Tab aTab = tabLayout.newTab();
        aTab.setTag(tab);
        aTab.setCustomView(tabView);

        StatisticTracker.newBuilder(this)
                .setPage(R.string.home)
                .setModule(R.string.navBottomTab)
                .setLabel((Object) tabResources.getTag(tab.tabType))
                .setValue((Object) tabResources.getTag(tab.tabType)).send();

        return aTab;
    }

    /**
     * Called only on login.
     */
    private void fetchHomeConfig() {
        HashMap<String, Object> paramMap = new HashMap<>();
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost)
                .getAgreementDetail(AmConfig.addCommonParams(paramMap), new AgreementCallback(this));
    }

    /**
     * Runs once per onCreate; ScreenPopupCallback handles the response.
     */
    private void fetchLaunchConfig() {
        HashMap<String, Object> paramMap = new HashMap<>();
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost)
                .getScreenPopup(AmConfig.addCommonParams(paramMap), new ScreenPopupCallback(this));
    }

    static class TabHolder {
        public TextView textView;
        public View redDotView;
    }

    /**
     * A null city, a city with id -1 or one with an empty name is ignored. A city equal to the
     * current one (by City.equals) changes nothing; otherwise the city is stored in three global
     * params, broadcast as CityInfo, and the tabs are refetched keeping the current selection.
     */
    private void applyCity(City city) {
        if (city == null
                || city.cityId == -1
                || TextUtils.isEmpty(city.name)) {
            return;
        }

        if (!city.equals(selectedCity)) {
            selectedCity = city;

            GlobalParams.getInstance().putLong("__curr_city_ID", selectedCity.cityId);
            GlobalParams.getInstance().putString("__curr_city_NM", selectedCity.name);
            GlobalParams.getInstance().putSerializable("__curr_city_OBJ", selectedCity);

            CityInfo info = new CityInfo();
            info.city = city;
            EventBus.getDefault().post(info);

            fetchTabs(true, false);
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after onSaveInstanceState, at the cost
     * that it is not restored if the state was already saved.
     */
    private void showMarketingDialog(RpcScreenPopup.Item item) {
        MarketingDialogFragment fragment = new MarketingDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("data", item);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(fragment, "marketing")
                .commitAllowingStateLoss();
    }
}
