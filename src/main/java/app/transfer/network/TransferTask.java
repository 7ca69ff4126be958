/*
 * Models one download or upload and decides when it may run. start and restart both go through
 * canResume, which checks the running flag, the control value and the status, and may call
 * checkNetwork. Only then is a DownloadThread or UploadThread created and started through the
 * TransEnvironment. checkNetwork combines the environment's network type and roaming answer with
 * totalBytes to give a NETWORK_ code. For uploads the task also builds the multipart boundary,
 * form parts and footer, and getContentLength adds up their sizes.
 */
package app.transfer.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Pair;

import com.anbase.downup.FLog;
import com.anbase.downup.downloads.DownloadHelpers;
import com.anbase.downup.uploads.FileWrapper;

import app.transfer.core.IdGenerator;
import app.transfer.core.download.DownloadThread;
import app.transfer.core.upload.UploadThread;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文件传输任务，可以是下载或上传，支持暂停、开始和重新开始。
 * 任务依赖传输环境类获取网络状态并启动传输线程。
 */
public class TransferTask {

    public static final String CRLF = "\r\n";//这个换行符在HTTP/1.1标准中用到
    public static final String TWO_DASHES = "--";

    public boolean scanned;
    public boolean deleted;


    public String id;//根据url生成的唯一id
    public Context context;//为了上传和下载的依赖
    public TransEnvironment environment;

    public static final String WIFI_REQUIRED_KEY = "isWifiRequired";
    /**
     * The MIME type of the item this download points to.
     */
    public String mimeType;
    /**
     * The destination where the file is to be downloaded.
     */
    public int destination;
    public String url;

    public String fileName;
    public static final int TYPE_DOWNLOAD = 0;//下载
    public static final int TYPE_UPLOAD = 1;//上传

    /**
     * Set true by spawnThread before the thread is started; it is volatile so other threads see
     * it, and while it is true canResume refuses to spawn another thread.
     */
    public volatile boolean running;

    public String title;
    public String description;
    /**
     * The list starts empty, so an upload with no files counts only its form fields and footer in
     * getContentLength.
     */
    public List<FileWrapper> files = new ArrayList<>();
    public List<Pair<String, String>> headers = new ArrayList<>();//该对列表是允许是空的，他在addHeader中动态添加的
    public List<Pair<String, String>> params = new ArrayList<>();//动态添加的
    public Thread thread;


    public int failedCount;

    //Custom HTTP request method
    public String method;

    //是否允许传输较大的文件
    public boolean largeFileAllowed;

    //是否允许在漫游时传输
    public boolean roamingAllowed = true;

    /**
     * The id comes from the url through IdGenerator. Only uploads get a boundary, boundary bytes
     * and POST; a download keeps method and boundaryBytes null, so getContentLength needs an
     * upload task.
     */
    public TransferTask(Context context, String url, int type) {
        this.url = url;
        this.id = IdGenerator.generate(url);
        this.type = type;
        this.context = context;
        this.environment = new AndroidTransEnvironment(this.context);
        this.randomSuffix = DownloadHelpers.a.nextInt(    1001);
        if (this.type == TYPE_UPLOAD) {
            //构造byteArray文件格式：boundary = ...，boundaryBytes=buildBoundaryHeader(boundary), method=POST
            this.boundary = generateBoundary();
            this.boundaryBytes = buildBoundaryHeader(this.boundary);
            this.method = "POST";
        }
    }

    /**
     * Order matters: a running task or one paused with control 1 is refused before the status is
     * looked at. Status 0, 190, 192 or 193 resumes at once. Status 195 or 196 resumes only when
     * checkNetwork gives NETWORK_OK; e.g. 195 on mobile with totalBytes 20,000,000 gets
     * NETWORK_LARGE_FILE and stays stopped. Any other status is refused.
     */
    private boolean canResume() {
        if (running) {
            return false;
        }
        if (this.control == 1) {
            // 用户已暂停
            return false;
        }
        if (status == 0 ||
                status == HttpStatus.CODE_190 ||
                status == HttpStatus.CODE_192 ||
                status == HttpStatus.CODE_193) {
            return true;
        }
        if (status == HttpStatus.CODE_195 ||
                status == HttpStatus.CODE_196) {
            return checkNetwork() == NETWORK_OK;
        }
        return false;
    }

