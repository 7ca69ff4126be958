package ui.refresh.anim;

/**
 * <p>Description:<下拉、释放移动进度监听器>
 *
 * @(#) PullProgressListener.java
 */
public interface PullProgressListener {

    /**
     * 回调下拉进度
     *
     * @param progress 进度
     * @param touched  是否由触摸产生
     */
    void onPullProgress(float progress, boolean touched);


    /**
     * 回调松手后的移动进度
     *
     * @param progress 进度
     * @param reached  是否到达目标位置
     */
    void onReleaseProgress(float progress, boolean reached);
}
