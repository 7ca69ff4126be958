/*
 * Stand-in for the third-party sign-in SDK's result of one token request.
 */
package app.thirdparty;

public class ThirdPartyResult {
    private final int preState;
    private final long startTime;

    public ThirdPartyResult(int preState, long startTime) {
        this.preState = preState;
        this.startTime = startTime;
    }

    public int getPreState() {
        return preState;
    }

    public long getStartTime() {
        return startTime;
    }
}
