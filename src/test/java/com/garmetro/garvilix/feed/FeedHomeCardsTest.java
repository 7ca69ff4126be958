package com.garmetro.garvilix.feed;

import static com.garmetro.garvilix.AppBackend.withText;
import static com.garmetro.garvilix.feed.FeedHomeTest.cardView;
import static com.garmetro.garvilix.feed.FeedHomeTest.pullToLoadAgain;
import static com.garmetro.garvilix.feed.FeedHomeTest.drainStarted;
import static com.garmetro.garvilix.feed.FeedHomeTest.settledHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garmetro.garvilix.AppBackend;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.cube.widget.LoopPagerView;
import com.gardenor.card.framework.card.BaseCard;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCard;
import com.gardenor.card.framework.cardimpl.FeedAllServiceCardV2;
import com.gardenor.card.framework.cardimpl.FeedBannerCard;
import com.gardenor.card.framework.cardimpl.FeedCarExpenditureCard;
import com.gardenor.card.framework.cardimpl.FeedCarMaintenanceCard;
import com.gardenor.card.framework.cardimpl.FeedEntranceCard;
import com.gardenor.card.framework.cardimpl.FeedGasCard;
import com.gardenor.card.framework.cardimpl.FeedHotEntryCard;
import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard;
import com.gardenor.card.framework.cardimpl.FeedMaintenanceCard;
import com.gardenor.card.framework.cardimpl.FeedOilStationCard;
import com.gardenor.card.framework.cardimpl.FeedUsedCarsCard;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.HomeFragment;
import com.garmetro.garvilix.hybrid.entrance.HybridActivity;
import com.garmetro.garvilix.hybrid.module.HybridModel;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import app.card.listener.BannerItemClickListener;
import exposure.tracking.ExposureHelper;
import backend.FeedRoutes;
import backend.StandInServer;
import login.api.LoginManager;

