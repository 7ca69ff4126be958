/*
 * Sits between TraceDatabase and its optional listener, forwarding each event when a listener is
 * set. After a single-row write it first stamps the start time if unset and asks UploadManager to
 * start an upload; batch rows trigger neither.
 */
package app.trace.vdr;

/**
 * 数据库操作回调实现
 */
public class TraceDbCallback implements TraceDatabase.DbCallback {
    public final TraceDatabase owner;

    public TraceDbCallback(TraceDatabase owner) {
        this.owner = owner;
    }

    @Override
    public void onRecordInserted() {
        if (TraceDatabase.getListener(this.owner) != null) {
            TraceDatabase.getListener(this.owner).onRecordInserted();
        }
    }

    @Override
    public void onWriteComplete() {
        owner.recordStartTimeIfUnset();
        UploadManager.getInstance(TraceDatabase.getContext(owner)).triggerUpload();
        if (TraceDatabase.getListener(this.owner) != null) {
            TraceDatabase.getListener(this.owner).onWriteComplete();
        }
    }

    @Override
    public void onRecordsDeleted() {
        if (TraceDatabase.getListener(this.owner) != null) {
            TraceDatabase.getListener(this.owner).onRecordsDeleted();
        }
    }
}
