/*
 * Opens the car's other-info page through its route, picks a vehicle type and an accident in its
 * two popups, taps save, then reads the insurance info back from CachedCarInfoRepository for the
 * same plate. The write and the read-back both go through the backend that startBackend starts and
 * stopBackend stops around the test.
 */
package com.didichuxing.didiam.bizcarcenter;

import static com.garmetro.garvilix.AppBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.R;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.addcar.CachedCarInfoRepository;
import app.callback.SimpleCallback;
import sdk.router.api.Router;

/** The car's other info, opened by its route: a vehicle type and an accident picked and saved (its save button on the screen) reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class AddCarOtherInfoTest {

    @Before
    public void startBackend() throws Exception {
        AppBackend.start();
    }

    @After
    public void stopBackend() {
        AppBackend.stop();
    }

    @Test
    public void aPickedVehicleTypeAndAccidentAreSavedForThePlate() throws Exception {
        // Under Robolectric the route's start is only recorded, so the next line takes the
        // recorded intent and builds the activity from it.
        assertTrue(Router.open(RuntimeEnvironment.getApplication(),
                Router.build("/priteren/add_car_other_info?plate_no=京A54321")));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the clicks.
        AddCarOtherInfoActivity page = Robolectric.buildActivity(AddCarOtherInfoActivity.class, intent).setup().get();

        page.findViewById(R.id.car_type_layout).performClick();
        // Runs what the row's click posted to the main looper, so the popup is up before it is
        // picked.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the first entry, and the next line reads its label back. The test expects
        // index 0 saved as vehicleType 1 and accident index 1 saved as accident 1.
        AddCarFlowTest.pick(AddCarOtherInfoActivity.getCarTypePopup(page), 0);
        assertEquals("营运客车", page.carTypeText.getText().toString());
        page.findViewById(R.id.accident_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddCarFlowTest.pick(AddCarOtherInfoActivity.getAccidentPopup(page), 1);

        // The save button below the page's rows comes whole onto the phone's screen.
        assertTrue(AppBackend.scrolledOntoScreen(page.findViewById(R.id.done)));
        assertEquals(page.findViewById(R.id.register_date_layout).getHeight(), page.findViewById(R.id.done).getHeight());
        page.findViewById(R.id.done).performClick();
        // Saving ends by finishing the page, so isFinishing turning true marks the save as done.
        await("saved", page::isFinishing);

        // Only the plate is filled in, the same plate the route passed.
        CarInfoItem car = new CarInfoItem();
        car.plateNo = "京A54321";
        // The callback may come on another thread, so the value goes through an AtomicReference
        // that await then polls.
        AtomicReference<CarInsuranceInfo> kept = new AtomicReference<>();
        CachedCarInfoRepository.getInstance().updateInsuranceInfo(new SimpleCallback<CarInsuranceInfo>() {
            @Override
            public void onData(CarInsuranceInfo data) {
                kept.set(data);
            }
        }, car);
        await("the insurance info", () -> kept.get() != null);
        assertEquals(1, kept.get().vehicleType);
        assertEquals(1, kept.get().accident);
    }
}
