/*
 * Writes each test's script into a page file, shows it through MFEPage and judges the request by
 * what the shared callbacks log under the MFELogger tag and by the tracked events. Each callback
 * logs exactly one line, so the number of lines and how the first one starts tell which callback
 * ran.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import static com.valrelin.bridge.hummer.regist.clazz.MFEPage.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmetro.garvilix.AppBackend;
import android.os.Looper;


import com.didichuxing.omega.sdk.Omega;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A Hummer page's request through MFENetwork: an unreachable host answers the failure callback, a bad request is tracked. */
@RunWith(RobolectricTestRunner.class)
public class MFENetworkTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The logger setup call goes ahead of the test's script, so it has run before any request is
     * made.
     */
    private void openPage(String script) throws IOException {
        File page = AppBackend.hummerPage(folder, "MFELogger.setLogType(2);\n" + script);
        MFEPage.show(page);
    }


    /**
     * Waits until at least one logger line exists, then takes a fresh snapshot of all of them.
     */
    private static List<String> awaitLogs() throws InterruptedException {
        AppBackend.await("the page's log", () -> !logs().isEmpty());
        return logs();
    }

    /**
     * Closes the request call with two callbacks: success logs an 'ok' event holding the response,
     * failure logs a 'failed' event holding the error.
     */
    private static final String CALLBACKS = ", function (r) { MFELogger.infoEvent('ok', {r: r}); }"
            + ", function (e) { MFELogger.infoEvent('failed', {e: e}); });\n";

    @Test
    public void unreachableHostAnswersTheFailureCallback() throws Exception {
        System.clearProperty("garvilix.backend");
        openPage("MFENetwork.postJson({baseURL: 'http://127.0.0.1:1', path: '/chefu/car/basicinfo', body: {a: 1}}" + CALLBACKS);

        List<String> lines = awaitLogs();
        // Exactly one line means the failure callback ran and the success callback did not.
        assertEquals(lines.toString(), 1, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("failed ") && lines.get(0).contains("errno"));
    }

    @Test
    public void badRequestIsTrackedAndNothingIsSent() throws Exception {
        // The path is a number here, which makes the request a bad one.
        openPage("MFENetwork.post({baseURL: 'http://127.0.0.1:1', path: 42}" + CALLBACKS);

        assertTrue(Omega.events().toString(), Omega.events().toString().contains("MFE_HUMMER_EVENT_ERROR"));
        // Sleeping and then draining the main looper gives any callback time to log, so the empty
        // check below means that nothing answered.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs().toString(), logs().isEmpty());
    }
}