    private boolean isRoamingAllowed() {
        return roamingAllowed;
    }

    /**
     * Resets control to 0 and sets running and status 192 before the thread object exists, so a
     * second call made meanwhile is rejected by canResume. The thread class is picked by type and
     * is started through the environment, not by calling start here.
     */
    private void spawnThread() {
        if (!canResume()) {
            System.out.println("====exception resume return");
            return;
        }
        System.out.println("====exception resume enter");

        FLog.d("TransManager", "Service spawning thread to handle " + getTypeName() + " " + id);
        if (running) {
            throw new IllegalStateException("Multiple threads on same download");
        }

        this.control = 0;
        this.running = true;
        if (status != HttpStatus.CODE_192) {
            this.status = HttpStatus.CODE_192;
        }

        if (type == TYPE_DOWNLOAD) {
            thread = new DownloadThread(this.context, environment, this);
        } else if (type == TYPE_UPLOAD) {
            thread = new UploadThread(this.context, this.environment, this);
        }

        environment.startThread(thread);//thread.start()
    }


    /**
     * Headers are appended in call order and duplicates are kept. A null name throws
     * NullPointerException, a name containing ':' throws IllegalArgumentException, and a null
     * value is stored as the empty string. Returns this for chaining.
     */
    public TransferTask addHeader(String header, String value) {
        if (header == null) {
            throw new NullPointerException("header cannot be null");
        }
        if (header.contains(":")) {
            throw new IllegalArgumentException("header may not contain ':'");
        }
        if (value == null) {
            value = "";
        }
        headers.add(Pair.create(header, value));
        return this;
    }

    /**
     * Same rules as addHeader; each stored param later counts as one form-data part in
     * getContentLength.
     */
    public TransferTask addParam(String param, String value) {
        if (param == null) {
            throw new NullPointerException("param cannot be null");
        }
        if (param.contains(":")) {
            throw new IllegalArgumentException("param may not contain ':'");
        }
        if (value == null) {
            value = "";
        }
        params.add(Pair.create(param, value));
        return this;
    }

    public TransferTask setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    /**
     * A read-only view over the live list: later addHeader calls show through it, but callers
     * cannot change it.
     */
    public List<Pair<String, String>> getHeaders() {
        return Collections.unmodifiableList(headers);
    }

    public List<Pair<String, String>> getParams() {
        return Collections.unmodifiableList(params);
    }

    public String getTypeName() {
        return type == TYPE_UPLOAD ? "upload" : "download";
    }

    public Uri getUri() {
        return Uri.parse(url);
    }

    public Thread getThread() {
        return thread;
    }

    //为body的分割构造的特殊byteArray
    public String boundary;
    public byte[] boundaryBytes;
    /**
     * Builds CRLF, two dashes, the boundary and CRLF in UTF-8; for boundary "xyz" that is 2+2+3+2
     * = 9 bytes, and getContentLength charges this length once per form field.
     */
    private byte[] buildBoundaryHeader(String boundary) {
        StringBuilder formDataBody = new StringBuilder();
        formDataBody.append(CRLF).append(TWO_DASHES)
                .append(boundary).append(CRLF);
        try {
            return formDataBody.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return formDataBody.toString().getBytes();
        }
    }

    //构造multipart的结尾分隔
    public byte[] getFooterBytes() throws UnsupportedEncodingException {
        // For boundary "xyz" the footer is CRLF--xyz--CRLF, which is 11 bytes; the generated
        // boundary is dashes and digits, so US-ASCII encodes it at one byte per character.
        String footerString = CRLF + TWO_DASHES + boundary + TWO_DASHES +
                CRLF;
        return footerString.getBytes("US-ASCII");
    }

    /**
     * Dashes followed by the current time in milliseconds, so it holds only ASCII characters.
     */
    private String generateBoundary() {
        return "---------------------------" + System.currentTimeMillis();
    }


    /**
     * 一个任务的方法
     * 暂停
     * 开始
     * 重新开始：如果任务处于暂停那么不能重新开启，否则可以重新开启
     */
    public void pause() {
        // This only records control 1 and interrupts no thread. While control stays 1, restart
        // does nothing because canResume refuses.
        this.control = 1;
    }

