package com.didichuxing.didiam.bizcarcenter;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.didichuxing.cube.widget.BottomMenu;
import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandActivity;
import com.didichuxing.didiam.bizcarcenter.brand.BrandFragment;
import com.didi.sdk.app.scheme.SchemeDispatcherActivity;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.CallsInFlight;
import com.garmetro.garvilix.R;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.addcar.CarInfoCache;
import app.addcar.CachedCarInfoRepository;
import app.callback.SimpleCallback;
import sdk.router.api.Router;

/** Adding a car: a brand from the picker, a plate, saved at the backend; the garage lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallsInFlight.class)
public class AddCarFlowTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        PriteRenActivityTest.closeCarCentres();
        AppBackend.closeScreens();
        AppBackend.stop();
    }

    /** The page an app link opens (xjcf://priteren/add, a scanned code's; /edit?plate_no= a saved car's), as the phone hands the link to the app. */
    public static ActivityController<AddCarActivity> linked(String link) {
        AppBackend.open(SchemeDispatcherActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), open.getComponent().getClassName());
        return AppBackend.open(AddCarActivity.class, open);
    }

    static AddCarActivity addPage() {
        return linked("xjcf://priteren/add").get();
    }

    static ActivityController<AddCarActivity> editing(String plate) {
        return linked("xjcf://priteren/edit?plate_no=" + Uri.encode(plate));
    }

    /** The add page with a model picked through its brand row and the plate typed on the page's keyboard after its province (京). */
    public AddCarActivity pageWith(String plate) throws InterruptedException {
        AddCarActivity page = addPage();
        pickModel(page, 0);

        page.carAddressText.performClick();
        for (String key : ("京" + plate).split("")) {
            AppBackend.withText(page.dialogHelper.keyboard26View, key).performClick();
        }
        page.dialogHelper.keyboard26View.findViewById(R.id.ok).performClick();
        assertEquals(plate, page.plateNoEditText.getText().toString());
        // the agreement ticked: the page's save stays off until it is
        page.findViewById(R.id.agreement_checkbox).performClick();
        assertTrue("the save stays off", page.findViewById(R.id.done).isEnabled());
        return page;
    }

    /** A car with that plate number added through the add page; answers its whole plate. */
    String added(String number) throws InterruptedException {
        AddCarActivity page = pageWith(number);
        page.findViewById(R.id.done).performClick();
        await("saved", page::isFinishing);
        return page.carAddressText.getText() + number;
    }

    /** The wheel turned to that row and the popup's confirm tapped. */
    static void pick(com.didichuxing.cube.widget.SimpleWheelPopup popup, int row) {
        popup.wheel.setSelectedIndex(row);
        AppBackend.withText(popup.rootView, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The brand row tapped and, in the picker, 宝马, its serial X3 and that model row (0: 1.5T 舒适型, 1: 2.0T 豪华型) tapped. */
    static void pickModel(AddCarActivity page, int model) throws InterruptedException {
        page.findViewById(R.id.brand_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the brand row opens nothing", next);
        assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());
        BrandFragment picker = AppBackend.open(BrandActivity.class, next).get().brandFragment;
        await("brands", () -> picker.brandAdapter != null);
        int bmw = 1; // below the hot-brand header
        while (!"2".equals(((Brand) picker.brandAdapter.getItem(bmw - 1)).brandId)) bmw++;
        picker.brandListView.performItemClick(null, bmw, bmw);
        await("serials", () -> picker.drawerAdapter.getGroupCount() == 2);
        picker.drawerList.performItemClick(null, 1, 1);
        await("models", () -> picker.drawerList.isGroupExpanded(1));
        picker.drawerList.performItemClick(null, 2 + model, picker.drawerList.getItemIdAtPosition(2 + model));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static CarBasicInfo garage() throws InterruptedException {
        AtomicReference<CarBasicInfo> cars = new AtomicReference<>();
        CachedCarInfoRepository.getInstance().queryBasicInfo(new SimpleCallback<CarBasicInfo>() {
            @Override
            public void onData(CarBasicInfo data) {
                cars.set(data);
            }
        });
        await("the garage", () -> cars.get() != null);
        return cars.get();
    }

    static CarInfoItem find(CarBasicInfo garage, String plate) {
        if (garage.items != null) {
            for (CarInfoItem item : garage.items) {
                if (plate.equals(item.plateNo)) {
                    return item;
                }
            }
        }
        return null;
    }

    @Test
    public void aCarWithBrandAndPlateIsSavedAndListed() throws Exception {
        AddCarActivity page = pageWith("B12345");
        String province = page.carAddressText.getText().toString();
        page.findViewById(R.id.done).performClick();
        await("saved", page::isFinishing);

        CarInfoItem car = find(garage(), province + "B12345");
        assertNotNull("the garage does not list the car", car);
        assertEquals("2", car.brandId);
        assertEquals("X3", car.serialName);
        assertEquals("the car centre's page shows the model's name", "1.5T 舒适型", car.styleName);

        // the car centre, opened by its route, has a tab with the car's plate
        assertTrue(Router.open(RuntimeEnvironment.getApplication(),
                Router.build("/priteren/car_center?plate_no=" + car.plateNo)));
        Intent centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PriteRenActivity garagePage = PriteRenActivityTest.open(centre);
        await("the car tabs", () -> garagePage.pagerAdapter.getCount() > 0);
        int tab = garagePage.pagerAdapter.findPositionByPlate(car.plateNo);
        assertTrue("no tab for the car", tab < garagePage.pagerAdapter.getCount());
        TextView tabText = garagePage.pagerAdapter.getViewForTab(tab, null, garagePage.viewPager)
                .findViewById(R.id.tab_text);
        assertEquals(car.plateNo, tabText.getText().toString());
    }

    @Test
    public void aPlateOfTheWrongLengthIsRefused() throws Exception {
        AddCarActivity page = pageWith("B123");
        page.findViewById(R.id.done).performClick();
        await("the save's answer, if one was sent", CallsInFlight::none);
        assertFalse(page.isFinishing());
        assertEquals(null, find(garage(), page.carAddressText.getText() + "B123"));

        // the plate's keyboard mends it: its delete key takes the last character back
        page.plateNoEditText.setSelection(4);
        page.plateNoEditText.performClick();
        View keyboard = page.dialogHelper.keyboard26View;
        for (String key : new String[]{"9", page.getString(R.string.car_delete_key), "4", "5"}) {
            AppBackend.withText(keyboard, key).performClick();
        }
        assertEquals("B12345", page.plateNoEditText.getText().toString());
    }

    /** The text of the app's last toast (its own view; a long one is cut and wrapped). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.tv_msg)).getText().toString().replace("\n", "");
    }

    /** Taps the page's done button and lets the save's answer (if any) come back. */
    static void done(AddCarActivity page) throws InterruptedException {
        assertTrue("the save stays off", page.findViewById(R.id.done).isEnabled());
        page.findViewById(R.id.done).performClick();
        await("the save's answer, if one was sent", CallsInFlight::none);
    }

    @Test
    public void aCarCompletedFromItsViolationNoteNeedsAVinThatPassesItsCheckAndAnEngineNumber() throws Exception {
        String plate = added("C12345");

        // the car centre's violation note of the car (车辆信息不完善) tapped
        Intent open = PriteRenActivityTest.violationNoteTapped(PriteRenActivityTest.carCentreOfOneCar());
        assertEquals(2, open.getIntExtra("sceneType", 0));
        assertEquals(plate, open.getStringExtra("plate_no"));
        AddCarActivity page = AppBackend.open(AddCarActivity.class, open).get();
        assertTrue(page.isEditMode);
        await("the car loaded by its plate", () -> plate.equals(page.carAddressText.getText() + page.plateNoEditText.getText().toString()));

        page.findViewById(R.id.agreement_checkbox).performClick();
        assertFalse("saved without the VIN and engine number", page.findViewById(R.id.done).isEnabled());
        page.engineCodeEditText.setText("ENG0001");
        page.vinCodeEditText.setText("1M8GDM9AXKP04278");
        done(page);
        assertEquals("请补全17位车辆识别代码", toast());
        page.vinCodeEditText.setText("1M8GDM9A1KP042788");
        done(page);
        assertEquals("您输入的车辆识别代码有误", toast());
        assertFalse(page.isFinishing());
        assertEquals(null, find(garage(), plate).vin);

        page.vinCodeEditText.setText("1M8GDM9AXKP042788");
        page.findViewById(R.id.done).performClick();
        await("updated", page::isFinishing);
        assertEquals("更新成功", toast());
        CarInfoItem saved = find(garage(), plate);
        assertEquals("1M8GDM9AXKP042788", saved.vin);
        assertEquals("ENG0001", saved.engineNo);
    }

    /** The car added last stands first, as the app's own list puts a saved car (CarInfoCache.addCar),
     * also once the car centre has the garage from the server: its first tab stays the newer car. */
    @Test
    public void theCarAddedLastKeepsTheCarCentresFirstTab() throws Exception {
        added("G12345");
        String newer = added("G12346");
        CarBasicInfo saved = CarInfoCache.getInstance().getBasicInfo();
        PriteRenActivity page = PriteRenActivityTest.carCentre(2);
        await("the garage from the server", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return CarInfoCache.getInstance().getBasicInfo() != saved;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // the tab row's first tab, as the screen shows it
        TextView first = ((android.view.ViewGroup) ((android.view.ViewGroup) page.carIndicator.getChildAt(0)).getChildAt(0))
                .getChildAt(0).findViewById(R.id.tab_text);
        assertEquals(newer, first.getText().toString());
    }

    @Test
    public void aPlateAlreadyInTheGarageIsRefusedWithTheServersMessage() throws Exception {
        String plate = added("D12345");

        AddCarActivity again = pageWith("D12345");
        done(again);
        await("the server's answer", () -> toast() != null && toast().startsWith("车辆"));
        assertEquals("车辆" + plate + "已在车库中", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aCarDeletedFromItsEditPageLeavesTheGarage() throws Exception {
        String plate = added("E12345");

        AddCarActivity page = editing(plate).get();
        page.findViewById(R.id.del_car).performClick();
        dialog(page, "delete").findViewById(R.id.btn_positive).performClick();
        await("deleted", page::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(null, find(garage(), plate));
    }

    @Test
    public void anAccidentPickedWhenAddingShowsOnTheCarsEditPage() throws Exception {
        AddCarActivity page = pageWith("F12345");
        page.findViewById(R.id.accident_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(page.accidentPopup, 1);
        page.findViewById(R.id.done).performClick();
        await("saved", page::isFinishing);
        String plate = page.carAddressText.getText() + "F12345";

        // the edit page shows the garage's car once the car's insurance answer (no accident known there) is in
        ActivityController<AddCarActivity> editing = editing(plate);
        await("the car's accident on its edit page", () -> "是".equals(editing.get().accidentText.getText().toString()));
        editing.pause().stop().destroy();
    }

    /** Its insurance page (by route) shows no registration date for a car saved without one: the insurance request sent the missing date as the text "null", which came back as the car's date. */
    @Test
    public void aCarSavedWithoutARegistrationDateShowsNoneOnItsInsurancePage() throws Exception {
        String plate = added("K12345");
        ActivityController<AddCarActivity> editing = editing(plate);
        await("the car's insurance info", () -> CarInfoCache.getInstance().getInsuranceInfo(plate) != null);
        editing.pause().stop().destroy();

        assertTrue(Router.open(RuntimeEnvironment.getApplication(), Router.build("/priteren/add_car_other_info?plate_no=" + plate)));
        AddCarOtherInfoActivity page = AppBackend.open(AddCarOtherInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertEquals("", page.registerTimeText.getText().toString());
    }

    /** The dialog the page shows under the tag, or null. */
    static android.app.Dialog dialog(AddCarActivity page, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment shown = (androidx.fragment.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag(tag);
        return shown == null ? null : shown.getDialog();
    }

    @Test
    public void leavingWithUnsavedInformationAsksFirst() throws Exception {
        AddCarActivity empty = addPage();
        empty.onBackPressed();
        assertTrue("an empty add page asked before closing", empty.isFinishing());

        AddCarActivity typed = pageWith("G12345");
        typed.onBackPressed();
        assertFalse(typed.isFinishing());
        dialog(typed, "close").findViewById(R.id.btn_positive).performClick();
        assertTrue(typed.isFinishing());

        String plate = added("G12345");
        AddCarActivity unchanged = editing(plate).get();
        await("the car loaded", () -> plate.equals(unchanged.carAddressText.getText() + unchanged.plateNoEditText.getText().toString()));
        unchanged.onBackPressed();
        assertTrue("an edit page without changes asked before closing", unchanged.isFinishing());

        AddCarActivity changed = editing(plate).get();
        await("the car loaded", () -> plate.equals(changed.carAddressText.getText() + changed.plateNoEditText.getText().toString()));
        changed.mileEditText.setText("12000");
        changed.onBackPressed();
        assertFalse(changed.isFinishing());
        assertTrue(dialog(changed, "close").isShowing());
    }

    /** On a common phone (xxhdpi) the registration date picker's 取消 and 确定 are a finger's height, 48dp. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhonesDensityTheDatePickersButtonsAreAFingersHeight() throws Exception {
        AddCarActivity page = addPage();
        page.findViewById(R.id.register_date_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float dp = page.getResources().getDisplayMetrics().density;
        for (String button : new String[] {"取消", "确定"}) {
            View shown = AppBackend.withText(page.datePicker.rootView, button);
            assertTrue(button + " " + shown.getHeight() / dp + "dp", shown.getHeight() / dp >= 48);
        }
    }

    @Test
    public void aModelOnTheMarketAfterTheRegistrationDateClearsTheDate() throws Exception {
        AddCarActivity page = pageWith("H12345");
        page.findViewById(R.id.register_date_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the wheels turned to the date and the picker's 确定 tapped (it reports and closes)
        page.datePicker.setSelectedDate(2023, 6, 1, page.datePicker.listener);
        AppBackend.withText(page.datePicker.rootView, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String date = page.registerDateText.getText().toString();
        assertFalse(date.isEmpty());

        pickModel(page, 0); // on the market since 2023.01
        assertEquals("a model older than the registration kept its date", date, page.registerDateText.getText().toString());
        pickModel(page, 1); // since 2023.09
        assertEquals("", page.registerDateText.getText().toString());
        assertEquals(null, page.regTime);
        assertEquals("请重新选择上牌时间", toast());
    }

    /** The form is the page's scroll view (car_info_card, which the page scrolls to its end): its save button comes onto the screen. */
    @Test
    public void theFormScrollsItsSaveButtonOntoTheScreen() {
        AddCarActivity page = addPage();
        page.carInfoCard.fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppBackend.onScreen(page.findViewById(R.id.done)));
    }

    /** The scan button's menu (take a photo, pick from the album): each entry shows whole on the screen. */
    @Test
    public void theScanMenusEntriesShowOnTheScreen() {
        AddCarActivity page = addPage();
        page.findViewById(R.id.scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomMenu menu = (BottomMenu) page.getSupportFragmentManager().findFragmentByTag(BottomMenu.class.getSimpleName());
        ViewGroup entries = menu.rootView.findViewById(R.id.menu_container);
        assertEquals(2, entries.getChildCount());
        for (int i = 0; i < entries.getChildCount(); i++) {
            assertTrue(AppBackend.scrolledOntoScreen(entries.getChildAt(i)));
        }
    }

    /** The registration date's picker: its title bar (cancel, confirm) and its three wheels, each whole, show on the screen. */
    @Test
    public void theRegistrationDatePickerShowsWhole() {
        AddCarActivity page = addPage();
        page.registerDateLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = page.datePicker.rootView;
        assertTrue(AppBackend.scrolledOntoScreen(picker.findViewById(R.id.title_bar)));
        for (int id : new int[] {R.id.day_picker, R.id.month_picker, R.id.year_picker}) {
            assertTrue(AppBackend.onScreen(picker.findViewById(id)));
            assertEquals(picker.findViewById(R.id.day_picker).getHeight(), picker.findViewById(id).getHeight());
        }
    }

    @Test
    public void theMileageStaysANumberFrom0To100WithAtMostTwoDecimals() {
        AddCarActivity page = addPage();
        page.mileEditText.setText("15");
        page.mileEditText.append("0");
        assertEquals("15", page.mileEditText.getText().toString());
        assertEquals("请输入0~100的数字", toast());
        page.mileEditText.setText("100.5");
        assertEquals("100", page.mileEditText.getText().toString());

        page.mileEditText.setText("12.34");
        page.mileEditText.append("5");
        assertEquals("12.34", page.mileEditText.getText().toString());
        assertEquals("最多只能输入两位小数", toast());
        page.mileEditText.setText("1.5");
        page.mileEditText.append(".");
        assertEquals("1.5", page.mileEditText.getText().toString());
    }

    /** Typed on the mileage's own pad: a key the field refuses leaves the cursor at the number's end, so the next keys go on after it. */
    @Test
    public void theMileagePadTypesOnAfterARefusedKey() {
        AddCarActivity page = addPage();
        page.mileEditText.performClick();
        for (String key : new String[] {"1", "2", ".", "3", "4", "5", "6", "⌫", ".", ".", "7"}) {
            AppBackend.withText(page.dialogHelper.keyboard9View, key).performClick();
        }
        assertEquals("12.37", page.mileEditText.getText().toString());
        for (String key : new String[] {"⌫", "⌫", "⌫", "⌫", "⌫", "1", "0", "0", ".", "5", "⌫", ".", "5"}) {
            AppBackend.withText(page.dialogHelper.keyboard9View, key).performClick();
        }
        assertEquals("10.5", page.mileEditText.getText().toString());
    }

    /** The mileage's pad, the first keyboard the page shows, lifts the page over it; closed by back, the page comes down again. */
    @Test
    public void theMileagePadClosedByBackLetsThePageDownAgain() {
        AddCarActivity page = addPage();
        page.mileEditText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View decor = page.getWindow().getDecorView();
        assertTrue("the pad did not lift the page", decor.getScrollY() > 0);
        page.dialogHelper.popupWindow.dismiss(); // what the back key does to a popup
        assertEquals(0, decor.getScrollY());
    }

    /** On a car's edit page a licence read with another plate, its fields taken at the question, leaves its picture for the car's save. */
    @Test
    public void aLicenceOfAnotherPlateTakenOnTheEditPageLeavesItsPictureForTheSave() throws Exception {
        String plate = added("H12345");
        ActivityController<AddCarActivity> editing = editing(plate);
        AddCarActivity page = editing.get();
        await("the car loaded", () -> plate.equals(page.carAddressText.getText() + page.plateNoEditText.getText().toString()));
        CarInfoItem read = new CarInfoItem();
        read.plateNo = "京H54321";
        read.ocrFilename = "licence-h.jpg";
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.garmetro.garvilix.eventbus.EventMsgDrivingLicenseIdentResult(read));
        editing.pause().resume();
        dialog(page, "remove").findViewById(R.id.btn_positive).performClick();
        assertEquals("licence-h.jpg", CarInfoCache.getInstance().getCarImage(plate));
    }
}
