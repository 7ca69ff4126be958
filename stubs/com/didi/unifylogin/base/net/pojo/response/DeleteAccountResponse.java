/*
 * Stand-in for the sign-in SDK's answer of one call (the SDK itself can't be had): the fields the
 * app reads, filled from the server's JSON.
 */
package com.didi.unifylogin.base.net.pojo.response;

public class DeleteAccountResponse extends BaseResponse {
    public java.util.List<DeleteContent> contents;

    public static class DeleteContent implements java.io.Serializable {
        public static final int TYPE_SPACED = 1;
        public int type;
        public String title;
        public String content;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public DeleteContent setContent(String content) {
            this.content = content;
            return this;
        }
    }
}
