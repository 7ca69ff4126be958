package com.didichuxing.didiam.bizcarcenter;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.didichuxing.didiam.bizcarcenter.brand.Brand;
import com.didichuxing.didiam.bizcarcenter.brand.BrandActivity;
import com.didichuxing.didiam.bizcarcenter.brand.CarModel;
import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.addcar.CarInfoRepository2;
import app.card.listener.PriteRenClickListener;
import app.callback.SimpleCallback;
import sdk.router.api.Router;

/** Adding a car: a brand from the picker, a plate, saved at the backend; the garage lists it. */
@RunWith(RobolectricTestRunner.class)
public class AddCarFlowTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        AppBackend.stop();
    }

    /** The add page with a brand picked through its brand row (the picker's answer) and a plate typed. */
    AddCarActivity pageWith(String plate) {
        AddCarActivity page = Robolectric.buildActivity(AddCarActivity.class, new Intent()).setup().get();
        page.findViewById(R.id.brand_layout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the brand row opens nothing", next);
        assertEquals(BrandActivity.class.getName(), next.getComponent().getClassName());
        BrandActivity picker = Robolectric.buildActivity(BrandActivity.class, next).create().get();

        CarInfo info = new CarInfo();
        info.brand = new Brand();
        info.brand.brandId = "2";
        info.brand.brandName = "宝马";
        info.serialName = "X3";
        info.model = new CarModel();
        info.model.serialId = "202";
        info.model.styleId = "20201";
        info.model.modelName = "2023款 X3 1.5T 舒适型";
        picker.brandFragment.carSelectListener.onCarSelected(info);
        shadowOf(Looper.getMainLooper()).idle();

        page.plateNoEditText.setText(plate);
        return page;
    }

    static CarBasicInfo garage() throws InterruptedException {
        AtomicReference<CarBasicInfo> cars = new AtomicReference<>();
        CarInfoRepository2.getInstance().queryBasicInfo(new SimpleCallback<CarBasicInfo>() {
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

        // the car centre, opened by its route, has a tab with the car's plate
        assertTrue(Router.open(RuntimeEnvironment.getApplication(),
                Router.build("/priteren/car_center?plate_no=" + car.plateNo)));
        Intent centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PriteRenActivity garagePage = Robolectric.buildActivity(PriteRenActivity.class, centre).setup().get();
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
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals(null, find(garage(), page.carAddressText.getText() + "B123"));
    }

    @Test
    public void aCarTappedOnTheHomeCardOpensTheCarCentreAtItsPlate() throws Exception {
        CarInfoItem car = new CarInfoItem();
        car.plateNo = "京A88888";
        new PriteRenClickListener(null, car).onClick(null);
        Intent centre = null;
        for (int i = 0; i < 500 && centre == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("the car card opens nothing", centre);
        assertEquals(PriteRenActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals("京A88888", centre.getStringExtra("plate_no"));
    }
}
