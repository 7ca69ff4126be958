// Stand-in for the face SDK's appeal submit answer (outside code): the server's code (100000: the
// appeal is taken; 100001: it is refused, with the message and the fields to fix).
package com.didichuxing.diface.appeal.internal;

public class SubmitResult {
    public Data data;

    public static class Data {
        public int code;
        public String message;
        public Result result;
    }

    public static class Result {
        public String[] highlightKeys;
    }
}
