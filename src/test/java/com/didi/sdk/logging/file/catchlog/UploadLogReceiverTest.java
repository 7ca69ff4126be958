/*
 * Runs UploadLogReceiver's catch-log pushes against a StandInServer started for each test and
 * reads back what CatchlogRoutes recorded. Each push is a broadcast with a JSON message in
 * EXTRA_IM_MESSAGE, and upload(taskId) then polls the recorded uploads for the matching task id.
 * The single test writes two log lines and asks for the newest line, for today's file and for the
 * file tree. It then sends a tree request whose timestamp is 25 seconds old and expects a timeout
 * event in Omega's list.
 */
package com.didi.sdk.logging.file.catchlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didichuxing.omega.sdk.Omega;
import com.garvilix.cube.log.XJLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.CatchlogRoutes;
import backend.StandInServer;

/**
 * The server's catch-log pushes reach the manifest's receiver: the last lines of the app's logs,
 * a day's log files and the files' tree are uploaded to the backend stand-in, which keeps them;
 * a tree request that is too old is only tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogReceiverTest {
    /**
     * This is the address returned by StandInServer.start, published as the garvilix.backend
     * system property, which tearDown clears.
     */
    String backend;

    @Before
    public void setUp() throws Exception {
        backend = StandInServer.start(0);
        System.setProperty("garvilix.backend", backend);
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keep later tests from reaching this test's
        // server.
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    /**
     * The broadcast reaches the manifest's receiver only when the main looper runs, hence the idle
     * right after sending.
     */
    static void push(String action, String message) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(UploadLogReceiver.EXTRA_IM_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The upload of the task as the backend stand-in keeps it (waits up to 10 s). */
    JsonObject upload(String taskId) throws Exception {
        // Gives the upload up to 10000 ms, rechecking every 50 ms. uploads() is turned into a Gson
        // tree so each entry can be read as a JsonObject and matched by its taskId field.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (JsonElement e : new Gson().toJsonTree(CatchlogRoutes.uploads()).getAsJsonArray()) {
                if (taskId.equals(e.getAsJsonObject().get("taskId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no upload for " + taskId);
    }

    @Test
    public void pushesUploadTheLogsAndTheTree() throws Exception {
        // Writes two lines to the log file with an empty tag. The day upload later expects exactly
        // these two, each ending in a newline.
        XJLog.writeLogFile("", "first line");
        XJLog.writeLogFile("", "second line");

        // Type 1 asks for recent lines, limited here to one.
        push(UploadLogReceiver.ACTION_UPLOAD_LOG, "{\"type\":1,\"taskId\":\"recent\",\"lines\":1}");
        JsonObject recent = upload("recent");
        assertEquals("/catchlog/upload", recent.get("path").getAsString());
        JsonArray lines = recent.getAsJsonArray("lines");
        assertEquals(1, lines.size());
        // the receiver's own line about the push is the newest
        assertTrue(lines.get(0).getAsString().endsWith("receiver push, action = bamai_upload_log"));

        // Formatting with Locale.US keeps the yyyy-MM-dd text in ASCII digits whatever the default
        // locale is. Type 0 then asks for that day's files.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        push(UploadLogReceiver.ACTION_UPLOAD_LOG, "{\"type\":0,\"taskId\":\"day\",\"date\":\"" + today + "\"}");
        JsonObject files = upload("day").getAsJsonObject("files");
        assertEquals("first line\nsecond line\n", files.get("log").getAsString());

        // A current timestamp keeps this tree request fresh, so it is uploaded. The tree's keys
        // are file paths such as logs/log.
        push(UploadLogReceiver.ACTION_GET_TREE, "{\"taskId\":\"tree\",\"timestamp\":" + System.currentTimeMillis() + "}");
        JsonObject tree = upload("tree");
        assertEquals("/catchlog/tree", tree.get("path").getAsString());
        assertTrue(tree.getAsJsonObject("tree").has("logs/log"));

        // Events are counted before the push so that only ones added by it are searched. A
        // timestamp 25000 ms in the past counts as too old and yields the timeout event.
        int before = Omega.events().size();
        push(UploadLogReceiver.ACTION_GET_TREE, "{\"taskId\":\"old\",\"timestamp\":" + (System.currentTimeMillis() - 25000) + "}");
        assertTrue(Omega.events().subList(before, Omega.events().size()).stream()
                .anyMatch(e -> e.startsWith("tone_p_x_catchdata_tree_timeout_sw")));
    }
}
