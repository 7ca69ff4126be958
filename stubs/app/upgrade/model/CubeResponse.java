package app.upgrade.model;

/**
 * Stand-in for the upgrade SDK's switch answer (outside code): whether the update check is open
 * (update) and how often it may run (interval, seconds).
 */
public class CubeResponse {
    private int errNo;
    private String errMsg;
    private boolean update;
    private int interval;

    public int getErrorCode() { return errNo; }

    public boolean isValid() { return update; }

    /** The interval the server asks for between checks, in seconds. */
    public int getVersionId() { return interval; }

    @Override
    public String toString() {
        return "CubeResponse{errNo=" + errNo + ", errMsg=" + errMsg + ", update=" + update + ", interval=" + interval + "}";
    }

    public static class CubeResponseBuilder {
        private final CubeResponse r = new CubeResponse();

        public CubeResponseBuilder errNo(int v) { r.errNo = v; return this; }
        public CubeResponseBuilder errMsg(String v) { r.errMsg = v; return this; }
        public CubeResponseBuilder update(boolean v) { r.update = v; return this; }
        public CubeResponseBuilder interval(int v) { r.interval = v; return this; }

        public CubeResponse build() { return r; }
    }
}
