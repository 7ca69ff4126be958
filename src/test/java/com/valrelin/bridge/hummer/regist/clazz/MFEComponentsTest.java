/*
 * Writes a small script into a Hummer page file in a temporary folder, shows it with MFEPage, and
 * checks what the script's calls to the MFE components left behind. Storage and toggle results are
 * read back through the logger, whose captured lines are returned by logs(). Tracker calls are
 * checked in Omega's recorded events, and trace calls in the Raven request pool.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import static com.valrelin.bridge.hummer.regist.clazz.MFEPage.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.garmetro.garvilix.AppBackend;
import com.didi.raven.RavenSdk;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import apollo.core.Apollo;
import apollo.core.DefaultToggleStore;

/** A Hummer page calls the MFE components (storage, logger, tracker) and they do their work. */
@RunWith(RobolectricTestRunner.class)
public class MFEComponentsTest {

    /**
     * A fresh folder for each test, so each page file starts new.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void openPage(String script) throws IOException {
        File page = AppBackend.hummerPage(folder, script);
        MFEPage.show(page);
    }


    @Test
    public void pageStoresDataAndReadsItBack() throws IOException {
        // The log type is set first so that the infoEvent calls that follow are captured and
        // readable through logs().
        openPage("MFELogger.setLogType(2);\n"
                + "MFEStorage.setData('car', {plate: 'A123'});\n"
                + "MFELogger.infoEvent('stored', {data: MFEStorage.getData('car')});\n"
                + "MFEStorage.remove('car');\n"
                + "MFELogger.infoEvent('removed', {left: MFEStorage.exist('car')});\n");

        // getData returns the stored object as a JSON string, hence the escaped inner quotes;
        // after remove, exist gives false.
        assertEquals("[stored {\"data\":\"{\\\"plate\\\":\\\"A123\\\"}\"}, removed {\"left\":false}]", logs().toString());
    }

    @Test
    public void pageEventReachesTheTracker() throws IOException {
        openPage("MFETracker.trackEvent('cf_page_sw', 'opened', {page: 'car'});");

        boolean tracked = false;
        // A prefix match, since other events may sit in the list alongside the page's own.
        for (String line : Omega.events()) {
            tracked |= line.startsWith("cf_page_sw {name=opened, page=car}");
        }
        assertTrue(Omega.events().toString(), tracked);
    }

    @Test
    public void pageReadsATogglesStateAndParams() throws IOException {
        // Apollo is initialised before its provider is loaded with one allowed toggle carrying a
        // tab parameter.
        Apollo.init(RuntimeEnvironment.getApplication());
        ((DefaultToggleStore) Apollo.provider).load(
                "{\"toggles\":[{\"name\":\"mfe_car\",\"allow\":true,\"params\":{\"tab\":\"wash\"}}]}");
        openPage("MFELogger.setLogType(2);\n"
                + "MFELogger.infoEvent('toggle', {on: MFEApollo.isAllow('mfe_car'), off: MFEApollo.isAllow('mfe_none'),"
                + " tab: String(MFEApollo.getApolloParams('mfe_car').opt('tab'))});\n");

        // A toggle the store does not hold reads as false, while the known one gives true along
        // with its parameter.
        assertEquals("[toggle {\"on\":true,\"off\":false,\"tab\":\"wash\"}]", logs().toString());
    }

    @Test
    public void pageTraceReachesTheRequestPool() throws IOException {
        // Emptied first so that only this page's entries are counted.
        RavenSdk.getInstance().clearPool();
        openPage("MFERayTracker.trackEvent('ray_home', 'car', {step: 'open'});");

        String pool = RavenSdk.getInstance().pool().toString(); // the container reports its page's steps too
        // A split with limit -1 gives one more piece than the number of matches, so 2 pieces means
        // exactly one ray_home entry among the container's other steps.
        assertEquals(pool, 2, pool.split("ray_home event car \\{step=open\\}", -1).length);
    }
}
