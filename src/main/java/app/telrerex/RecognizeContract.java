package app.telrerex;

import android.graphics.Bitmap;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;

/**
 * Contract for the recognition flow: the view receives results or errors, and the presenter
 * accepts frames to recognize.
 */
public class RecognizeContract {
    /**
     * 识别结果展示View
     */
    public interface RecognizeView extends MvpView {
        /**
         * 识别车牌结果回调
         * @param carInfoItem 车辆信息
         */
        void onCarInfo(CarInfoItem carInfoItem);

        /**
         * 错误回调
         * @param errorMsg 错误信息
         */
        void onError(String errorMsg);
    }

    /**
     * 车牌解析回调
     */
    public interface ImageCallback extends Presenter<RecognizeView> {
        /**
         * 车牌识别回调
         * @param previewFrame 待识别的图片
         */
        void onImage(Bitmap previewFrame);
    }
}
