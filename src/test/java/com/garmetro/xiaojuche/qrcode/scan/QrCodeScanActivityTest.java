package com.garmetro.xiaojuche.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.zxing.scan.BaseQrCodeScanActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.StandInServer;

/**
 * The scanner opened by its route: a scanned app link goes straight back to the caller, a web
 * address is checked by the server first, and what the server refuses shows the scan-failed
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanActivityTest {

    String posted;

    @Subscribe
    public void onResult(EventMsgQRCodeScanResultContainer container) {
        posted = container.theResult;
    }

    @Before
    public void setUp() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("camera.picture");
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void anAppLinkGoesBackToTheCaller() throws Exception {
        QrCodeScanActivity screen = scan("xjcf://priteren/add?from=scan");
        assertEquals("xjcf://priteren/add?from=scan", posted);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWebAddressIsCheckedByTheServerThenGoesBack() throws Exception {
        QrCodeScanActivity screen = scan("https://shop.test/item?id=7");
        assertEquals("https://shop.test/item?id=7", posted);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWebAddressTheServerRefusesShowsTheFailDialog() throws Exception {
        QrCodeScanActivity screen = scan("http:///no-host");
        assertNull(posted);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("showScanFailDialog"));
    }

    private QrCodeScanActivity scan(String text) throws Exception {
        System.setProperty("camera.picture", BaseQrCodeScanActivityTest.qrPicture(text).getPath());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        sdk.router.api.Router.build("/qrscanner/entrance").start(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(QrCodeScanActivity.class.getName(), opened.getComponent().getClassName());
        QrCodeScanActivity screen = Robolectric.buildActivity(QrCodeScanActivity.class, opened).setup().get();
        for (int i = 0; i < 150 && posted == null && !screen.isFinishing()
                && screen.getSupportFragmentManager().findFragmentByTag("showScanFailDialog") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }
}
