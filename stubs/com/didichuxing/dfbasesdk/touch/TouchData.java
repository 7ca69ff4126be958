// Stand-in for the face base SDK's touch record (outside code): one touch point of a gesture,
// where and when it was, on which screen.
package com.didichuxing.dfbasesdk.touch;

public class TouchData {
    public final String page;
    public final int action;
    public final float x;
    public final float y;
    public final long time;

    public TouchData(String page, int action, float x, float y, long time) {
        this.page = page;
        this.action = action;
        this.x = x;
        this.y = y;
        this.time = time;
    }
}
