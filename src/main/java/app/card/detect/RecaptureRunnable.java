/*
 * Runnable that resets the presenter's detection state and restarts capture in video or image
 * mode.
 */
package app.card.detect;

public class RecaptureRunnable implements Runnable {
    // 它包含了CardDetectPresenter实例，用于在run方法中紧接着的逻辑。
    public final CardDetectPresenter host;

    public RecaptureRunnable(CardDetectPresenter host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The reset runs before either start call, so the new capture begins from fresh state;
        // useVideoMode is read at run time, not at construction.
        host.initDetectState();
        // 根据是否使用视频模式（由host的标志相应决定），来决定调用视频捕捉启动或图片捕捉启动的逻辑。
        if (host.useVideoMode) {
            host.startVideoDetect();
        } else {
            host.startImageDetect();
        }
    }
}