    public void start() {
        // Writing 2 before spawnThread clears a pause, so start can resume a paused task where
        // restart cannot.
        this.control = 2;
        spawnThread();
    }


    public void restart() {
        spawnThread();
    }

    /**
     * True only for destination values 0 and 1.
     */
    public boolean isInternalDestination() {
        return destination == 0 || destination == 1;
    }

    public boolean isUpload() {
        return type == TYPE_UPLOAD;
    }

    public static final int NETWORK_OK = 1;
    public static final int NETWORK_NO_CONNECTION = 2;
    public static final int NETWORK_LARGE_FILE = 4;
    public static final int NETWORK_ROAMING = 5;
    public static final int NETWORK_TYPE_DISALLOWED = 6;//用户不愿意在普通的网络环境下进行流量的浪费，他需要WIFI环境

    /**
     * 检测当前的网络连接
     *
     * @return the connection status
     */
    public int checkNetwork() {
        // Checks run in this order: no active network gives NETWORK_NO_CONNECTION. Next, only when
        // roaming is disallowed, a roaming connection gives NETWORK_ROAMING. Otherwise the size
        // rule in getSizeFlags decides.
        Integer networkType = environment.getNetworkType();
        if (networkType == null) {
            return NETWORK_NO_CONNECTION;
        }
        if (!isRoamingAllowed() && environment.isRoaming(context)) {
            return NETWORK_ROAMING;
        } else {
            return getAllowedFlags(networkType);
        }
    }

    private int getAllowedFlags(int networkType) {
        return getSizeFlags(networkType);
    }


    /**
     * 是否可以下载大文件
     *
     * @param totalBytes
     */
    public void reportProgress(long totalBytes) {
        // Despite the name, this passes totalBytes and a new LargeFileCallback to the listener's
        // checkLargeFile. If the listener answers true during that call, largeFileAllowed is set
        // and the AllowLargeFileException propagates out of this method. With no listener, only
        // the large-file message is logged.
        if (progressListener != null) {
            progressListener.checkLargeFile(totalBytes, new LargeFileCallback(this));
        } else {
            FLog.e("TransManager", getErrorMessage(NETWORK_LARGE_FILE));
        }
    }

    /**
     * Turns a NETWORK_ code into log text; NETWORK_OK and any unknown code get the generic
     * message.
     */
    public String getErrorMessage(int code) {
        switch (code) {
            case NETWORK_NO_CONNECTION:
                return "no network connection available";
            case NETWORK_LARGE_FILE:
                return "download size exceeds recommended limit for mobile network";
            case NETWORK_ROAMING:
                return "download cannot use the current network connection because it is roaming";
            case NETWORK_TYPE_DISALLOWED:
                return "download was requested to not use the current network type";
            default:
                return "unknown error with network connectivity";
        }
    }

    /**
     * Reads the totalBytes field. An unknown size (0 or less) and Wi-Fi are always OK. On other
     * networks only sizes strictly above LARGE_FILE_LIMIT fail: 20,000,000 gives
     * NETWORK_LARGE_FILE, while 5,000,000 or exactly 10,485,760 gives NETWORK_OK.
     */
    private int getSizeFlags(int networkType) {
        if (totalBytes <= 0) {
            return NETWORK_OK;
        }
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_OK;
        }
        if (totalBytes > HttpStatus.LARGE_FILE_LIMIT) {
            return NETWORK_LARGE_FILE;
        }
        return NETWORK_OK;
    }

    /**
     * Return method of http
     *
     * @return request type
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * Adds each param as a boundary header plus its form part, then what each file wrapper
     * returns, then the footer. With boundary "xyz", one param ("a","1") and no files, that is (9
     * + 45) + 0 + 11 = 65.
     */
    public long getContentLength() throws UnsupportedEncodingException {
        return getFormFieldsLength(getParams(), boundaryBytes.length) +
                getFilesLength(files, boundaryBytes.length) + getFooterBytes().length;
    }

    public long currentBytes;
    public long totalBytes;


