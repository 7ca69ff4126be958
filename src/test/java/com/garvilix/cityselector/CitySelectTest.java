package com.garvilix.cityselector;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.home.HomeFragment;
import app.gateway.params.AmConfig;
import sdk.router.api.Router;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;



import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

/** The city picker: the open cities from the backend by letter, a search, a pick told to the app. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {

    EventMsgSelectCity picked;

    @Subscribe
    public void onPicked(EventMsgSelectCity event) {
        picked = event;
    }

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
        EventBus.getDefault().register(this);
    }

    org.robolectric.android.controller.ActivityController<MainActivity> mainScreen;

    @After
    public void stopBackend() {
        if (mainScreen != null) mainScreen.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        AppBackend.stop();
        System.clearProperty("garvilix.location");
    }

    @Test
    public void aCitySearchedAndPickedOnTheHomeScreensPickerBecomesTheCityTheAppSends() throws Exception {
        com.garmetro.garvilix.feed.FeedHomeTest.initCards(); // the home feed's cards, as the app's start registers them
        // the main screen is destroyed at the end: its home tab would go on hearing sign-ins and cities
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen opened itself
        }
        assertTrue(!"5".equals(AmConfig.addCityParams(null).get("cityId")));
        cityLabel(main).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CitySelectActivity page = Robolectric.buildActivity(CitySelectActivity.class, open).setup().get();
        CityFragment fragment = CitySelectActivity.getFragment(page);
        await("cities", () -> fragment.adapter != null && fragment.adapter.getCount() == 7);
        assertEquals("B", fragment.adapter.getItem(0).group);

        // the search box keeps the cities whose name or pinyin hold the typed text
        page.<android.widget.EditText>findViewById(R.id.et_searchtext_search).setText("hangz");
        await("search", () -> fragment.adapter.getCount() == 1);
        City city = fragment.adapter.getItem(0);
        assertEquals("杭州", city.name);

        View row = fragment.listView.getAdapter().getView(fragment.listView.getHeaderViewsCount(), null, fragment.listView);
        fragment.listView.performItemClick(row, fragment.listView.getHeaderViewsCount(), 0);
        await("the pick", () -> picked != null);
        assertEquals("杭州", picked.newCity.name);
        assertEquals(5, picked.newCity.cityId);
        assertEquals(100004, picked.cityProviderType);
        assertTrue(page.isFinishing());
        // the main screen takes it: the app's requests name that city from now on
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", AmConfig.addCityParams(null).get("cityId"));
        // and the picker opened again from the label names it as the current city
        cityLabel(main).performClick();
        CitySelectActivity again = Robolectric.buildActivity(CitySelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("杭州", CitySelectActivity.getFragment(again).currentCity.name);
        await("its cities", () -> CitySelectActivity.getFragment(again).adapter != null
                && CitySelectActivity.getFragment(again).adapter.getCount() == 7);
        again.finish();
    }

    @Test
    public void thePickerOpenedWithoutAProviderListsTheCitiesOfTheLocalTable() throws Exception {
        CityFragment fragment = CitySelectActivity.getFragment(openedWithoutAProvider());
        City first = fragment.adapter.getItem(0);
        assertEquals("北京", first.name);
        assertEquals(39.90, first.lantitude, 0.001);

        int position = fragment.listView.getHeaderViewsCount() + 1;
        View row = fragment.listView.getAdapter().getView(position, null, fragment.listView);
        fragment.listView.performItemClick(row, position, 0);
        await("the pick", () -> picked != null);
        assertEquals("成都", picked.newCity.name);
        assertEquals(6, picked.newCity.cityId);
        assertEquals(100001, picked.cityProviderType);
    }

    @Test
    public void withLocationAllowedAndNoCityLocatedThePickerOffersToLocateAgain() throws Exception {
        // the main screen's location request answered allow, and no city located yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.widget.TextView line = openedWithoutAProvider().findViewById(R.id.curr_city);
        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("定位失败，请点击定位", line.getText().toString());
    }

    /** With location allowed and no city kept, the picker names the city the phone is then located in
     * as its current city. */
    @Test
    public void withLocationAllowedAndNoCityKeptThePickerNamesTheLocatedCity() throws Exception {
        System.setProperty("garvilix.location", "31.20,121.50");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        CitySelectActivity page = openedWithoutAProvider();
        CityFragment fragment = CitySelectActivity.getFragment(page);
        await("the located city", () -> "上海".equals(fragment.currentCity.name));
        assertEquals(2, fragment.currentCity.cityId);
        assertEquals("当前定位城市: 上海",
                page.<android.widget.TextView>findViewById(R.id.curr_city).getText().toString());
    }

    @Test
    public void aSearchMatchingNoCityShowsTheNoResultViewNotTheRetry() throws Exception {
        CitySelectActivity page = openedWithoutAProvider();
        CityFragment fragment = CitySelectActivity.getFragment(page);
        page.<android.widget.EditText>findViewById(R.id.et_searchtext_search).setText("xyz");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, fragment.adapter.getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.city_noresult_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.city_cannot_fetch).getVisibility());
        // a search that matches again lists its cities
        page.<android.widget.EditText>findViewById(R.id.et_searchtext_search).setText("chengd");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.adapter.getCount());
        assertEquals(View.VISIBLE, fragment.listView.getVisibility());
        page.finish();
    }

    @Test
    public void theInsuranceCityListWithTheServerDownSaysThereAreNoCities() throws Exception {
        // the backend setting points at a port where nothing listens
        AppBackend.down();
        InsuranceCityDataProvider.CityCache.memoryCache = new WeakReference<>(null);
        InsuranceCityDataProvider.getInstance().cityListRef = null;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class)
                .putExtra("providerName", 100002);
        CitySelectActivity page = Robolectric.buildActivity(CitySelectActivity.class, open).setup().get();
        CityFragment fragment = CitySelectActivity.getFragment(page);
        await("the no-city message", () -> "无城市列表。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, fragment.failView.getVisibility());
        assertEquals(View.GONE, fragment.listView.getVisibility());
    }

    /** The city label of the home feed (the services tab, 服务, picked; a new city rebuilds the tabs), on the screen. */
    private static View cityLabel(MainActivity main) throws InterruptedException {
        HomeFragment[] home = new HomeFragment[1];
        await("the home tab", () -> {
            if (main.tabLayout.getSelectedTabPosition() != 2) main.tabLayout.getTabAt(2).select();
            shadowOf(Looper.getMainLooper()).idle();
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.isAdded() && ((HomeFragment) f).cityChangeButton != null) home[0] = (HomeFragment) f;
            }
            return home[0] != null;
        });
        assertTrue(AppBackend.onScreen(home[0].cityChangeButton.getSecond()));
        return home[0].cityChangeButton.getSecond();
    }

    /**
     * The picker opened by its route with no provider: the activity's default (100001), the city
     * table the app ships (assets/am_city.sql), its cities listed.
     */
    private static CitySelectActivity openedWithoutAProvider() throws InterruptedException {
        Router.build("/cityselector/selectcity").start(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CitySelectActivity page = Robolectric.buildActivity(CitySelectActivity.class, open).setup().get();
        CityFragment fragment = CitySelectActivity.getFragment(page);
        await("local cities", () -> fragment.adapter != null && fragment.adapter.getCount() == 6);
        return page;
    }

    /** The insurance cities of private cars, then of the other use type, none kept for it yet: those are asked for, not the first type's list given again. */
    @Test
    public void theInsuranceCitiesOfAnotherUseTypeAreNotTheFirstTypesList() throws Exception {
        InsuranceCityDataProvider.CityCache.memoryCache = new WeakReference<>(null);
        java.util.List<?>[] lists = new java.util.List<?>[2];
        Thread load = new Thread(() -> {
            lists[0] = new InsuranceCityDataProvider.CityCache().loadCities("01");
            lists[1] = new InsuranceCityDataProvider.CityCache().loadCities("02");
        });
        load.start();
        await("both lists", () -> !load.isAlive());
        assertEquals(7, lists[0].size());
        org.junit.Assert.assertNotSame(lists[0], lists[1]);
    }

    /** The insurance city picker made again (the phone turned): the new screen lists its cities again. */
    @Test
    public void theInsuranceCityPickerMadeAgainListsItsCitiesAgain() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class)
                .putExtra("providerName", 100002);
        org.robolectric.android.controller.ActivityController<CitySelectActivity> page =
                Robolectric.buildActivity(CitySelectActivity.class, open).setup();
        await("the cities", () -> CitySelectActivity.getFragment(page.get()).adapter != null
                && CitySelectActivity.getFragment(page.get()).adapter.getCount() == 7);
        page.recreate();
        CityFragment fragment = CitySelectActivity.getFragment(page.get());
        await("the cities again", () -> fragment.adapter != null && fragment.adapter.getCount() == 7);
        page.get().finish();
    }
}
