/*
 * Adjusts UploadManager's backoff and the stored two-part sequence after each upload. A failure
 * raises backoff, bumps the second sequence number and requeues the records. A success bumps the
 * first number, eases backoff after every second consecutive success and posts the next upload.
 */
package app.trace.vdr;

import java.util.ArrayList;

/**
 * 上传结果回调实现
 */
public class UploadCallbackImpl implements UploadManager.UploadListener {
    public final UploadManager owner;

    public UploadCallbackImpl(UploadManager sender) {
        this.owner = sender;
    }

    @Override
    public void onFailure(String errorMsg, ArrayList<TraceDatabase.TraceRecord> records) {
        UploadManager.setSuccessCount(this.owner, 0);
        // A failure raises the level by one, capped at 4: 3 becomes 4, and 4 stays 4.
        int backoffLevel = UploadManager.getBackoffLevel(this.owner) + 1 <= 4
                ? UploadManager.getBackoffLevel(this.owner) + 1 : 4;
        UploadManager.setBackoffLevel(this.owner, backoffLevel);
        // The sequence must be two longs joined by '-', or parsing throws; a failure turns "7-2"
        // into "7-3".
        String[] sequenceParts = SequenceTracker.getInstance(UploadManager.getContext(this.owner))
                .getSequence().split("-");
        long nextSequence = Long.parseLong(sequenceParts[1]) + 1;
        SequenceTracker.getInstance(UploadManager.getContext(this.owner))
                .setSequence(Long.parseLong(sequenceParts[0]), nextSequence);

        // With no handler nothing is posted, so the records are not requeued from here.
        if (UploadManager.getHandler(this.owner) != null) {
            // 上传失败后重新入库
            UploadManager.getHandler(this.owner).post(new PostUploadTask(this, records));
        }
    }

    @Override
    public void onSuccess() {
        UploadManager.setSuccessCount(this.owner, UploadManager.getSuccessCount(this.owner) + 1);
        // Backoff drops by one, never below 0, on every second consecutive success: level 2 with
        // two successes becomes 1.
        if (UploadManager.getSuccessCount(this.owner) >= 2) {
            UploadManager.setSuccessCount(this.owner, 0);
            int newBackoffLevel = UploadManager.getBackoffLevel(this.owner) - 1 >= 0
                    ? UploadManager.getBackoffLevel(this.owner) - 1 : 0;
            UploadManager.setBackoffLevel(this.owner, newBackoffLevel);
        }

        String[] sequenceParts = SequenceTracker.getInstance(UploadManager.getContext(this.owner))
                .getSequence().split("-");
        // A success turns "7-2" into "8-2".
        long nextStart = Long.parseLong(sequenceParts[0]) + 1;
        SequenceTracker.getInstance(UploadManager.getContext(this.owner))
                .setSequence(nextStart, Long.parseLong(sequenceParts[1]));

        if (UploadManager.getHandler(this.owner) != null) {
            UploadManager.getHandler(this.owner).post(UploadManager.getNextUploadTask(this.owner));
        }
    }
}