//    -------- Tools ---------//

    //Builds form-data part headers
    public byte[] buildFormPart(String key, String value) throws UnsupportedEncodingException {
        // The part is the Content-Disposition line, a blank line and the value, in UTF-8; key "a"
        // with value "1" gives 45 bytes, and a non-ASCII value counts by its UTF-8 length.
        String partToString = "Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value;
        String partToBytes;
        partToBytes = partToString;
        return partToBytes.getBytes("UTF-8");
    }

    private long getFormFieldsLength(List<Pair<String, String>> inputParams, long boundaryLength) throws UnsupportedEncodingException {
        long contentLength = 0L;
        if (!inputParams.isEmpty()) {
            for (Pair<String, String> entry : inputParams) {
                contentLength += boundaryLength + buildFormPart(entry.first,
                        entry.second).length;
            }
        }
        return contentLength;
    }

    /**
     * Adds up the value each file wrapper returns for the boundary length; an empty list gives 0.
     */
    private long getFilesLength(List<FileWrapper> fileUploads, long boundaryLength) throws UnsupportedEncodingException {
        long contentLength = 0L;
        for (FileWrapper fileUpload : fileUploads) {
            contentLength += fileUpload.a(boundaryLength);
        }
        return contentLength;
    }

    public int type;

    //回调
    public interface LargeFileListener {
        /**
         * Called with true to allow a transfer over LARGE_FILE_LIMIT on a network other than
         * Wi-Fi; the implementation that reportProgress passes throws on true.
         */
        void onLargeFileDecision(boolean conformed);
    }

    public interface ProgressListener {
        /**
         * Called by reportProgress with the task size and a callback for the user's answer.
         */
        void checkLargeFile(long totalBytes, LargeFileListener largeFileListener);

        void onResult(boolean done);

        void onProgress(long done, long total);
    }

    /**
     * Null by default; reportProgress then logs instead of asking.
     */
    public TransferTask.ProgressListener progressListener;

    public void setProgressListener(TransferTask.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    /**
     * The URL, cookies and referer are logged only as yes or no, never their values, and the URI
     * line is written twice.
     */
    public void logInfo() {
        FLog.d("TransManager", "Service adding new entry");
        FLog.d("TransManager", "ID      : " + id);
        String traceString = (url != null ? "yes" : "no");
        FLog.d("TransManager", "URI     : " + traceString);
        FLog.d("TransManager", "HINT    : " + hint);
        FLog.d("TransManager", "FILENAME: " + fileName);
        FLog.d("TransManager", "MIMETYPE: " + mimeType);
        FLog.d("TransManager", "DESTINAT: " + destination);
        FLog.d("TransManager", "CONTROL : " + control);
        FLog.d("TransManager", "STATUS  : " + status);
        FLog.d("TransManager", "FAILED_C: " + failedCount);
        FLog.d("TransManager", "COOKIES : " + (cookies != null ? "yes" : "no"));
        FLog.d("TransManager", "REFERER : " + (referer == null ? "no" : "yes"));
        FLog.d("TransManager", "TOTAL   : " + totalBytes);
        FLog.d("TransManager", "CURRENT : " + currentBytes);
        FLog.d("TransManager", "ETAG    : " + etag);
        FLog.d("TransManager", "SCANNED : " + scanned);
        FLog.d("TransManager", "DELETED : " + deleted);

        FLog.d("TransManager", "URI : " + traceString);
    }

    public int randomSuffix;
    /**
     * Read by canResume to choose whether to resume; spawnThread sets it to 192.
     */
    public int status;
    /**
     * Set to 0 by spawnThread, 1 by pause and 2 by start; only 1 blocks canResume.
     */
    public int control;
    //默认的http请求方法
    public interface HttpMethod {
        String METHOD_OPTIONS = "OPTIONS";
        String METHOD_GET = "GET";
        String METHOD_HEAD = "HEAD";
        String METHOD_POST = "POST";
        String METHOD_PUT = "PUT";
        String METHOD_DELETE = "DELETE";
        String METHOD_TRACE = "TRACE";
    }
    public String referer;
    public String etag;

    public String cookies;
    public String hint;

    public TransferTask setTitle(String s) {
        title = s;
        return this;
    }
    public TransferTask setDescription(String descrip) {
        description = descrip;
        return this;
    }
    /**
     * Defaults to true; false makes checkNetwork return NETWORK_ROAMING whenever the environment
     * reports roaming.
     */
    public TransferTask setRoamingAllowed(boolean roam) {
        roamingAllowed = roam;
        return this;
    }
}
