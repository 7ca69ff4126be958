package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import app.download.core.ApkFileProvider;
import app.download.core.DownloadCallback;
import app.download.core.DownloadRequest;
import app.download.model.DownloadInfo;
import app.upgrade.download.engine.DownloadController;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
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
 * The app's downloader (the upgrade package's download engine as DownloaderFactory makes it)
 * against a package server on this machine: a new download asks for the length and fetches the
 * range into the file; a download the store has a record of resumes from its saved progress.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderFactoryTest {
    static final byte[] PACKAGE = new byte[5000];
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;
    String url;
    Application app;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < PACKAGE.length; i++) PACKAGE[i] = (byte) (i * 31);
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
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Downloads through the app's downloader and waits for the engine's answer on the main looper. */
    Object download(String name) throws Exception {
        Object[] answer = new Object[1];
        DownloadController downloader = new DownloaderFactory(app).create();
        downloader.download(new DownloadRequest.DownloadRequestBuilder().setUrl(url).setFileName(name)
                .setCallback(new DownloadCallback() {
                    public void onSuccess(File file) { answer[0] = file; }
                    public void onProgress(int progress) { }
                    public void onFailure(Throwable throwable, int errorCode) { answer[0] = errorCode; }
                    public void onCancel() { answer[0] = "cancelled"; }
                }).build());
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        downloader.release();
        return answer[0];
    }

    @Test
    public void newDownloadFetchesTheWholePackage() throws Exception {
        Object answer = download("fresh");
        assertTrue("downloaded: " + answer, answer instanceof File);
        assertArrayEquals(PACKAGE, Files.readAllBytes(((File) answer).toPath()));
        assertEquals(Arrays.asList("HEAD null", "GET bytes=0-4999"), requests);
        assertTrue(new GreenDaoRecordStore(app).get(url).isEmpty());
    }

    @Test
    public void savedProgressResumesWhereItStopped() throws Exception {
        File partial = ApkFileProvider.getInstance().createDownloadFile("resumed");
        Files.write(partial.toPath(), Arrays.copyOf(PACKAGE, 2000));
        GreenDaoRecordStore store = new GreenDaoRecordStore(app);
        DownloadInfo saved = DownloadInfo.create(url, 0, 4999, 0, 5000);
        store.save(saved);
        assertNotNull(saved.rowId);
        // a later save of the segment updates its row in place
        saved.progress = 2000;
        store.save(saved);
        assertEquals(1, store.get(url).size());

        Object answer = download("resumed");
        assertTrue("downloaded: " + answer, answer instanceof File);
        assertArrayEquals(PACKAGE, Files.readAllBytes(((File) answer).toPath()));
        // no length asked again; the range starts one byte before the saved progress
        assertEquals(Arrays.asList("GET bytes=1999-4999"), requests);
        assertTrue("the finished segment leaves the store", store.get(url).isEmpty());
    }
}
