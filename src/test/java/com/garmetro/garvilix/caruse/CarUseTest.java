package com.garmetro.garvilix.caruse;

import static com.garmetro.garvilix.AppBackend.await;
import static com.garmetro.garvilix.AppBackend.awaitTicking;
import static com.garmetro.garvilix.AppBackend.contrast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.blemanager.DboxBleManager;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;
import com.garmetro.garvilix.caruse.bean.BeanLongRentCarInfo;
import com.garmetro.garvilix.start.Phone;
import com.garmetro.garvilix.widget.taglayout.TagLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import app.addcar.CarInfoRepository;
import app.callback.SimpleCallback;
import backend.StandInServer;
import app.global.GlobalParams;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

/** The car-use tab of the main screen and the charge screen its charge card opens. */
@RunWith(RobolectricTestRunner.class)
public class CarUseTest {

    /** A charge screen a test opened: it asks again every few seconds while it is in front. */
    private org.robolectric.android.controller.ActivityController<CarUseChargeActivity> chargeScreen;

    /** The box is not linked: an earlier screen (any test's) may have linked it or left a link in flight. */
    @Before
    public void unlinkedBox() {
        AppBackend.unlinkBox();
    }

    static ActivityController<MainActivity> mainScreen;

    @After
    public void stopBackend() {
        // the main screen goes, so its car-use tab no longer hears the box's state below and asks
        // for the car again with an answer that would land in the next test
        if (mainScreen != null) {
            mainScreen.pause().stop().destroy();
            mainScreen = null;
        }
        // the charge screen is left, so no answer of its polling reaches the next test
        if (chargeScreen != null) {
            chargeScreen.get().finish();
            chargeScreen.pause().stop().destroy();
        }
        // the tab looked for the rented car's box: its search ends before the next test, and the
        // link it made (the app keeps it in a static flag past the SDK's release) with it
        DboxHandler.unregisterDboxBleConnectedStateChangedListener();
        DboxHandler.end();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        unlinkedBox();
        // the rented car the tab kept (or a test put there) is not the next test's
        GlobalParams.getInstance().putString(CarUseFragment.KEY_LONG_RENT_CAR_INFO, "");
        System.clearProperty("dbox.standin.name");
        AppBackend.stop();
    }

