package com.didichuxing.didiam.bizcarcenter;

import static com.garmetro.garvilix.AppBackend.await;
import static com.garmetro.garvilix.AppBackend.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.RpcServiceFactory;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.CallsInFlight;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.addcar.CarInfoCache;
import app.addcar.CarInfoRpc;
import app.priteren.info.CarInfoFacade;
import sdk.router.api.Router;

/** The car centre's add button: an empty garage opens the add page, a full one refuses another car. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallsInFlight.class)
public class PriteRenActivityTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
        // the car centre opens over the main screen, which the app's toasts show on
        AppBackend.open(MainActivity.class, null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen opened itself
        }
    }

    @After
    public void stopBackend() {
        closeCarCentres();
        AppBackend.closeScreens();
        AppBackend.stop();
    }

    /** The car centres a test opened. Each listens to the app-wide car publisher until destroyed and
     * keeps refreshing its pager from the app-wide cache: one left from an earlier test was given the
     * next test's garage and drawn again after a delete had shrunk it (the pager's count changed
     * without notify). So each is destroyed when its test ends, as leaving the page does. */
    static final List<ActivityController<PriteRenActivity>> opened = new ArrayList<>();

    static PriteRenActivity open(Intent intent) {
        ActivityController<PriteRenActivity> page = Robolectric.buildActivity(PriteRenActivity.class, intent).setup();
        opened.add(page);
        return page.get();
    }

    static void closeCarCentres() {
        for (ActivityController<PriteRenActivity> page : opened) {
            page.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The car centre opened by its route, once it has the garage's cars. */
    static PriteRenActivity carCentre(int cars) throws InterruptedException {
        Router.open(RuntimeEnvironment.getApplication(), Router.build("/priteren/car_center"));
        return startedCarCentre(cars);
    }

    /** The car centre the app just started, once it has the garage's cars. */
    static PriteRenActivity startedCarCentre(int cars) throws InterruptedException {
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PriteRenActivity page = open(open);
        await("the garage", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return CarInfoCache.getInstance().getBasicInfo() != null
                    && CarInfoCache.getInstance().getBasicInfo().items != null
                    && CarInfoCache.getInstance().getBasicInfo().items.size() == cars;
        });
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void anEmptyGarageShowsNoCarAndItsAddButtonOpensTheAddPage() throws Exception {
        PriteRenActivity page = carCentre(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_car).getVisibility());
        page.findViewById(R.id.add_car).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the add button opens nothing", add);
        assertEquals(AddCarActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("sceneType", 0));
    }

    /** A car's page scrolls: its last card (the car's value) comes onto the screen when asked to show. */
    @Test
    public void aCarsPageScrollsToItsLastCard() throws Exception {
        saveCar("京F54321");
        assertTrue(AppBackend.scrolledOntoScreen(carCentre(1).findViewById(R.id.value_card)));
    }

    /** The bar under the car tabs sits under the selected car's tab from the start (it was placed
     * before the tabs had their places, left of the first tab, until the pages were turned). */
    @Test
    public void theTabBarSitsUnderTheSelectedCarsTab() throws Exception {
        saveCar("京F65431");
        saveCar("京F65432");
        android.view.ViewGroup row = (android.view.ViewGroup) carCentre(2).carIndicator.getChildAt(0);
        View tab = ((android.view.ViewGroup) row.getChildAt(0)).getChildAt(0);
        View bar = row.getChildAt(1);
        assertTrue(tab.isSelected());
        assertEquals(tab.getLeft() + tab.getWidth() / 2f, bar.getTranslationX() + bar.getWidth() / 2f, 0.01f);
    }

    /** Opened at a car (from the home's cars card) whose tab stands past the row's right edge (five
     * new-energy plates, on the start's 320 px screen), the tab row scrolls to that car's tab: it
     * stayed at the row's start, the selected tab and its bar half off the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void openedAtALaterCarTheRowShowsItsTab() throws Exception {
        for (int i = 1; i <= 5; i++) {
            saveCar("京AD1234" + i);
        }
        // by its route at the car saved first (the garage lists the car saved last first), as the home's
        // cars card opens it (its logo: FeedHomeTest)
        Router.open(RuntimeEnvironment.getApplication(), Router.build("/priteren/car_center?plate_no=京AD12341"));
        PriteRenActivity page = startedCarCentre(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) page.carIndicator.getChildAt(0)).getChildAt(0);
        assertTrue(tabs.getWidth() > page.carIndicator.getWidth());
        View tab = tabs.getChildAt(4);
        assertTrue(tab.isSelected());
        assertTrue(tab.getLeft() >= page.carIndicator.getScrollX());
        assertTrue(tab.getRight() <= page.carIndicator.getScrollX() + page.carIndicator.getWidth());
    }

    @Test
    public void aGarageAtItsLimitRefusesAnotherCar() throws Exception {
        for (int i = 1; i <= 5; i++) {
            saveCar("京F1234" + i);
        }
        PriteRenActivity page = carCentre(5);
        assertEquals(5, page.pagerAdapter.getCount());
        page.findViewById(R.id.add_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a sixth car's page opened", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("车辆已达到上限，暂不支持添加", AddCarFlowTest.toast());
    }

    /** A car without its engine number (its violation query fails with no request sent): the page's
     * cards are drawn again once their data came, as for a complete car; a finger on the violation
     * card's note (车辆信息不完善) taps its card, which opens the add page to complete the car. */
    @Test
    public void aCarWithoutItsEngineNumberHasItsCardsDrawnOnceTheirDataCame() throws Exception {
        Intent add = violationNoteTapped(carCentreOfASavedCar(null));
        assertNotNull("the note's card opens nothing", add);
        assertEquals(2, add.getIntExtra("sceneType", 0));
    }

    /** The page drawn with its cards' data and laid out, a finger on its violation note (车辆信息不完善): the page started then.
     * Every answer the app asked for is in first: each car-list answer draws the pages anew, which
     * drops a tap whose click has not run yet (a list answer that came as the finger lifted: no page started). */
    static Intent violationNoteTapped(PriteRenActivity page) throws InterruptedException {
        awaitTicking("the cards drawn with their data", () -> CallsInFlight.none() && page.findViewById(R.id.tv_wz_hint).isLaidOut()
                && !page.findViewById(R.id.tv_wz_hint).isLayoutRequested()
                && "暂无年检记录".contentEquals(((android.widget.TextView) page.findViewById(R.id.tv_inspection_hint)).getText()));
        android.widget.TextView note = page.findViewById(R.id.tv_wz_hint);
        assertEquals("车辆信息不完善", note.getText().toString());
        int[] at = new int[2];
        note.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            page.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + note.getWidth() / 2f, at[1] + note.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A car's inspection card, once its cards' data came (the page opened again), shows the server's note, not an empty hint. */
    @Test
    public void aCarsInspectionCardShowsTheServersNote() throws Exception {
        PriteRenActivity page = carCentreOfASavedCar("K330001");
        await("the inspection card's note", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            CharSequence hint = ((android.widget.TextView) page.findViewById(R.id.tv_inspection_hint)).getText();
            return !"－".contentEquals(hint);
        });
        assertEquals("暂无年检记录", ((android.widget.TextView) page.findViewById(R.id.tv_inspection_hint)).getText().toString());
    }

    /** A car whose inspection date was added by hand, ten days ahead (as the server answers it,
     * motTime): its inspection card counts the ten days left, not a fixed number. */
    @Test
    public void aCarsInspectionDateAddedByHandShowsTheDaysLeftToIt() throws Exception {
        saveCar("京F54321");
        PriteRenActivity page = carCentre(1);
        awaitTicking("the cards' data", CallsInFlight::none);
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.DAY_OF_YEAR, 10);
        String date = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault()).format(due.getTime());
        CarInfoCache.getInstance().saveInsurance("京F54321", new com.google.gson.Gson().fromJson(
                "{\"motTime\":{\"date\":\"" + date + "\",\"manualAdd\":true}}",
                com.garvilix.cube.adapter.priteren.CarInsuranceInfo.class));
        View card = page.pagerAdapter.getViewForPage(0, null, page.findViewById(R.id.view_pager));
        assertEquals("10", ((android.widget.TextView) card.findViewById(R.id.tv_inspection_time_left)).getText().toString());
    }

    /** A car with an insurance date added: after the app's process ended, with the server down, the
     * car centre shows its cards from what the app kept (the date's record was not kept, nor the
     * insurance info holding it: the inspection card showed a dash). */
    @Test
    public void aCarsCardsWithAnInsuranceDateShowFromWhatWasKeptWithTheServerDownAfterARestart() throws Exception {
        HashMap<String, Object> dates = new HashMap<>();
        dates.put("ugcPlateNo", "京F54321");
        dates.put("compelApplyExpirationDate", "20270101");
        AppBackend.Answer<BaseRpcResult> added = new AppBackend.Answer<>();
        RpcServiceFactory.create(CarInfoRpc.class).addInsuranceRecord(dates, added);
        added.await();
        aCarsInspectionCardShowsTheServersNote();
        closeCarCentres();
        // a new process's car cache and the car facade that hands it to the home's cars card (the
        // test's JVM keeps the old ones), and nothing listens at the server
        CarInfoCache.holder.instance = null;
        CarInfoFacade.factory.instance = null;
        AppBackend.down();
        PriteRenActivity page = carCentre(1);
        await("the kept inspection card's note", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "暂无年检记录".contentEquals(((android.widget.TextView) page.findViewById(R.id.tv_inspection_hint)).getText());
        });
    }

    /** Saves a car of brand 2 with the plate through the app's garage service. */
    private static void saveCar(String plate) throws Exception {
        HashMap<String, Object> car = new HashMap<>();
        car.put("plateNo", plate);
        car.put("brandId", "2");
        AppBackend.Answer<RpcEditCarInfo> saved = new AppBackend.Answer<>();
        RpcServiceFactory.create(CarInfoRpc.class).addGarageCar(car, saved);
        saved.await();
    }

    /** Saves one car (with the engine number given, or none) and opens its car centre twice: the
     * cards' data comes on the second open. */
    private PriteRenActivity carCentreOfASavedCar(String engineNo) throws Exception {
        HashMap<String, Object> car = new HashMap<>();
        car.put("plateNo", "京F54321");
        if (engineNo != null) car.put("engineNo", engineNo);
        car.put("vinCode", "LSVAA4181E2123456");
        AppBackend.Answer<RpcEditCarInfo> saved = new AppBackend.Answer<>();
        RpcServiceFactory.create(CarInfoRpc.class).addGarageCar(car, saved);
        saved.await();
        return carCentreOfOneCar();
    }

    /** The car centre of the garage's one car, opened twice (the cards' data comes on the second open),
     * the app-wide car cache (and the facade holding it) as a new process has it: the last test's
     * garage (the same plate, another engine number) met carCentre's count before this car's came. */
    static PriteRenActivity carCentreOfOneCar() throws InterruptedException {
        CarInfoCache.holder.instance = null;
        CarInfoFacade.factory.instance = null;
        carCentre(1);
        closeCarCentres();
        return carCentre(1);
    }
}
