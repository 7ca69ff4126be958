package com.garmetro.garvilix.feed;

import static com.garmetro.garvilix.AppBackend.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.didiam.foundation.FoundationEntrance;
import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.card.BaseCard;
import com.gardenor.card.framework.cardimpl.FeedCarExpenditureCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.gardenor.card.framework.cardimpl.FeedEntranceCard;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;
import com.gardenor.card.framework.cardimpl.FeedShowRecommendCityCard;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.app.allservice.AllServiceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.eventbus.EventMsgRefreshMsg;
import com.garmetro.garvilix.home.HomeFragment;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import com.didichuxing.didiam.bizcarcenter.AddCarFlowTest;
import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;
import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;
import com.garmetro.xiaojuche.qrcode.scan.QrCodeScanActivity;
import com.garmetro.garvilix.AppBackend;
import com.garvilix.cityselector.CityFragment;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cityselector.CitySelectActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import app.addcar.CachedCarInfoRepository;
import app.city.rpc.RecommendCityRepository;
import app.callback.SimpleCallback;
import app.login.store.LoginStore;
import app.ui.loadmore.DefaultLoadMoreView;

import app.global.AppConstants;
import app.storage.ObjectFiles;
import backend.StandInServer;
import feed.card.registry.CardLayoutConfig;
import feed.card.registry.CardParser;
import feed.card.registry.CardRegistry;
import login.api.LoginManager;

/** The home tab: its feed loads the cards that the backend answers and binds each to its layout. */
@RunWith(RobolectricTestRunner.class)
public class FeedHomeTest {

    @Before
    public void setUp() throws IOException {
        startHomeBackend();
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        stopHomeBackend();
        forgetPickedCity();
    }

    /** The stand-in server, a position in 上海, the app's start delegates and its card registry. */
    static void startHomeBackend() throws IOException {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        System.setProperty("garvilix.location", "31.20,121.50");
        // the main screen's location request answered allow: the phone hands the app its position
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        new FoundationEntrance().onCreate(RuntimeEnvironment.getApplication(), null);
        initCards();
    }

    static void stopHomeBackend() {
        // a sign-in a tap asked for, which the tests' own sign-in (no screen) never answers, is
        // cancelled, so that no later test's sign-in opens its page
        LoginManager.getInstance().notifyLoginCancel();
        LoginStore.getInstance().clearUserInfo();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
        System.clearProperty("garvilix.location");
    }

    /** The city a test picked is kept in the app's files, which later tests in this sandbox share. */
    static void forgetPickedCity() {
        ObjectFiles.deleteObject(AppConstants.currCityObjKey);
    }

    /**
     * The card registry as the app's start sets it up (CFApplication.onCreate once the privacy
     * agreement is handled): the common card header and body. The sandbox keeps the registry of an
     * earlier test, so it is set up again.
     */
    public static void initCards() {
        CardRegistry.initialized = false;
        CardRegistry.init(RuntimeEnvironment.getApplication(), CardLayoutConfig.builder()
                .putBodyLayout(10018, R.layout.container_used_cars_card)
                .putBodyLayout(10017, R.layout.container_used_cars_card)
                .build());
    }

    /**
     * The view of the home list's card of that type, scrolled to and laid out, once it shows what
     * shows asks. The list is scrolled to the card again while it is not laid out: the home's city
     * step (ApplyCityTask, HomeStateRunnable) puts the list back to its first card, and it can come
     * after settledHome, whose count also takes the notices of other tests' homes, which stay
     * registered and load again on a sign-in or a picked city.
     */
    static View cardView(HomeFragment home, Class<? extends BaseCard> type, Predicate<View> shows) throws InterruptedException {
        int at = 0;
        while (!type.isInstance(home.listAdapter.getCards().get(at))) {
            at++;
        }
        int shown = at;
        AtomicReference<View> card = new AtomicReference<>();
        AppBackend.await("the card was not laid out", () -> {
            card.set(home.recyclerView.getLayoutManager().findViewByPosition(shown));
            if (card.get() == null) {
                home.recyclerView.scrollToPosition(shown);
            }
            return card.get() != null && shows.test(card.get());
        });
        return card.get();
    }