    /**
     * The main screen with its car-use tab ("用车") picked, once that tab is what is told. The
     * server's tab list may rebuild the bar (and the tab) after the first pick, selecting its first
     * tab: the tab is looked up again until it shows.
     */
    static CarUseFragment carUseTab(String what, Predicate<CarUseFragment> ready) throws InterruptedException {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        CarUseFragment[] tab = new CarUseFragment[1];
        await(what, () -> {
            tab[0] = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CarUseFragment && f.getView() != null) tab[0] = (CarUseFragment) f;
            }
            if (tab[0] == null && main.tabLayout.getSelectedTabPosition() != 1) main.tabLayout.getTabAt(1).select();
            return tab[0] != null && ready.test(tab[0]);
        });
        return tab[0];
    }

    static CarUseFragment carUseTab() throws InterruptedException {
        return carUseTab("the car-use tab", t -> true);
    }

    /**
     * The backend with a car of 420 km range in the garage (the rented car), added by the request
     * the add-car page sends (its repository's saveCarInfo).
     */
    static void backendWithACar() throws Exception {
        backendWithACar("420");
    }

    /** The backend with a car of that range (500 km: a full battery) in the garage. */
    static void backendWithACar(String range) throws Exception {
        AppBackend.start();
        CarInfoItem car = new CarInfoItem();
        car.plateNo = "京A12345";
        car.vin = "LVIN0000000000042";
        car.brandId = "2";
        car.mile = range;
        AtomicReference<CarInfoItem> saved = new AtomicReference<>();
        new CarInfoRepository(RuntimeEnvironment.getApplication()).saveCarInfo(new SimpleCallback<CarInfoItem>() {
            @Override
            public void onData(CarInfoItem data) {
                saved.set(data);
            }
        }, car, false);
        await("the car saved", () -> saved.get() != null);
    }

    /** The box beside the phone, named as the rented car's box (an earlier test may have named it). */
    static d.d.d.f.DboxStandIn boxBesideThePhone() {
        d.d.d.f.DboxStandIn box = d.d.d.f.DboxStandIn.get("DBOX-A12345");
        System.setProperty("dbox.standin.name", box.name);
        return box;
    }

    /** Taps the box's status tag (the first tag of the status card). */
    static void tapBoxTag(CarUseFragment tab) {
        View row = tab.serviceList.getLayoutManager().findViewByPosition(0);
        TagLayout.getTagViews(row.findViewById(R.id.tag_layout)).get(0).performClick();
    }

    @Test
    public void theRentedCarsStateShowsAndItsChargeCardOpensTheChargeScreen() throws Exception {
        backendWithACar();
        CarUseFragment tab = carUseTab("the car's cards", t -> t.serviceAdapter.items.size() == 3);
        // 420 km of a 500 km battery
        assertEquals("84", tab.electricQuantity.getText().toString());
        // the car drives in and the battery's icons fade in beside its figure: each shows a picture
        awaitTicking("the car and its battery's icons", () -> tab.demoCar.isShown() && tab.percentSign.isShown());
        for (View shown : new View[] {tab.demoCar, tab.flashFull, tab.flashEmpty, tab.percentSign}) {
            assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0);
        }
        List<?> cards = tab.serviceAdapter.items;
        assertEquals(-2, ((BeanCarUse.CarCondition) cards.get(0)).viewType);
        assertEquals(3, ((BeanCarUse.DBoxCommand) cards.get(1)).commandList.size());
        assertEquals("充电", ((BeanCarUse.WebCard) cards.get(2)).title);
        assertTrue(GlobalParams.getInstance().getString(CarUseFragment.KEY_LONG_RENT_CAR_INFO).contains("LVIN0000000000042"));

        // the charge card opens the charge screen by its route
        View row = tab.serviceList.getLayoutManager().findViewByPosition(2);
        assertNotNull(row);
        row.findViewById(R.id.ll_section_charge).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the charge card opens nothing", opened);
        assertEquals(CarUseChargeActivity.class.getName(), opened.getComponent().getClassName());

        chargeScreen = Robolectric.buildActivity(CarUseChargeActivity.class, opened).setup();
        CarUseChargeActivity charge = chargeScreen.get();
        await("the charge", () -> charge.titleText.getText().length() > 0);
        assertEquals("充电中", charge.titleText.getText().toString());
        assertEquals("420", charge.mileageText.getText().toString());
        assertEquals("电压：380V", charge.voltageText.getText().toString());
        assertEquals(View.VISIBLE, charge.chargingLayout.getVisibility());
    }

    /** The main screen closed: its car-use tab's refresh of the car goes with it, no request after. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.garmetro.garvilix.CallsInFlight.class)
    public void aClosedMainScreensCarUseTabAsksForTheCarNoMore() throws Exception {
        backendWithACar();
        carUseTab("the car's cards", t -> t.serviceAdapter.items.size() == 3);
        await("the car's answers", com.garmetro.garvilix.CallsInFlight::none);
        mainScreen.get().finish();
        mainScreen.pause().stop().destroy();
        mainScreen = null;
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream asked = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(asked, true));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CarUseFragment.TIMEOUT_MS));
            await("the calls sent", com.garmetro.garvilix.CallsInFlight::none);
        } finally {
            System.setOut(out);
        }
        assertFalse(asked.toString(), asked.toString().contains("/caruse/car/info"));
    }

    /** A control button pressed with Bluetooth off opens the box's panel; the panel's close closes it. */
    @Test
    public void aControlButtonPressedWithBluetoothOffOpensTheBluetoothPanel() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        boxBesideThePhone();
        backendWithACar();
        CarUseFragment tab = carUseTab();
        AppBackend.awaitTicking("the controls", () -> {
            View row = tab.serviceList.getLayoutManager().findViewByPosition(1);
            RecyclerView controls = row == null ? null : row.findViewById(R.id.rv_dbox_controller);
            return controls != null && ((CarUseDBoxControllerAdapter) controls.getAdapter()).items.size() == 3;
        });
        // their pictures come from the image loader's threads, with the clock standing still
        AppBackend.await("the controls' pictures", () -> {
            View row = tab.serviceList.getLayoutManager().findViewByPosition(1);
            RecyclerView controls = row == null ? null : row.findViewById(R.id.rv_dbox_controller);
            return controls != null && ((CarUseDBoxControllerAdapter) controls.getAdapter()).items.size() == 3
                    && ((CarUseDBoxControllerAdapter) controls.getAdapter()).items.get(0).stateImage != null;
        });
        // the tab's search for the box ends: Bluetooth is off
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(-1, DboxHandler.getBleConnectState());
        RecyclerView controls = tab.serviceList.getLayoutManager().findViewByPosition(1).findViewById(R.id.rv_dbox_controller);
        View unlock = controls.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_icon);
        // at rest the button shows its normal picture (the highlighted one is for a press)
        assertSame(((CarUseDBoxControllerAdapter) controls.getAdapter()).items.get(0).normalDrawable,
                unlock.getBackground().getCurrent());
        Phone.press(unlock);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.dboxCommandWrapper.mDBoxDialog.isShowing());
        assertEquals(View.VISIBLE, tab.dboxCommandWrapper.mDBoxDialog.mAuthorityBluetooth.getVisibility());
        // the panel's close shows, with a size a finger can tap, and closes it
        View close = tab.dboxCommandWrapper.mDBoxDialog.findViewById(R.id.iv_close);
        assertTrue(close.getHeight() > 0);
        close.performClick();
        assertFalse(tab.dboxCommandWrapper.mDBoxDialog.isShowing());
    }

    /**
     * The box's status tags read on the fills the tab gives them, and a control button's name on its
     * picture (the tile the adapter sizes, the name at its foot).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theStatusTagsAndControlNamesReadOnTheirColours() throws Exception {
        backendWithACar();
        CarUseFragment tab = carUseTab();
        AppBackend.await("the controls' pictures", () -> {
            View row = tab.serviceList.getLayoutManager().findViewByPosition(1);
            RecyclerView controls = row == null ? null : row.findViewById(R.id.rv_dbox_controller);
            return controls != null && ((CarUseDBoxControllerAdapter) controls.getAdapter()).items.size() == 3
                    && ((CarUseDBoxControllerAdapter) controls.getAdapter()).items.get(0).stateImage != null;
        });
        RecyclerView controls = tab.serviceList.getLayoutManager().findViewByPosition(1).findViewById(R.id.rv_dbox_controller);
        android.graphics.Bitmap picture = ((CarUseDBoxControllerAdapter) controls.getAdapter()).items.get(0).normalDrawable.getBitmap();
        android.widget.TextView name = controls.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_text);
        assertEquals("解锁", name.getText().toString());
        double contrast = contrast(name.getCurrentTextColor(), picture.getPixel(picture.getWidth() / 2, picture.getHeight() - 1));
        assertTrue("the name's contrast on its picture: " + contrast, contrast >= 4.5);
        View status = tab.serviceList.getLayoutManager().findViewByPosition(0);
        List<? extends android.widget.TextView> tags = TagLayout.getTagViews(status.findViewById(R.id.tag_layout));
        assertFalse(tags.isEmpty());
        for (android.widget.TextView tag : tags) {
            int fill = androidx.core.graphics.ColorUtils.compositeColors(
                    ((android.graphics.drawable.GradientDrawable) tag.getBackground()).getColor().getDefaultColor(), 0xFFFFFFFF);
            assertTrue(tag.getText() + " on its fill", contrast(tag.getCurrentTextColor(), fill) >= 4.5);
        }
    }

    /**
     * The car's range and its battery figure stand on the garage picture, clear of the car that
     * drives in: they read there.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theRangeAndBatteryReadOnTheGarageClearOfTheCar() throws Exception {
        backendWithACar();
        CarUseFragment tab = carUseTab("the car's cards", t -> t.serviceAdapter.items.size() == 3);
        awaitTicking("the car driven in, its range and its battery", () -> tab.demoCar.isShown()
                && tab.demoCar.getTranslationX() == 0 && tab.percentSign.isShown()
                && "420".contentEquals(tab.mileage.getText()) && tab.mileageRight.getText().length() > 0);
        android.graphics.Rect garage = new android.graphics.Rect();
        android.graphics.Rect car = new android.graphics.Rect();
        android.graphics.Rect range = new android.graphics.Rect();
        android.graphics.Rect battery = new android.graphics.Rect();
        tab.garageBg.getHitRect(garage);
        tab.demoCar.getHitRect(car);
        tab.mileageLayout.getHitRect(range);
        tab.energyLayout.getHitRect(battery);
        assertTrue("the range and battery on the garage picture", garage.contains(range) && garage.contains(battery));
        assertFalse("the car " + car + " over the range " + range, android.graphics.Rect.intersects(car, range));
        assertFalse("the car " + car + " over the battery " + battery, android.graphics.Rect.intersects(car, battery));
        int under = ((android.graphics.drawable.BitmapDrawable) tab.garageBg.getDrawable()).getBitmap().getPixel(0, 0);
        for (android.widget.TextView words : new android.widget.TextView[] {tab.mileageLeft, tab.mileage, tab.mileageRight, tab.electricQuantity}) {
            assertTrue(words.getText() + " on the garage", contrast(words.getCurrentTextColor(), under) >= 4.5);
        }
        int percent = ((android.graphics.drawable.BitmapDrawable) tab.percentSign.getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue("the percent sign on the garage", contrast(percent, under) >= 3);
    }

    /**
     * With Bluetooth off the box's tag opens the box's panel too; with Bluetooth switched on its
     * Authorize links the box, and the panel closes.
     */
    @Test
    public void theBoxTagOpensThePanelWhoseAuthorizeWithBluetoothOnLinksTheBox() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        boxBesideThePhone();
        backendWithACar();
        CarUseFragment tab = carUseTab("the car's cards", t -> t.serviceAdapter.items.size() == 3);
        // the tab's search for the box ends: Bluetooth is off
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tapBoxTag(tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.dboxCommandWrapper.mDBoxDialog.isShowing());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tab.dboxCommandWrapper.mDBoxDialog.findViewById(R.id.tv_goto_auth).performClick();
        AppBackend.awaitTicking("the box's link", DboxBleManager::getBleConnected);
        assertFalse(tab.dboxCommandWrapper.mDBoxDialog.isShowing());
        assertEquals(tab.getString(R.string.text_bluetooth_authority_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServerDownTheTabShowsOnlyTheBoxStatus() throws Exception {
        AppBackend.start();
        StandInServer.stop();
        CarUseFragment tab = carUseTab("the status card", t -> t.serviceAdapter.items.size() == 1);
        BeanCarUse.CarCondition status = (BeanCarUse.CarCondition) tab.serviceAdapter.items.get(0);
        assertEquals(1, status.status.size());
        assertEquals(1, status.status.get(0).statusCode);
    }

    /**
     * With no rented car no box is looked for, so the box's tag does not open its panel (whose
     * connect needs a box): it asks for the rented car again, and a car added since shows.
     */
    @Test
    public void withNoCarTheBoxTagAsksForTheCarAgain() throws Exception {
        AppBackend.start();
        CarUseFragment tab = carUseTab("the status card", t -> t.serviceAdapter.items.size() == 1);
        backendWithACar();
        tapBoxTag(tab);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab.dboxCommandWrapper.mDBoxDialog.isShowing());
        AppBackend.awaitTicking("the car's cards", () -> tab.serviceAdapter.items.size() == 3);
    }

    /**
     * The driving box's job: with Bluetooth on the tab links the rented car's box, its tag tapped
     * tells it, and a control button pressed is run by the box.
     */
    @Test
    public void theTabLinksTheBoxAndAControlButtonIsRunByIt() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the rented car's box is the box beside the phone
        d.d.d.f.DboxStandIn box = boxBesideThePhone();
        box.state.clear();
        backendWithACar();
        CarUseFragment tab = carUseTab("the car's cards", t -> t.serviceAdapter.items.size() == 3);
        AppBackend.awaitTicking("the box's session", DboxHandler::isConnectedAndControlMode);
        tapBoxTag(tab);
        AppBackend.awaitTicking("the linked tag", () -> {
            View status = tab.serviceList.getLayoutManager().findViewByPosition(0);
            return status != null && AppBackend.withText(status, "已连接车辆") != null;
        });
        AppBackend.awaitTicking("the controls", () -> {
            View controls = tab.serviceList.getLayoutManager().findViewByPosition(1);
            return controls != null && controls.findViewById(R.id.iv_icon) != null;
        });
        View unlock = tab.serviceList.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_icon);
        Phone.press(unlock);
        AppBackend.awaitTicking("the box's unlock", () -> Integer.valueOf(1).equals(box.state.get(1)));
        assertFalse(tab.dboxCommandWrapper.mDBoxDialog.isShowing());
    }

    /** The rented car's box out of reach: a control button pressed asks first, then the command goes
     * to the server, and its failure shows. */
    @Test
    public void aControlButtonWithTheBoxOutOfReachGoesToTheServerAfterTheConfirmationAndItsFailureShows() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        d.d.d.f.DboxStandIn.get("DBOX-T"); // the box beside the phone (an earlier test may have named it)
        System.setProperty("dbox.standin.name", "DBOX-FAR"); // the rented car's box, not that one
        backendWithACar();
        CarUseFragment tab = carUseTab("the car's cards", t -> t.serviceAdapter.items.size() == 3);
        AppBackend.awaitTicking("the search for the box", () -> DboxHandler.getBleConnectState() == 1);
        AppBackend.awaitTicking("the controls", () -> {
            View controls = tab.serviceList.getLayoutManager().findViewByPosition(1);
            return controls != null && controls.findViewById(R.id.iv_icon) != null;
        });
        Phone.press(tab.serviceList.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_icon));
        shadowOf(Looper.getMainLooper()).idle();
        com.garmetro.dbox.wrapper.widget.InfoDialog ask = tab.dboxCommandWrapper.mInfoDialog;
        assertTrue(ask.isShowing());
        assertEquals(tab.getString(R.string.text_second_confirmation, "解锁"), ask.mTvContent.getText().toString());
        ask.mTvConfirm.performClick();
        assertTrue(tab.dboxCommandWrapper.mLoadingDialog.isShowing());
        AppBackend.awaitTicking("the server's answer", () -> !tab.dboxCommandWrapper.mLoadingDialog.isShowing());
        assertEquals(tab.getString(R.string.text_remote_failed), ShadowToast.getTextOfLatestToast());
    }

    /** A car kept by an earlier start: the tab looks for its box and links it (Bluetooth on). */
    @Test
    public void theKeptCarsBoxIsLookedForAndLinked() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        backendWithACar();
        BeanLongRentCarInfo.BeanData kept = new BeanLongRentCarInfo.BeanData();
        kept.vinCode = "LVIN0000000000042";
        kept.dBoxDeviceName = d.d.d.f.DboxStandIn.get("DBOX-A12345").name;
        GlobalParams.getInstance().putString(CarUseFragment.KEY_LONG_RENT_CAR_INFO, com.alibaba.fastjson.JSON.toJSONString(kept));
        carUseTab();
        AppBackend.awaitTicking("the box's link", DboxBleManager::getBleConnected);
    }

    /** The charge screen opened by its route, as the charge card opens its address (ServiceClickHandler). */
    private CarUseChargeActivity chargeScreenByItsRoute() {
        sdk.router.api.Router.open("xjcf://priteren/carcharge");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        chargeScreen = Robolectric.buildActivity(CarUseChargeActivity.class, opened).setup();
        return chargeScreen.get();
    }

    @Test
    public void aFullBatteryShowsTheChargeDoneWithoutVoltsAndMinutes() throws Exception {
        backendWithACar("500");
        CarUseChargeActivity charge = chargeScreenByItsRoute();
        AppBackend.awaitTicking("the charge", () -> charge.titleText.getText().length() > 0);
        assertEquals("充电完成", charge.titleText.getText().toString());
        assertEquals(1000, charge.waveView.getProgress());
        assertEquals(View.GONE, charge.minuteLayout.getVisibility());
        assertEquals(View.INVISIBLE, charge.chargingLayout.getVisibility());
        assertEquals(View.VISIBLE, charge.mileageLayout.getVisibility());
    }

    /** On a phone turned on its side the charge's last rows, below the screen's end, scroll up (the week's use was out of sight). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "+land")
    public void onAPhoneOnItsSideTheChargesLastRowsScrollIntoSight() throws Exception {
        backendWithACar();
        CarUseChargeActivity charge = chargeScreenByItsRoute();
        AppBackend.awaitTicking("the charge", () -> charge.consumptionText.getText().length() > 0);
        assertTrue(AppBackend.scrolledOntoScreen(charge.minuteLayout));
        assertTrue(AppBackend.scrolledOntoScreen(charge.consumptionLayout));
    }

    @Test
    public void theChargeWithTheServerDownShowsTheNetworkError() throws Exception {
        AppBackend.start();
        StandInServer.stop();
        CarUseChargeActivity charge = chargeScreenByItsRoute();
        String netError = charge.getString(R.string.error_net);
        AppBackend.awaitTicking("the error", () -> netError.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", charge.titleText.getText().toString());
        assertEquals(View.GONE, charge.mileageLayout.getVisibility());
    }
}
