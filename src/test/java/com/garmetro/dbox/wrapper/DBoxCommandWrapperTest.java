package com.garmetro.dbox.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.entitys.DboxConfig;
import com.garmetro.dbox.utils.StaticUtils;
import com.garmetro.garvilix.AppBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import d.d.d.f.DboxStandIn;

/** A car command through the box's command wrapper that the box refuses as out of sequence (frames lost on the way, which no tap makes); a command with the box out of reach is CarUseTest's, through the tab's control button. */
@RunWith(RobolectricTestRunner.class)
public class DBoxCommandWrapperTest {
    Activity activity;
    final List<Integer> told = new ArrayList<>();

    @Rule
    public final ExternalResource backend = AppBackend.standIn();

    @Before
    public void startBox() throws Exception {
        AppBackend.unlinkBox(); // a connect an earlier screen left in flight
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the box beside the phone (DBOX-T unless an earlier test named it); what commands of an
        // earlier test set is gone
        DboxStandIn.get("DBOX-T").state.clear();
    }

    @After
    public void release() {
        DboxHandler.end();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // the app keeps the box's link in a static flag past the SDK's release: the next test starts unlinked
        AppBackend.unlinkBox();
        StaticUtils.setConfig(null);
    }

    /** The app starts looking for its box, the one named, with the phone's Bluetooth on. */
    void startLookingFor(String box) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DboxHandler.start(activity, new DboxConfig.Builder().setDeviceName(box)
                .setPhone("13800000000").setTicket("ticket-of-13800000000").build());
    }

    void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    @Test
    public void aCommandTheBoxRefusesAsOutOfSequenceShowsTheFailureAndTheSessionIsSetUpAgain() throws Exception {
        startLookingFor(DboxStandIn.get(null).name);
        idle(10);
        assertTrue("the box's session is not set up", DboxHandler.isConnectedAndControlMode());
        StaticUtils.sSequence += 5; // the app's count ran ahead of the box's: frames lost on the way

        DBoxCommandWrapper wrapper = new DBoxCommandWrapper(activity);
        wrapper.command(true, "LVIN0000000000042", "开锁", 3, 1, -1, -1, 0, (code, msg) -> told.add(code));
        idle(3);
        assertEquals("[3]", told.toString());
        assertTrue(wrapper.mDBoxDialog.isShowing());
        assertEquals(null, DboxStandIn.get(null).state.get(3));

        // the refusal set the session up again: the next command is run
        wrapper.command(true, "LVIN0000000000042", "开锁", 3, 1, -1, -1, 0, (code, msg) -> told.add(code));
        idle(3);
        assertEquals("[3, 2]", told.toString());
        assertEquals(Integer.valueOf(1), DboxStandIn.get(null).state.get(3));
    }
}
