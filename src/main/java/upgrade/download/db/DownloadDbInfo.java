/*
 * Plain entity for one stored row of download progress. It is read and written by the record DAO,
 * and the record store maps it to and from the in-memory download info.
 */
package upgrade.download.db;

public class DownloadDbInfo {

    /**
     * Primary key. Null means the row has not been inserted yet, and the database assigns the
     * value on insert.
     */
    public Long recordId;

    /**
     * Identifies which download thread's segment this row describes. The store queries all rows
     * for a URL, so one URL can map to several rows.
     */
    public int threadId;

    public String url;

    /**
     * Segment bounds, copied to and from the info's start and end fields.
     */
    public long startOffset;

    public long endOffset;

    public long progress;

    public long fileSize;

    /**
     * The store fills this from the info's length field and reads it back into length.
     */
    public long remainder;

    public DownloadDbInfo(Long recordId, int threadId, String url,
            long startOffset, long endOffset, long progress, long fileSize,
            long remainder) {
        this.recordId = recordId;
        this.threadId = threadId;
        this.url = url;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.progress = progress;
        this.fileSize = fileSize;
        this.remainder = remainder;
    }

    public DownloadDbInfo() {
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public Long getRecordId() {
        return recordId;
    }

    public long getProgress() {
        return progress;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public int getThreadId() {
        return threadId;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // recordId and remainder are left out of this text.
        return "DownloadDbInfo{" +
                "threadId=" + threadId +
                ", url='" + url + '\'' +
                ", start=" + startOffset +
                ", end=" + endOffset +
                ", progress=" + progress +
                ", fileSize=" + fileSize +
                '}';
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setRemainder(long remainder) {
        this.remainder = remainder;
    }

    public long getRemainder() {
        return remainder;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

}
