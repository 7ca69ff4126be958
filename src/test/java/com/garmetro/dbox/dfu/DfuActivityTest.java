package com.garmetro.dbox.dfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garmetro.dbox.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The driving box's firmware update: the package is fetched and handed to the update service. */
@RunWith(RobolectricTestRunner.class)
public class DfuActivityTest {

    static final byte[] FIRMWARE = "PK-firmware".getBytes();
    HttpServer server;
    String url;

    @Before
    public void serveFirmware() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dbox_firmware.zip", exchange -> {
            exchange.sendResponseHeaders(200, FIRMWARE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(FIRMWARE);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dbox_firmware.zip";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private DfuActivity open(boolean bluetoothOn) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DfuActivity.class)
                .putExtra(DfuActivity.PARAM_DOWNLOAD_URL, url)
                .putExtra(DfuActivity.PARAM_DEVICE_NAME, "DBOX-1")
                .putExtra(DfuActivity.PARAM_DEVICE_MAC_ADDRESS, "D0:B0:00:00:00:01");
        ActivityController<DfuActivity> controller = Robolectric.buildActivity(DfuActivity.class, intent).setup();
        return controller.get();
    }

    private Intent startAndWaitForService(DfuActivity activity) throws InterruptedException {
        activity.findViewById(R.id.btn_boom).performClick();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            if (started != null || activity.findViewById(R.id.btn_boom).getVisibility() == View.VISIBLE) {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void downloadedPackageGoesToTheUpdateServiceForTheBox() throws Exception {
        DfuActivity activity = open(true);

        Intent service = startAndWaitForService(activity);

        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals("D0:B0:00:00:00:01", service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
        File firmware = new File(activity.mFilePath);
        assertEquals(FIRMWARE.length, firmware.length());
    }

    @Test
    public void withBluetoothOffNothingIsSentAndTheButtonComesBack() throws Exception {
        DfuActivity activity = open(false);

        assertNull(startAndWaitForService(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_boom).getVisibility());
        assertTrue(new File(activity.mFilePath).exists());
    }

    @Test
    public void withoutTheBoxToUpdateTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DfuActivity.class)
                .putExtra(DfuActivity.PARAM_DOWNLOAD_URL, url);
        DfuActivity activity = Robolectric.buildActivity(DfuActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
