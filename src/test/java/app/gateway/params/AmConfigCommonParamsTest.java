package app.gateway.params;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garmetro.garvilix.AppBackend;
import com.garmetro.garvilix.app.allservice.StableEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.allservice.search.StableEntryDataSource;
import app.global.AppConstants;

/** The all-services categories load with AmConfig's common params, channel id included. */
@RunWith(RobolectricTestRunner.class)
public class AmConfigCommonParamsTest {

    @Rule
    public final AppBackend.Printed log = new AppBackend.Printed(true);

    @Test
    public void categoriesRequestCarriesTheCommonParams() throws Exception {
        AtomicReference<List<StableEntry>> entries = new AtomicReference<>();
        Thread worker = new Thread(() -> entries.set(new StableEntryDataSource().getItems(null)));
        worker.start();
        worker.join(15000);

        assertNotNull("no categories came back", entries.get());
        assertFalse(entries.get().isEmpty());
        String sent = log.text();
        assertTrue(sent, sent.contains("/chefu/home/all"));
        assertTrue(sent, sent.contains("os=Android"));
        assertTrue(sent, sent.contains("cfChannelId="
                + AppConstants.getChannel(RuntimeEnvironment.getApplication())));
    }
}