/**
 * The home tab's other card types as the backend stand-in answers them (FeedRoutes.homeCards):
 * each card shows the answered data in the views its holder binds, and a tap through the card's
 * own click handler opens the page it names. Each takes the settled home (both its loads answered),
 * so that no later load of the list moves it away from the card scrolled to.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedHomeCardsTest {

    /**
     * Starts the backend first: it sets the backend and location system properties and runs the
     * app's start delegates and card registry. Only then is the login manager set up, since the
     * gas card tests later call notifyLoginSuccess on it.
     */
    @Before
    public void setUp() throws IOException {
        FeedHomeTest.startHomeBackend();
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops, and the picked city is forgotten because it
        // sits in app files that later tests in the same sandbox read.
        AppBackend.closeScreens();
        FeedHomeTest.stopHomeBackend();
        FeedHomeTest.forgetPickedCity();
    }

    /** The card of that type once it shows each text. */
    static View shown(HomeFragment home, Class<? extends BaseCard> type, String... texts) throws InterruptedException {
        // cardView re-runs this predicate on each poll, so the card is returned only once every
        // text appears somewhere in it. With no texts it returns true at once, so any laid-out
        // card of the type is returned.
        return cardView(home, type, card -> {
            for (String t : texts) {
                if (withText(card, t) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Taps the view, or the nearest of its parents that takes taps, and waits for the page it opens. */
    static Intent tap(View view) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Clears what the home opened by itself, so the intent polled below can only come from
        // this tap.
        drainStarted(app);
        View target = view;
        // Climbs from the given view until it reaches one with a click listener, or the root,
        // whose parent is not a View. For example, the TextView found by its text usually sits
        // inside the entry layout that holds the listener.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // getNextStartedActivity consumes the intent it returns. compareAndSet keeps the first
        // non-null one, and await stops as soon as it is held.
        AtomicReference<Intent> opened = new AtomicReference<>();
        AppBackend.await("the tap opened nothing", () -> {
            opened.compareAndSet(null, shadowOf(app).getNextStartedActivity());
            return opened.get() != null;
        });
        return opened.get();
    }

    /** The web page the hybrid screen opened by that intent shows. */
    static String page(Intent opened) {
        // Fails with a plain class mismatch before reading the extra, so a tap that opens a native
        // screen is reported clearly rather than as a cast or null error.
        assertEquals(HybridActivity.class.getName(), opened.getComponent().getClassName());
        return ((HybridModel) opened.getSerializableExtra("hybridModel")).getUrl();
    }

    static void assertPage(String name, Intent opened) {
        String url = page(opened);
        // This is a prefix test. For example, "entrance/4" accepts "<backend>/home/entrance/4"
        // followed by any query, so the URL may carry extra parameters.
        assertTrue(url, url.startsWith(System.getProperty("garvilix.backend") + "/home/" + name));
    }

    @Test
    public void theBannerShowsItsPagesAndATappedPageOpensItsLink() throws Exception {
        HomeFragment home = settledHome();
        // The pager fills its pages after binding, so the wait lasts until at least one page child
        // exists, not just until the card view is laid out.
        View card = cardView(home, FeedBannerCard.class, view -> {
            LoopPagerView pager = view.findViewById(R.id.scroll_card);
            return pager != null && pager.getViewPager().getChildCount() > 0;
        });
        LoopPagerView pager = card.findViewById(R.id.scroll_card);
        // getRealCount counts the answered banners, not the looped positions the pager adapter may
        // report.
        assertEquals(2, LoopPagerView.getAdapter(pager).getRealCount());
        View shownPage = pager.getViewPager().getChildAt(0);
        assertTrue(AppBackend.scrolledOntoScreen(shownPage));
        // The listener is read before the tap so its item's URL can be compared with what the tap
        // opened.
        BannerItemClickListener listener = (BannerItemClickListener) shadowOf(shownPage).getOnClickListener();
        Intent opened = tap(shownPage);
        assertEquals(listener.item.url, page(opened));
        // The regex accepts either answered banner, ".../home/banner/1" or ".../home/banner/2",
        // because the page shown first can be either.
        assertTrue(listener.item.url, listener.item.url.matches(".*/home/banner/[12]"));
    }

    @Test
    public void theEntranceShowsItsEntriesAndATappedEntryOpensItsPage() throws Exception {
        View card = shown(settledHome(), FeedEntranceCard.class, "加油", "洗车");
        assertPage("entrance/4", tap(withText(card, "洗车")));
    }

    @Test
    public void theHotEntriesShowTheirNamesAndATappedEntryOpensItsPage() throws Exception {
        View card = shown(settledHome(), FeedHotEntryCard.class, "年检代办", "足不出户", "违章代缴");
        assertPage("entry/2", tap(withText(card, "违章代缴")));
    }

    @Test
    public void aTappedHotRecommendationOpensItsPage() throws Exception {
        // Waits for the second image of the second row, so the first image of that row is laid out
        // before the tap.
        View card = cardView(settledHome(), FeedHotRecommendCard.class, view -> view.findViewById(R.id.hot_recommend_img_2_2) != null);
        assertPage("recommend/1", tap(card.findViewById(R.id.hot_recommend_img_2_1)));
    }

    @Test
    public void theServiceCardListsItsServicesAndOpensTheTappedOneAndItsTitleTheWholeList() throws Exception {
        HomeFragment home = settledHome();
        View card = shown(home, FeedAllServiceCard.class, "代驾", "挪车");
        assertEquals("优车服务", ((TextView) card.findViewById(R.id.card_service_title)).getText().toString());
        assertPage("service/2", tap(withText(card, "挪车")));
        // the title's background, which takes the tap, lies under the title (it was 0x0 below it)
        View titleBg = card.findViewById(R.id.card_service_title_bg);
        // The background must have a real width and the title's height; otherwise performClick on
        // a 0x0 view would still pass without a finger being able to find it.
        assertTrue(titleBg.getWidth() > 0 && titleBg.getHeight() == card.findViewById(R.id.card_service_title).getHeight());
        assertPage("service/all", tap(titleBg));
    }

    @Test
    public void theServiceFloorShowsItsEntriesAndATappedEntryOpensItsPage() throws Exception {
        View card = shown(settledHome(), FeedAllServiceCardV2.class, "充电", "停车");
        assertPage("floor/2", tap(withText(card, "停车")));
    }

    @Test
    public void theMaintenanceOffersShowTheirPricesAndATappedOfferOpensItsPage() throws Exception {
        View card = shown(settledHome(), FeedCarMaintenanceCard.class, "小保养套餐", "空调清洗");
        // The price is looked up in the same parent as the offer's name, so it belongs to that
        // offer and not to another row.
        TextView price = ((ViewGroup) withText(card, "小保养套餐").getParent()).findViewById(R.id.maintenance_item_price);
        assertEquals("¥199", price.getText().toString());
        // A maintenance offer opens the native expenditure list rather than the hybrid screen, so
        // page() is not used here.
        assertEquals(CarExpenditureListActivity.class.getName(), tap(withText(card, "空调清洗")).getComponent().getClassName());
    }

    @Test
    public void theOilStationsShowAndATappedStationOpensItsPage() throws Exception {
        View card = shown(settledHome(), FeedOilStationCard.class, "中石化朝阳站", "中石油东城站", "1.2km");
        assertPage("station/62", tap(withText(card, "中石油东城站")));
    }

    /** Two stations, then a pull that answers one: the card rebound shows that one alone, with no slot below it, and opens its page. */
    @Test
    public void aPullAnsweringOneOilStationLeavesNoneOfTheTwoBefore() throws Exception {
        HomeFragment home = settledHome();
        shown(home, FeedOilStationCard.class, "中石化朝阳站", "中石油东城站");
        FeedRoutes.oilStations = 1;
        pullToLoadAgain(home);
        View card = shown(home, FeedOilStationCard.class, "中石化朝阳站");
        // The second slot must be GONE after the rebind, not left holding the earlier second
        // station.
        assertEquals(View.GONE, card.findViewById(R.id.card_1).getVisibility());
        assertPage("station/61", tap(withText(card, "中石化朝阳站")));
    }

    @Test
    public void theGasStationsShowAndATappedStationAsksForSignInFirstAndTheTitleOpensAllStations() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeFragment home = settledHome();
        View card = shown(home, FeedGasCard.class, "附近加气站", "华润燃气站", "昆仑燃气站", "月销120单");
        // Signed out, the first station opens the sign-in screen instead of its page.
        assertEquals(OneLoginActivity.class.getName(), tap(card.findViewById(R.id.card_0)).getComponent().getClassName());

        FeedTagTest.signIn(app);
        // as the sign-in screens tell of the signed-in account: the tapped station's page opens
        LoginManager.getInstance().notifyLoginSuccess(home.getActivity());
        AtomicReference<Intent> asked = new AtomicReference<>();
        // The page opens through the login listener, possibly after a post, so it is polled for
        // instead of read once.
        AppBackend.await("the sign-in opened no station", () -> {
            asked.compareAndSet(null, shadowOf(app).getNextStartedActivity());
            return asked.get() != null;
        });
        assertPage("station/71", asked.get());
        assertPage("station/72", tap(card.findViewById(R.id.card_1)));
        // the title (FeedGasCard.onTitleClick) opens the list of all stations, with the app's common parameters
        String all = page(tap(withText(card, "附近加气站")));
        // "os=" is checked as a sign that the common parameters were appended after the "?".
        assertTrue(all, all.startsWith(System.getProperty("garvilix.backend") + "/home/station/all?") && all.contains("os="));
    }

    /** One gas station near: its card alone shows, and a tap on it asks for sign-in first, as with two. */
    @Test
    public void aSingleGasStationTappedAsksForSignInFirst() throws Exception {
        // Set before settledHome so that both of the home's loads answer a single station.
        FeedRoutes.gasStations = 1;
        View card = shown(settledHome(), FeedGasCard.class, "附近加气站", "华润燃气站");
        assertEquals(View.GONE, card.findViewById(R.id.card_1).getVisibility());
        assertEquals(OneLoginActivity.class.getName(), tap(card.findViewById(R.id.card_0)).getComponent().getClassName());
    }

    @Test
    public void theCarCareStoreShowsAndATappedPictureOpensItsPage() throws Exception {
        View card = shown(settledHome(), FeedMaintenanceCard.class, "小桔养车（朝阳区国贸CBD旗舰店）", "新人立减30元，再送洗车券一张", "距离2.3km");
        assertPage("store/1", tap(card.findViewById(R.id.left_big_pic)));
    }

    /** Three offers hide the car care store; a pull that answers four shows it again in the same card. */
    @Test
    public void theCarCareStoreHiddenForTooFewOffersShowsAgainWhenAPullAnswersFour() throws Exception {
        FeedRoutes.maintenanceOffers = 3;
        HomeFragment home = settledHome();
        // With three offers the card binds at height 0. The predicate is always true, so any
        // laid-out view of the card is returned.
        assertEquals(0, cardView(home, FeedMaintenanceCard.class, view -> true).getHeight());
        FeedRoutes.maintenanceOffers = 4;
        pullToLoadAgain(home);
        View card = shown(home, FeedMaintenanceCard.class, "小桔养车（朝阳区国贸CBD旗舰店）");
        // Height comes from a later layout pass after the rebind, so it is awaited rather than
        // read at once.
        AppBackend.await("the car care store stays collapsed", () -> card.getHeight() > 0);
    }

    @Test
    public void theUsedCarsShowAndATappedCarOpensItsPage() throws Exception {
        View card = shown(settledHome(), FeedUsedCarsCard.class, "大众 朗逸 2021款", "准新车", "丰田 卡罗拉 2022款");
        assertPage("cars/2", tap(withText(card, "丰田 卡罗拉 2022款")));
    }

    /** A second-hand car (type ershouche) is shown and tapped as an old-car trade, a new one as a new-car trade. */
    @Test
    public void aUsedCarIsTrackedByItsTradeType() throws Exception {
        View card = shown(settledHome(), FeedUsedCarsCard.class, "大众 朗逸 2021款", "丰田 卡罗拉 2022款");
        // Each car slot's exposure data carries its trade type: "old" for the first car and "new"
        // for the second, as answered.
        assertEquals("old", ExposureHelper.getExposureData(card.findViewById(R.id.car1)).params.get("tradeType"));
        assertEquals("new", ExposureHelper.getExposureData(card.findViewById(R.id.car2)).params.get("tradeType"));
        assertPage("cars/1", tap(withText(card, "大众 朗逸 2021款")));
        assertTrue(lastCarTrade(), lastCarTrade().contains("tradeType=old"));
        assertPage("cars/2", tap(withText(card, "丰田 卡罗拉 2022款")));
        assertTrue(lastCarTrade(), lastCarTrade().contains("tradeType=new"));
    }

    private static String lastCarTrade() {
        // Scans every recorded Omega event and keeps the last one containing "carTrade", which is
        // the one logged by the latest tap.
        String last = null;
        for (String event : Omega.events()) {
            if (event.contains("carTrade")) {
                last = event;
            }
        }
        // String.valueOf turns "no such event" into "null", so the assertion fails on contains
        // with the message shown instead of throwing a NullPointerException.
        return String.valueOf(last);
    }

    /** A banner card whose payload is missing binds collapsed. */
    @Test
    public void aBannerCardWithoutItsPayloadCollapses() {
        FeedBannerCard card = new FeedBannerCard();
        // parseData is never called, so the card binds with no payload. The parent FrameLayout
        // belongs to a set-up activity so inflation has a themed context.
        FeedBannerCard.MyViewHolder holder = card.createViewHolder(new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        card.bindViewHolder(holder, 0);
        // Collapsing is checked through the layout params' height, which binding sets; no layout
        // pass runs here.
        assertEquals(0, holder.itemView.getLayoutParams().height);
    }

    /** An offer with no slot of its own (position 0) is left out and the store still shows. */
    @Test
    public void aCarCareOfferWithoutASlotIsLeftOut() {
        FeedMaintenanceCard card = new FeedMaintenanceCard();
        // Four offers fill positions 1 to 4, and a fifth has position 0. The store name must still
        // bind, so the position-0 offer cannot break the bind.
        card.parseData(new JsonParser().parse("{\"storeName\":\"小桔养车\",\"list\":[{\"position\":1},{\"position\":2},"
                + "{\"position\":3},{\"position\":4},{\"position\":0}]}").getAsJsonObject(), new Gson());
        FeedMaintenanceCard.MaintenanceViewHolder holder = card.createViewHolder(new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        card.bindViewHolder(holder, 0);
        assertEquals("小桔养车", holder.storeNameText.getText().toString());
    }

    /** A used car answered without a picture shows its name. */
    @Test
    public void aUsedCarWithoutAPictureShowsItsName() {
        FeedUsedCarsCard card = new FeedUsedCarsCard();
        card.parseData(new JsonParser().parse("{\"list\":[{\"carName\":\"大众 朗逸 2021款\",\"type\":\"ershouche\"}]}").getAsJsonObject(), new Gson());
        FeedUsedCarsCard.MyViewHolder holder = card.createViewHolder(new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        card.bindViewHolder(holder, 0);
        // The name is read from inside the first car slot, car1.
        assertEquals("大众 朗逸 2021款", ((TextView) holder.itemView.findViewById(R.id.car1).findViewById(R.id.car_name)).getText().toString());
    }

    /** An expenditure answered without last month shows last month's placeholder. */
    @Test
    public void anExpenditureWithoutLastMonthShowsItsPlaceholder() {
        FeedCarExpenditureCard card = new FeedCarExpenditureCard();
        // Only currentMonth is answered, so last month's data is absent when binding.
        card.parseData(new JsonParser().parse("{\"data\":{\"currentMonth\":{\"date\":\"2026-12\",\"cost\":\"320\"}}}").getAsJsonObject(), new Gson());
        FeedCarExpenditureCard.CarExpenditureViewHolder holder = card.createViewHolder(new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        card.bindViewHolder(holder, 0);
        // The placeholder view for a missing last month must be visible.
        assertEquals(View.VISIBLE, holder.lastMonthNull.getVisibility());
    }

    /** Hot recommendations rebound with an empty list keep none of the rows of the earlier bind. */
    @Test
    public void hotRecommendationsReboundEmptyKeepNoRows() {
        FeedHotRecommendCard card = new FeedHotRecommendCard();
        card.parseData(new JsonParser().parse("{\"list\":[{\"name\":\"洗车\"},{\"name\":\"加油\"}]}").getAsJsonObject(), new Gson());
        FeedHotRecommendCard.HotRecommendViewHolder holder = card.createViewHolder(new FrameLayout(Robolectric.buildActivity(FragmentActivity.class).setup().get()));
        card.bindViewHolder(holder, 0);
        // A second card with an empty list is bound to the same holder. The holder's container
        // still has the rows from the first bind, so this checks that binding removes them.
        FeedHotRecommendCard empty = new FeedHotRecommendCard();
        empty.parseData(new JsonParser().parse("{\"list\":[]}").getAsJsonObject(), new Gson());
        empty.bindViewHolder(holder, 0);
        assertEquals(0, holder.container.getChildCount());
    }
}
