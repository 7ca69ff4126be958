package upgrade.download.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.download.model.DownloadInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The download engine's resume records (DownloaderFactory's store): a segment saved once is
 * inserted and keeps its row, a later save updates that row, a second store on the same database
 * (the next run) reads them back by url, and delete removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoRecordStoreTest {

    @Test
    public void segmentsSurviveTheStoreAndUpdateInPlace() {
        GreenDaoRecordStore store = new GreenDaoRecordStore(RuntimeEnvironment.getApplication());
        DownloadInfo first = DownloadInfo.create("http://127.0.0.1/app.apk", 0, 499, 0, 1000);
        DownloadInfo second = DownloadInfo.create("http://127.0.0.1/app.apk", 500, 999, 1, 1000);
        store.save(first);
        store.save(second);
        assertNotNull(first.rowId);
        first.progress = 300;
        store.save(first);

        GreenDaoRecordStore nextRun = new GreenDaoRecordStore(RuntimeEnvironment.getApplication());
        List<DownloadInfo> saved = nextRun.get("http://127.0.0.1/app.apk");
        assertEquals(2, saved.size());
        DownloadInfo back = saved.get(0).threadId == 0 ? saved.get(0) : saved.get(1);
        assertEquals(300, back.progress);
        assertEquals(first.rowId, back.rowId);
        assertEquals(1000, back.fileSize);
        assertTrue(nextRun.get("http://127.0.0.1/other.apk").isEmpty());

        nextRun.delete(back);
        assertEquals(1, nextRun.get("http://127.0.0.1/app.apk").size());
    }
}
