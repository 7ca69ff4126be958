package com.garmetro.dbox.wrapper;

import com.garmetro.garvilix.AppBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;

import com.garmetro.dbox.DboxHandler;
import com.garmetro.dbox.blemanager.DboxBleManager;
import com.garmetro.dbox.entitys.DboxConfig;
import com.garmetro.garvilix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The driving box's dialog: its Bluetooth panel connects to the box and closes once it answers. */
@RunWith(RobolectricTestRunner.class)
public class DBoxDialogTest {

    @After
    public void release() {
        DboxHandler.end();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // the app keeps the box's link in a static flag past the SDK's release: the next test starts unlinked
        AppBackend.unlinkBox();
    }

    /** The box started with Bluetooth off: the first connection fails and the Bluetooth panel shows. */
    DBoxDialog bluetoothPanel() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DboxHandler.start(activity, new DboxConfig.Builder().setDeviceName("DBOX-T").setPhone("13800000000").build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Bluetooth off", -1, DboxHandler.getBleConnectState());
        DBoxDialog dialog = new DBoxDialog(activity);
        dialog.showDialog(true, DboxHandler.getBleConnectState());
        return dialog;
    }

    @Test
    public void theBluetoothPanelConnectsToTheBoxAndCloses() {
        AppBackend.unlinkBox(); // a connect an earlier screen left in flight
        DBoxDialog dialog = bluetoothPanel();
        assertEquals(View.VISIBLE, dialog.mAuthorityBluetooth.getVisibility());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        dialog.findViewById(R.id.tv_goto_auth).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(DboxBleManager.getBleConnected());
        assertFalse(dialog.isShowing());
        assertEquals(dialog.getContext().getString(R.string.text_bluetooth_authority_success),
                ShadowToast.getTextOfLatestToast());
    }
}
