/*
 * One thread's byte range of a download, stored through DownloadDao and updated in place as bytes
 * are written.
 */
package app.download.model;

public class DownloadInfo {

    /**
     * create leaves this null; DownloadThread deletes a record only when it is set.
     */
    public Long rowId;
    public String url;
    public long start;             //开始
    public long end;               //结束
    public int threadId;          //线程ID
    /**
     * Bytes written for this range so far.
     */
    public long progress;         //进度
    public long fileSize;         //总大小
    public long length;             //长度


    public static DownloadInfo create(String url, long start, long end, int threadId, long fileSize) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.start = start;
        info.end = end;
        // Ends are inclusive: start 3 and end 5 give length 3.
        info.length = end - start + 1;
        info.threadId = threadId;
        info.fileSize = fileSize;
        return info;
    }

    @Override
    public String toString() {
        return "DownloadInfo{ " +
                ", threadId= " + threadId +
                ", url= '" + url + '\'' +
                ", start= " + start +
                ", end= " + end +
                ", progress= " + progress +
                ", fileSize= " + fileSize +
                ", size= " + length +
                " }";
    }
}
