package app.telrerex;

import android.view.SurfaceHolder;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

import d.e.e.c.mvp.MvpView;
import d.e.e.c.mvp.Presenter;

/**
 * Contract for the camera page. The presenter also serves as the SurfaceHolder callback, so it
 * follows the preview surface lifecycle.
 */
public interface CameraContract {

    /**
     * Presenter of the camera page [IdenDriLiByTakePicActivity]
     * Handler to init camera view, controll camera state
     */
   public interface CameraPresenterView extends Presenter<CameraView>,SurfaceHolder.Callback {
        void releaseCamera();
        void startPreview();
        void init();
        void stopPreview();
        boolean isCameraBusy();
        void hideHint();
        void setPreviewEnabled(boolean enabled);
    }


    /**
     * View showing the driving license recognition result
     */
    public interface CameraView extends MvpView {
        /**
         * recognized car info callback;
         * @param carInfo
         */
        void onCarInfo(CarInfoItem carInfo);

        /**
         * error callback
         * @param errMsg
         */
        void onError(String errMsg);

        /**
         * Surface the presenter renders the camera preview into.
         */
        SurfaceHolder getSurfaceHolder();

        /**
         * Receives exceptions raised while the camera is operated.
         */
        void onException(Exception e);
    }



}
