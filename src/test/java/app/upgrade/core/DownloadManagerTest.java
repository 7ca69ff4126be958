package app.upgrade.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import app.download.core.ApkFileProvider;
import app.download.model.DownloadInfo;
import app.upgrade.model.UpdateEntity;
import app.upgrade.model.UpgradeInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import upgrade.download.db.GreenDaoRecordStore;

/**
 * The upgrade's download as the dialog's upgrade button starts it (DownloadManager.startDownload:
 * the app's downloader, then the package handed to its checksum check)
 * against a package server on this machine (the backend stand-in keeps no package): a new download
 * asks for the length and fetches the range into the file; a download the store has a record of
 * resumes from its saved progress.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    static final byte[] PACKAGE = new byte[5000];
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;
    String url;
    String md5;
    Application app;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < PACKAGE.length; i++) PACKAGE[i] = (byte) (i * 31);
        md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(PACKAGE)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg.apk", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            requests.add(ex.getRequestMethod() + " " + range);
            if ("HEAD".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-length", String.valueOf(PACKAGE.length));
                ex.sendResponseHeaders(200, -1);
                ex.close();
                return;
            }
            int from = 0, to = PACKAGE.length - 1;
            if (range != null) {
                String[] fromTo = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(fromTo[0]);
                to = Integer.parseInt(fromTo[1]);
            }
            ex.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(PACKAGE, from, to - from + 1);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pkg.apk";
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 20, 1 << 20);
        ApkFileProvider.getInstance().init(app);
        DownloadManager.instance = null;
    }

    @After
    public void tearDown() {
        DownloadManager.getInstance().release();
        server.stop(0);
    }

    /** Downloads the package through the upgrade's download manager and waits on the main looper
     * until it was checked (or the download failed); answers what the manager reported. */
    List<String> download() throws Exception {
        UpgradeInfo info = new UpgradeInfo();
        info.apkUrl = url;
        info.md5 = md5;
        info.packageSize = PACKAGE.length;
        List<String> heard = new CopyOnWriteArrayList<>();
        boolean[] done = {false};
        DownloadManager.getInstance().startDownload(app, UpdateEntity.fromUpgradeInfo(info), new UpgradeCallback() {
            public void onRequestSuccess(boolean isAuto, UpgradeInfo updateInfo) { }
            public void onRequestFailed(int errorCode) { }
            public void onDownloadStart() { heard.add("start"); }
            public void onDownloadProgress(int percent) { }
            public void onDownloadSuccess() { heard.add("downloaded"); }
            public void onDownloadFailed(int errorCode, String errorReason) { heard.add("failed " + errorCode); done[0] = true; }
            public void onPatchStart() { heard.add("checking"); }
            public void onPatchSuccess(File apkFile) { done[0] = true; }
            public void onPatchFailed(int errorCode) { done[0] = true; }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return heard;
    }

    /** The package as the download left it for the check. */
    byte[] downloaded() throws Exception {
        File file = ApkFileProvider.getInstance().getApkFile(md5);
        assertNotNull("no package", file);
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void newDownloadFetchesTheWholePackage() throws Exception {
        assertEquals(Arrays.asList("start", "downloaded", "checking"), download());
        assertArrayEquals(PACKAGE, downloaded());
        assertEquals(Arrays.asList("HEAD null", "GET bytes=0-4999"), requests);
        assertTrue(new GreenDaoRecordStore(app).get(url).isEmpty());
    }

    @Test
    public void savedProgressResumesWhereItStopped() throws Exception {
        File partial = ApkFileProvider.getInstance().createDownloadFile(md5);
        Files.write(partial.toPath(), Arrays.copyOf(PACKAGE, 2000));
        GreenDaoRecordStore store = new GreenDaoRecordStore(app);
        DownloadInfo saved = DownloadInfo.create(url, 0, 4999, 0, 5000);
        store.save(saved);
        assertNotNull(saved.rowId);
        // a later save of the segment updates its row in place
        saved.progress = 2000;
        store.save(saved);
        assertEquals(1, store.get(url).size());

        assertEquals(Arrays.asList("start", "downloaded", "checking"), download());
        assertArrayEquals(PACKAGE, downloaded());
        // no length asked again; the range starts one byte before the saved progress
        assertEquals(Arrays.asList("GET bytes=1999-4999"), requests);
        assertTrue("the finished segment leaves the store", store.get(url).isEmpty());
    }
}
