/*
 * After a failed upload, hands the records back to TraceDatabase for reinsertion, clears the
 * uploading flag and stamps the upload time. insertBatch only posts a task, so the flag is cleared
 * before the rows are actually written.
 */
package app.trace.vdr;

import java.util.ArrayList;

/**
 * 上传失败后的处理任务
 */
public class PostUploadTask implements Runnable {
    public final UploadCallbackImpl owner;
    public final ArrayList records;

    public PostUploadTask(UploadCallbackImpl owner, ArrayList records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public void run() {
        // 上传失败后重新入库
        TraceDatabase.getInstance(UploadManager.getContext(this.owner.owner)).insertBatch(this.records);
        UploadManager.setUploading(this.owner.owner, false);
        SequenceTracker.getInstance(UploadManager.getContext(this.owner.owner)).setLastUploadTime(System.currentTimeMillis());
    }
}
