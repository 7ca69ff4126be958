/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class AllBizStatusData implements java.io.Serializable {
    public java.util.List<BizInfo> bizInfos;

    public static class BizInfo implements java.io.Serializable {
        public int bizId;
        public int status;
        public String url;

        public String getUrl() {
            return url;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
