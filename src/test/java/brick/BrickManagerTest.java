/*
 * Checks that starting the brick manager posts a trace left in the cache directory by an earlier
 * run. The test points the backend property at a local server, writes a JSON trace under the file
 * name the manager reads, and calls init. It then checks that the file is gone and waits until the
 * server's trace route has received exactly that text.
 */
package brick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import backend.GreatWallRoutes;
import backend.StandInServer;

/** The brick manager's start (the Thanos delegate's first step): a scene trace left from before goes to the gateway. */
@RunWith(RobolectricTestRunner.class)
public class BrickManagerTest {

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keeps later tests from sending to this
        // server's address.
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void traceLeftFromAnEarlierRunIsPostedAtTheStart() throws Exception {
        // The address returned by start becomes the backend the app posts to.
        System.setProperty("garvilix.backend", StandInServer.start(0));
        Application app = RuntimeEnvironment.getApplication();
        File saved = new File(app.getCacheDir(), "great_wall_trace.data");
        String trace = "[{\"compId\":\"face\",\"event\":\"finish\"}]";
        Files.write(saved.toPath(), trace.getBytes(StandardCharsets.UTF_8));

        new BrickManager().init(app);

        // The file is already gone when init returns, while the post may still be in flight, hence
        // the wait below.
        assertFalse(saved.exists());
        com.garmetro.garvilix.AppBackend.await("the trace's post", () -> !GreatWallRoutes.traces().isEmpty());
        assertEquals(Collections.singletonList(trace), GreatWallRoutes.traces());
    }
}
