package app.gateway.params;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garmetro.garvilix.app.allservice.StableEntry;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.allservice.search.StableEntryDataSource;
import app.global.AppConstants;
import backend.StandInServer;

/** The all-services categories load with AmConfig's common params, channel id included. */
@RunWith(RobolectricTestRunner.class)
public class AmConfigCommonParamsTest {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startBackend() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        new CFGlobalApplicationInitDelegate().onCreate(RuntimeEnvironment.getApplication(), null);
        out = System.out;
        System.setOut(new PrintStream(log, true));
    }

    @After
    public void stopBackend() {
        System.setOut(out);
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void categoriesRequestCarriesTheCommonParams() throws Exception {
        AtomicReference<List<StableEntry>> entries = new AtomicReference<>();
        Thread worker = new Thread(() -> entries.set(new StableEntryDataSource().getItems(null)));
        worker.start();
        worker.join(15000);

        assertNotNull("no categories came back", entries.get());
        assertFalse(entries.get().isEmpty());
        String sent = log.toString();
        assertTrue(sent, sent.contains("/chefu/home/all"));
        assertTrue(sent, sent.contains("os=Android"));
        assertTrue(sent, sent.contains("cfChannelId="
                + AppConstants.getChannel(RuntimeEnvironment.getApplication())));
    }
}
