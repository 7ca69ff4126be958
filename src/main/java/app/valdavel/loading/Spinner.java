/*
 * Contract the loading drawable uses to switch between loading and success, paint, start, stop and
 * fade out with a finish callback.
 */
package app.valdavel.loading;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public interface Spinner {
    /**
     * 切换为加载动画状态
     */
    void changeToLoading();

    /**
     * 切换为成功触发动画
     */
    void changeToSuccess(Bitmap bitmap);

    void draw(Canvas canvas, Paint paint);

    void start();

    void stop();

    void fadeOut(LoadingDrawable.FinishCallback finishCallback);
}