    /** Drops the pages the home opened itself, so that the next started one is a tap's. */
    static void drainStarted(Application app) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home opened itself
        }
    }

    static boolean holds(List<BaseCard> cards, Class<?> type) {
        for (BaseCard card : cards) {
            if (type.isInstance(card)) {
                return true;
            }
        }
        return false;
    }

    /** The home tab, selected once, after its first cards came. */
    static HomeFragment shownHome() throws InterruptedException {
        FragmentActivity activity = AppBackend.open(FragmentActivity.class, null).get();
        HomeFragment fragment = HomeFragment.newInstance("home");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refresh();
        AppBackend.await("the feed showed no cards", () -> fragment.listAdapter.getItemCount() > 0);
        return fragment;
    }

    /** Counts the notice answers the home hands on (HomeFragment.addNotice posts one for each). */
    public static class Notices {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void onNotice(EventMsgRefreshMsg message) {
            count.incrementAndGet();
        }
    }

    /**
     * The home tab once it has settled: with no kept city it loads twice (the tab's first
     * selection, then the located city), and each load's notice answer redraws the whole list.
     */
    static HomeFragment settledHome() throws InterruptedException {
        forgetPickedCity();
        Notices notices = new Notices();
        EventBus.getDefault().register(notices);
        try {
            HomeFragment home = shownHome();
            AppBackend.await("the home's two loads were not answered", () -> notices.count.get() >= 2);
            return home;
        } finally {
            EventBus.getDefault().unregister(notices);
        }
    }

    /** Scrolls the home back to its top and pulls it with a finger; returns once the cards are loaded anew. */
    static void pullToLoadAgain(HomeFragment home) throws InterruptedException {
        List<BaseCard> before = new ArrayList<>(home.listAdapter.getCards());
        home.recyclerView.scrollToPosition(0);
        AppBackend.await("the list is not back at its top", () -> home.recyclerView.findViewHolderForAdapterPosition(0) != null);
        com.garmetro.garvilix.start.Phone.pull(home.getActivity().getWindow().getDecorView(), home.refreshLayout);
        AppBackend.await("the pull did not load the cards again", () -> !before.contains(home.listAdapter.getCards().get(0)));
    }

    /** A sign-in (or sign-out) anywhere in the app loads the home's cards again. */
    @Test
    public void aSignInLoadsTheCardsAgain() throws Exception {
        HomeFragment fragment = settledHome();
        List<BaseCard> before = new ArrayList<>(fragment.listAdapter.getCards());
        EventBus.getDefault().post(new EventMsgLoginLogout(true));
        AppBackend.await("the sign-in did not load the cards again", () -> !before.contains(fragment.listAdapter.getCards().get(0)));
        assertTrue(holds(fragment.listAdapter.getCards(), FeedInsuranceEditCard.class));
    }

    @Test
    public void aPullLoadsAgainAndWithoutTheServerTheSavedCardsShow() throws Exception {
        HomeFragment fragment = shownHome();
        List<BaseCard> first = new ArrayList<>(fragment.listAdapter.getCards());

        // a finger drawn down the list from its top
        com.garmetro.garvilix.start.Phone.pull(fragment.getActivity().getWindow().getDecorView(), fragment.refreshLayout);
        AppBackend.await("the pull did not load the cards again", () -> !first.contains(fragment.listAdapter.getCards().get(0)));

        // a failed load answers with the cards saved from the last answer
        List<BaseCard> second = new ArrayList<>(fragment.listAdapter.getCards());
        StandInServer.stop();
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            fragment.refreshLayout.computeScroll(); // as each drawn frame does, until the header settles
        }
        com.garmetro.garvilix.start.Phone.pull(fragment.getActivity().getWindow().getDecorView(), fragment.refreshLayout);
        AppBackend.await("the failed load showed no saved cards", () -> !second.contains(fragment.listAdapter.getCards().get(0)));
        assertEquals(second.size(), fragment.listAdapter.getCards().size());
        assertTrue(holds(fragment.listAdapter.getCards(), FeedCarsCard.class));
    }

    /** A first pull, the finger still down short of the header's height: the header shows its arrow and 下拉刷新, not the loading spinner. */
    @Test
    public void aFirstPullShowsThePullStateOfTheHeader() throws Exception {
        HomeFragment fragment = shownHome();
        View root = fragment.getActivity().getWindow().getDecorView();
        int[] at = new int[2];
        fragment.refreshLayout.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 1, 0));
        for (int i = 1; i <= 6; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 16 * i, android.view.MotionEvent.ACTION_MOVE, at[0] + 10, at[1] + 1 + 10 * i, 0));
        }
        com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewStandard header =
                (com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewStandard) fragment.refreshLayout.getHeaderView();
        assertTrue(fragment.refreshLayout.getScrollY() < 0 && header.state == 0);
        assertEquals("下拉刷新", header.titleView.getText().toString());
        assertTrue(header.progressBar.getVisibility() != View.VISIBLE);
        assertTrue(header.arrowImage.getDrawable() != null && header.arrowImage.getHeight() > 0);
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 120, android.view.MotionEvent.ACTION_UP, at[0] + 10, at[1] + 61, 0));
    }

    /** A tap on the list while the home refreshes with its header open leaves the header open. */
    @Test
    public void aTapWhileTheHomeRefreshesKeepsTheHeaderOpen() throws Exception {
        HomeFragment fragment = settledHome();
        fragment.refreshLayout.startRefresh();
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            fragment.refreshLayout.computeScroll(); // as each drawn frame does, until the header is open
        }
        assertEquals(-fragment.refreshLayout.headerHeight, fragment.refreshLayout.getScrollY());
        com.garmetro.garvilix.start.Phone.press(fragment.refreshLayout);
        assertEquals(-fragment.refreshLayout.headerHeight, fragment.refreshLayout.scroller.getFinalY());
    }

    @Test
    public void theExpenditureCardsRecordButtonAndAMonthOpenTheirPagesForTheSignedInUser() throws Exception {
        FeedTagTest.signIn(RuntimeEnvironment.getApplication());
        HomeFragment fragment = shownHome();
        View card = cardView(fragment, FeedCarExpenditureCard.class, view -> true);
        for (int id : new int[] {R.id.car_expenditure_add, R.id.expenditure_this_month, R.id.expenditure_last_month}) {
            assertTrue(AppBackend.scrolledOntoScreen(card.findViewById(id)));
        }
        card.findViewById(R.id.car_expenditure_add).performClick();

        AtomicReference<Intent> opened = new AtomicReference<>();
        AppBackend.await("the tap opened nothing", () -> {
            opened.compareAndSet(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            return opened.get() != null;
        });
        assertEquals(AddExpenditureActivity.class.getName(), opened.get().getComponent().getClassName());

        // a month's amount opens that month's list
        Intent list = FeedHomeCardsTest.tap(card.findViewById(R.id.expenditure_this_month_text));
        assertEquals(CarExpenditureListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(card.findViewById(R.id.expenditure_this_month).getTag(), list.getStringExtra("date"));
    }

    @Test
    public void withoutTheServerTheCityIsUnknownAndTheHomeShowsTheRecommendedCityCardAlone() throws Exception {
        // the located position's city is asked of the server; with the network up, an unknown
        // city shows the recommended city instead of the cards
        StandInServer.stop();
        HomeFragment fragment = shownHome();
        List<BaseCard> cards = fragment.listAdapter.getCards();
        assertEquals(cards.toString(), 1, cards.size());
        assertTrue(cards.toString(), cards.get(0) instanceof FeedShowRecommendCityCard);
    }

    @Test
    public void withoutTheNetworkTheHomeShowsTheErrorViewAndItsRetryLoadsTheCards() throws Exception {
        // no network and no server: the city can't be had, so the home shows the net error state
        String backend = System.getProperty("garvilix.backend");
        StandInServer.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        FragmentActivity activity = AppBackend.open(FragmentActivity.class, null).get();
        HomeFragment fragment = HomeFragment.newInstance("home");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.refresh();
        AppBackend.await("the error view did not show", () -> fragment.loadMoreAdapter.loadMoreHelper instanceof DefaultLoadMoreView
                && ((DefaultLoadMoreView) fragment.loadMoreAdapter.loadMoreHelper).errorView.getVisibility() == View.VISIBLE);
        assertEquals(0, fragment.listAdapter.getItemCount());

        // the network and the server are back: the error view's retry loads the cards
        shadowOf(connectivity).setActiveNetworkInfo(network);
        StandInServer.start(Integer.parseInt(backend.substring(backend.lastIndexOf(':') + 1)));
        DefaultLoadMoreView footer = (DefaultLoadMoreView) fragment.loadMoreAdapter.loadMoreHelper;
        footer.errorView.findViewById(R.id.retry).performClick();
        AppBackend.await("the retry loaded no cards", () -> fragment.listAdapter.getItemCount() > 0);
        assertTrue(holds(fragment.listAdapter.getCards(), FeedCarsCard.class));
        assertEquals(View.GONE, footer.errorView.getVisibility());
    }

    @Test
    public void theAnswersCardsKeepTheirOrderWithoutUnknownTypesAndCardsThatCannotBeRead() {
        JsonArray answer = JsonParser.parseString("["
                + "{\"cardId\":99999,\"cardContent\":{}},"
                + "{\"viewType\":10005,\"title\":\"服务\",\"url\":\"xjcf://main/home\",\"list\":[{\"buName\":\"洗车\"}]},"
                + "{\"cardId\":10015,\"cardContent\":{\"items\":\"none\"}},"
                + "{\"dataId\":\"no type\"},"
                + "{\"cardId\":10000,\"dataId\":\"cars\",\"needLogin\":true,\"cardTitle\":{\"title\":\"爱车\"},"
                + "\"cardContent\":{\"data\":{\"limitCnt\":5}}}]").getAsJsonArray();
        List<FeedBaseCard> cards = CardParser.parseCards(answer, "home");

        assertEquals(cards.toString(), 2, cards.size());
        // without cardContent the card is read from the item itself, its title too
        FeedEntranceCard entrance = (FeedEntranceCard) cards.get(0);
        assertEquals(10005, entrance.viewType);
        assertEquals("服务", entrance.cardTitle.title);
        assertEquals("xjcf://main/home", entrance.cardTitle.url);
        assertEquals("洗车", entrance.mCardData.entryItems.get(0).buName);
        FeedCarsCard cars = (FeedCarsCard) cards.get(1);
        assertEquals("cars", cars.dataId);
        assertTrue(cars.needLogin);
        assertEquals("爱车", cars.cardTitle.title);
        assertEquals("home", cars.pageName);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void aCityPickedFromTheHomesCityLabelLoadsItsCardsAndIsKeptForTheNextHome() throws Exception {
        // no located position: the home shows the recommended-city card and asks for a city
        System.clearProperty("garvilix.location");
        HomeFragment fragment = shownHome();
        assertTrue(holds(fragment.listAdapter.getCards(), FeedShowRecommendCityCard.class));
        assertEquals("选择城市", fragment.cityChangeButton.getFirst().getText().toString());

        // a city with a long full name, as the server names it
        String city = "黔西南布依族苗族自治州";
        pickCity(fragment.cityChangeButton.getSecond(), city);
        AppBackend.await("the picked city's cards did not load", () -> holds(fragment.listAdapter.getCards(), FeedCarsCard.class));
        assertEquals(city, fragment.cityChangeButton.getFirst().getText().toString());
        assertTrue(fragment.listAdapter.getCards().toString(), !holds(fragment.listAdapter.getCards(), FeedShowRecommendCityCard.class));
        // with the cards laid out the label still shows and takes taps (the list's scroll listener
        // fades the bars by the first card's height)
        cardView(fragment, FeedCarsCard.class, card -> card.getHeight() > 0);
        assertEquals(1f, fragment.titleBarBottom.getAlpha(), 0f);
        assertTrue(fragment.cityChangeButton.getSecond().isShown());
        // the long name leaves the bar's scan and message buttons on the screen (once the bar is laid out again)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        for (int id : new int[]{R.id.scan_bottom, R.id.message_bottom}) {
            View button = fragment.getView().findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(button.getResources().getResourceEntryName(id) + " ends at " + (at[0] + button.getWidth()),
                    at[0] + button.getWidth() <= button.getRootView().getWidth());
        }

        // the next home, still without a located position, starts with the kept city and its cards
        HomeFragment next = shownHome();
        assertEquals(city, next.cityChangeButton.getFirst().getText().toString());
        assertTrue(holds(next.listAdapter.getCards(), FeedCarsCard.class));
    }

    @Test
    public void theRecommendedCityCardListsTheRecommendedCitiesAndATappedOneLoadsItsCards() throws Exception {
        System.clearProperty("garvilix.location");
        HomeFragment fragment = shownHome();
        View card = cardView(fragment, FeedShowRecommendCityCard.class, view -> withText(view, "深圳") != null);
        assertEquals("暂时无法获取您的定位", ((TextView) card.findViewById(R.id.cf_hint_no_location)).getText().toString());
        assertEquals("北京 | ", ((TextView) ((ViewGroup) card.findViewById(R.id.node_recommend_line1)).getChildAt(0)).getText().toString());
        assertEquals("杭州 | ", ((TextView) ((ViewGroup) card.findViewById(R.id.node_recommend_line2)).getChildAt(0)).getText().toString());

        withText(card, "深圳").performClick();
        AppBackend.await("the tapped city's cards did not load", () -> holds(fragment.listAdapter.getCards(), FeedCarsCard.class));
        assertEquals("深圳", fragment.cityChangeButton.getFirst().getText().toString());
    }

    @Test
    public void withTheServerDownEveryLoadOfTheRecommendedCitiesEnds() throws Exception {
        // the backend setting points at a port where nothing listens: each request fails at once
        AppBackend.down();
        RecommendCityRepository.cacheRef = null;
        for (int load = 1; load <= 200; load++) {
            // the card loads on a worker thread (FeedShowRecommendCityCard.bindData)
            Thread worker = new Thread(() -> new RecommendCityRepository().getItems(null));
            worker.setDaemon(true);
            worker.start();
            worker.join(3000);
            assertTrue("load " + load + " hung", !worker.isAlive());
        }
    }

    /** A city label opens the city picker, where the named city is tapped. */
    static void pickCity(View label, String name) throws InterruptedException {
        label.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), open.getComponent().getClassName());
        CitySelectActivity picker = AppBackend.open(CitySelectActivity.class, open).get();
        CityFragment cities = CitySelectActivity.getFragment(picker);
        AppBackend.await("the picker listed no cities", () -> cities.adapter != null && cities.adapter.getCount() > 0);
        int at = 0;
        while (!name.equals(cities.adapter.getItem(at).name)) {
            at++;
        }
        int row = cities.listView.getHeaderViewsCount() + at;
        cities.listView.performItemClick(cities.listView.getAdapter().getView(row, null, cities.listView), row, 0);
    }

    /** A home kept on 北京 (picked while unlocated), then opened again located in 上海: its switch prompt. */
    static CommonDialogFragment switchPrompt() throws InterruptedException {
        System.clearProperty("garvilix.location");
        HomeFragment unlocated = shownHome();
        pickCity(unlocated.cityChangeButton.getSecond(), "北京");
        AppBackend.await("the picked city was not kept", () -> "北京".equals(unlocated.cityChangeButton.getFirst().getText().toString()));

        System.setProperty("garvilix.location", "31.20,121.50");
        HomeFragment located = shownHome();
        AtomicReference<CommonDialogFragment> prompt = new AtomicReference<>();
        AppBackend.await("no switch prompt", () -> {
            prompt.set((CommonDialogFragment) located.getActivity().getSupportFragmentManager().findFragmentByTag("close"));
            return prompt.get() != null && prompt.get().getDialog() != null;
        });
        assertEquals("当前定位城市是上海是否切换？",
                ((TextView) prompt.get().getDialog().findViewById(R.id.tv_content)).getText().toString());
        return prompt.get();
    }

    static boolean prompted(HomeFragment home) {
        return home.getActivity().getSupportFragmentManager().findFragmentByTag("close") != null;
    }

    @Test
    public void locatedInAnotherOpenCityTheHomeOffersToSwitchAndSwitchingKeepsTheLocatedCity() throws Exception {
        CommonDialogFragment prompt = switchPrompt();
        HomeFragment home = (HomeFragment) prompt.getActivity().getSupportFragmentManager().findFragmentById(android.R.id.content);
        prompt.getDialog().findViewById(R.id.btn_positive).performClick();
        AppBackend.await("the located city was not applied", () -> "上海".equals(home.cityChangeButton.getFirst().getText().toString()));

        // the next home is in the city it is located in: no prompt
        HomeFragment next = shownHome();
        assertEquals("上海", next.cityChangeButton.getFirst().getText().toString());
        assertTrue(!prompted(next));
    }

    @Test
    public void aSwitchPromptCancelledKeepsTheCityAndIsNotAskedAgain() throws Exception {
        CommonDialogFragment prompt = switchPrompt();
        HomeFragment home = (HomeFragment) prompt.getActivity().getSupportFragmentManager().findFragmentById(android.R.id.content);
        prompt.getDialog().findViewById(R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", home.cityChangeButton.getFirst().getText().toString());

        HomeFragment next = shownHome();
        assertEquals("北京", next.cityChangeButton.getFirst().getText().toString());
        assertTrue(!prompted(next));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopBarsScanOpensTheScannerAndTheAppLinkItReadsOpensItsPage() throws Exception {
        HomeFragment fragment = shownHome();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("camera.picture", AppBackend.qrPicture("xjcf://priteren/add").getPath());
        try {
            fragment.getView().findViewById(R.id.scan_top).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(QrCodeScanActivity.class.getName(), opened.getComponent().getClassName());
            QrCodeScanActivity scanner = AppBackend.open(QrCodeScanActivity.class, opened).get();
            AppBackend.await("the scanner read nothing", scanner::isFinishing);

            // the home takes the link the scanner hands back and opens its page
            AtomicReference<Intent> page = new AtomicReference<>();
            AppBackend.await("the link opened nothing", () -> {
                page.compareAndSet(null, shadowOf(app).getNextStartedActivity());
                return page.get() != null;
            });
            assertEquals(AddCarActivity.class.getName(), page.get().getComponent().getClassName());
            assertEquals(1, page.get().getIntExtra("sceneType", 0));
        } finally {
            System.clearProperty("camera.picture");
        }
    }

    @Test
    public void theTopBarsSearchOpensAllServicesAndItsMessagesOpenTheMessageCentreOfTheSignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedTagTest.signIn(app);
        HomeFragment fragment = shownHome();

        fragment.getView().findViewById(R.id.search_top).performClick();
        assertEquals(AllServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        String page = FeedHomeCardsTest.page(FeedHomeCardsTest.tap(fragment.getView().findViewById(R.id.message_top)));
        assertTrue(page, page.contains("/message-center/"));
    }

    /** Without the server's three quick entries (HomeFragment.addSoda), the title bar shows no entry and no arrow to slide them in or out. */
    @Test
    public void withoutQuickEntriesTheTitleBarShowsNoneAndNoSwitchArrow() throws Exception {
        HomeFragment fragment = settledHome();
        for (int id : new int[] {R.id.button0, R.id.button1, R.id.button2}) {
            assertEquals(null, ((android.widget.ImageView) fragment.getView().findViewById(id)).getDrawable());
        }
        for (int id : new int[] {R.id.switch_arrow_left, R.id.switch_arrow_right}) {
            assertTrue(fragment.getView().findViewById(id).getVisibility() != View.VISIBLE);
        }
    }

    @Test
    public void theCarsCardWithoutACarOffersToAddOneAndSignedOutAsksForSignInFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeFragment fragment = shownHome();
        View add = cardView(fragment, FeedCarsCard.class, card -> card.findViewById(R.id.add_car_layout) != null)
                .findViewById(R.id.add_car_layout);
        drainStarted(app);

        add.performClick();
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), signIn.getComponent().getClassName());

        FeedTagTest.signIn(app);
        add.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("sceneType", 0));
    }

    /** A car saved without its engine number: its page on the cars card offers to complete its information, which opens its add page. */
    @Test
    public void aSavedCarWithoutItsEngineNumberOffersToCompleteItsInformation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedTagTest.signIn(app);
        CarInfoItem car = new CarInfoItem();
        car.plateNo = "沪B54322";
        car.vin = "LSVAA4182E2123456";
        car.styleId = "10101";
        saveCar(car);

        HomeFragment fragment = shownHome();
        View card = cardView(fragment, FeedCarsCard.class, shown -> {
            View page = carPage(shown, "沪B54322");
            return page != null && page.findViewById(R.id.complete_info_for_wz).getVisibility() == View.VISIBLE;
        });
        TextView complete = carPage(card, "沪B54322").findViewById(R.id.complete_info_for_wz);
        assertEquals("完善信息查违章", complete.getText().toString());
        // its edit icon, shown with it, opens the add page too: a picture a finger finds
        assertTrue(AppBackend.scrolledOntoScreen(carPage(card, "沪B54322").findViewById(R.id.edit_icon)));
        drainStarted(app);
        complete.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("沪B54322", opened.getStringExtra("plate_no"));
    }

    /**
     * A car saved while the home shows no car (the add page saves through the car repository, whose
     * cache holds the cars card's own list) shows on the card once the car centre's load of the
     * person's cars tells the card's adapter, which the car publisher holds weakly.
     */
    @Test
    public void aCarSavedWhileTheHomeShowsShowsOnItsCardOnceTheCarCentreLoadsTheCars() throws Exception {
        FeedTagTest.signIn(RuntimeEnvironment.getApplication());
        HomeFragment fragment = settledHome();
        cardView(fragment, FeedCarsCard.class, card -> card.findViewById(R.id.add_car_layout) != null);
        CarInfoItem car = new CarInfoItem();
        car.plateNo = "沪B54323";
        car.engineNo = "K330001";
        car.styleId = "10101";
        saveCar(car);

        System.gc(); // as the phone's runtime collects what nothing holds
        AddCarFlowTest.garage(); // loaded through the car repository, as the car centre loads them
        cardView(fragment, FeedCarsCard.class, card -> carPage(card, "沪B54323") != null);
    }

    /**
     * A signed-in person with a car adds another on the add page while the home shows the cars card
     * (the car cache holds the card's own list, which the save adds to): the card shows the new car,
     * and a pull with a finger on its pager loads the home again. Before, nothing told the card's
     * adapter, and the pull's touch threw (the pager's count changed unannounced).
     */
    @Test
    public void aCarAddedOnTheAddPageShowsOnTheCarsCardAndAPullOverItLoadsTheHomeAgain() throws Exception {
        FeedTagTest.signIn(RuntimeEnvironment.getApplication());
        CarInfoItem car = new CarInfoItem();
        car.plateNo = "沪B54324";
        car.engineNo = "K330001";
        car.styleId = "10101";
        saveCar(car);
        HomeFragment fragment = settledHome();
        cardView(fragment, FeedCarsCard.class, card -> carPage(card, "沪B54324") != null);

        drainStarted(RuntimeEnvironment.getApplication());
        AddCarActivity page = new AddCarFlowTest().pageWith("B12346");
        page.findViewById(R.id.done).performClick();
        AppBackend.await("saved", page::isFinishing);
        pullToLoadAgain(fragment);
        cardView(fragment, FeedCarsCard.class, card -> carPage(card, "京B12346") != null);
    }

    /** Saves the car through the app's car repository. */
    static void saveCar(CarInfoItem car) throws InterruptedException {
        AtomicReference<CarInfoItem> saved = new AtomicReference<>();
        CachedCarInfoRepository.getInstance().saveCarInfo(new SimpleCallback<CarInfoItem>() {
            @Override
            public void onData(CarInfoItem data) {
                saved.set(data);
            }
        }, car, false);
        AppBackend.await("the car was not saved", () -> saved.get() != null);
    }

    /** The cars card's page that shows the plate, if laid out. */
    static View carPage(View card, String plate) {
        ViewGroup pages = ((com.didichuxing.cube.widget.LoopPagerView) card.findViewById(R.id.cars_loop_pager_view)).getViewPager();
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView shown = pages.getChildAt(i).findViewById(R.id.plateNo);
            if (shown != null && plate.contentEquals(shown.getText())) {
                return pages.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aSavedCarShowsOnTheCarsCardAndItsLogoOpensItsCarCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FeedTagTest.signIn(app);
        CarInfoItem car = new CarInfoItem();
        car.plateNo = "沪B54321";
        car.vin = "LSVAA4182E2123456";
        car.engineNo = "K330001";
        car.styleId = "10101";
        saveCar(car);

        HomeFragment fragment = shownHome();
        View page = cardView(fragment, FeedCarsCard.class, card -> {
            TextView plate = card.findViewById(R.id.plateNo);
            return plate != null && "沪B54321".contentEquals(plate.getText());
        });
        drainStarted(app);
        // the car's page stays in front: the pager does not turn to the add page by itself
        com.didichuxing.cube.widget.LoopPagerView pager = fragment.getView().findViewById(R.id.cars_loop_pager_view);
        for (int second = 0; second < 6; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(0, pager.getRealCurrentItem());
        }
        assertTrue(AppBackend.scrolledOntoScreen(page.findViewById(R.id.plateNo)));
        assertTrue(AppBackend.onScreen(page.findViewById(R.id.brandLogo)));
        // slid to the add page and back, the pager keeps the height of the page shown (both are small pages)
        androidx.viewpager.widget.ViewPager pages = pager.getViewPager();
        int carHeight = pages.getLayoutParams().height;
        for (int slide : new int[] {1, -1}) {
            pages.setCurrentItem(pages.getCurrentItem() + slide);
            for (int frame = 0; frame < 20; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                pages.computeScroll(); // as each drawn frame does, until the slide settles
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(carHeight, pages.getLayoutParams().height);
        }
        assertEquals(0, pager.getRealCurrentItem());
        page.findViewById(R.id.brandLogo).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened != null && "沪B54321".equals(opened.getStringExtra("plate_no")));
        assertEquals(PriteRenActivity.class.getName(), opened.getComponent().getClassName());

        // its violations (none pending): a tap opens the plate's result page
        View noViolations = cardView(fragment, FeedCarsCard.class, card -> card.findViewById(R.id.no_wz) != null
                && card.findViewById(R.id.no_wz).getVisibility() == View.VISIBLE).findViewById(R.id.no_wz);
        assertEquals("无违章", ((TextView) noViolations).getText().toString());
        // the arrow shown beside it opens the result page too: a picture a finger finds
        assertTrue(AppBackend.scrolledOntoScreen(((View) noViolations.getParent()).findViewById(R.id.arrow)));
        String result = FeedHomeCardsTest.page(FeedHomeCardsTest.tap(noViolations));
        assertTrue(result, result.endsWith("/home/wz?plateNo=" + java.net.URLEncoder.encode("沪B54321", "UTF-8")));
    }

    /** Ten recommended cities fill the card's eight cells in order; rebound with two, the second line is emptied. */
    @Test
    public void theRecommendedCitiesFillTheEightCellsAndABindWithFewerEmptiesTheRest() throws Exception {
        List<com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCity.RpcBizCityItem> cities = new ArrayList<>();
        for (String name : new String[] {"北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉", "西安", "重庆"}) {
            cities.add(new com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCity.RpcBizCityItem());
            cities.get(cities.size() - 1).cityName = name;
        }
        RecommendCityRepository.cacheRef = new java.lang.ref.WeakReference<>(cities);
        try {
            FeedShowRecommendCityCard card = new FeedShowRecommendCityCard();
            FeedShowRecommendCityCard.RecommendViewHolder holder = card.createViewHolder(
                    new android.widget.FrameLayout(AppBackend.open(FragmentActivity.class, null).get()));
            TextView first = (TextView) ((ViewGroup) holder.itemView.findViewById(R.id.node_recommend_line1)).getChildAt(0);
            TextView fifth = (TextView) ((ViewGroup) holder.itemView.findViewById(R.id.node_recommend_line2)).getChildAt(0);
            card.bindViewHolder(holder, 0);
            AppBackend.await("the cities did not show", () -> fifth.getText().length() > 0);
            assertEquals("杭州 | ", fifth.getText().toString());

            cities.subList(2, cities.size()).clear();
            cities.get(0).cityName = "天津";
            card.bindViewHolder(holder, 0);
            AppBackend.await("the two cities did not show", () -> "天津 | ".contentEquals(first.getText()));
            assertEquals("", fifth.getText().toString());
        } finally {
            RecommendCityRepository.cacheRef = null;
        }
    }

    /** A further page (the list's load-more) leaves one footer logo, at the end. */
    @Test
    public void aFurtherPageLeavesOneFooterLogoAtTheEnd() throws Exception {
        HomeFragment home = settledHome();
        int before = home.listAdapter.getCards().size();
        home.requestFirstPage();
        AppBackend.await("no further page came", () -> home.listAdapter.getCards().size() > before);
        List<BaseCard> cards = home.listAdapter.getCards();
        int footers = 0;
        for (BaseCard card : cards) {
            footers += card instanceof com.gardenor.card.framework.cardimpl.FeedFooterLogoCard ? 1 : 0;
        }
        assertEquals(1, footers);
        assertTrue(cards.get(cards.size() - 1) instanceof com.gardenor.card.framework.cardimpl.FeedFooterLogoCard);
    }

    /** The scanner's permission tip asked for twice before it shows: one tip shows, and a dismiss leaves none. */
    @Test
    public void aPermissionTipAskedForTwiceShowsOnceAndGoesOnDismiss() throws Exception {
        android.widget.FrameLayout screen = new android.widget.FrameLayout(AppBackend.open(FragmentActivity.class, null).get());
        ui.tip.TopTipView tip = new ui.tip.TopTipView(screen);
        tip.show(com.didi.zxing.R.string.qr_code_scan_camera_permission_title_text, com.didi.zxing.R.string.qr_code_scan_camera_permission_desc_text, 100L);
        tip.show(com.didi.zxing.R.string.qr_code_scan_camera_permission_title_text, com.didi.zxing.R.string.qr_code_scan_camera_permission_desc_text, 100L);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(1, screen.getChildCount());
        tip.dismiss();
        assertEquals(0, screen.getChildCount());
    }

    /** A row tapped in the search box while its list is still loading (no items yet) saves no history and goes on. */
    @Test
    public void aSearchRowTappedBeforeTheListHasLoadedSavesNoHistory() throws Exception {
        com.garmetro.garvilix.searchbox.framework.SearchBoxBarView bar =
                new com.garmetro.garvilix.searchbox.framework.SearchBoxBarView(AppBackend.open(FragmentActivity.class, null).get());
        bar.enableHistory(true, "search_test");
        bar.historyList = bar.new HistoryHolder<>(); // as bindHistory leaves it until the load ends
        bar.timeToTellStorageHistory("北京", null, 0, 0);
    }
}
