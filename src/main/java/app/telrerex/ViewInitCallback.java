/*
 * Permission callback for the camera page. When permissions are granted, it finds the page's
 * views, stores them on the activity, wires the back, confirm and identify buttons to listeners
 * that hold this callback, and calls the presenter's init. It then schedules SurfaceLayoutRunnable
 * 100 ms later to enable preview; on denial it only disables preview. The listeners reach the
 * activity through this object's activity field, so they rely on onGranted having stored the views
 * first.
 */
package app.telrerex;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByTakePicActivity;

import sdk.permission.request.api.model.Permission;
import sdk.permission.request.api.callback.PermissionCallback;

public class ViewInitCallback implements PermissionCallback {
    public final IdenDriLiByTakePicActivity activity;

    public ViewInitCallback(IdenDriLiByTakePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(Permission[] perms) {
        IdenDriLiByTakePicActivity.setOverlayLayout(activity, activity.findViewById(R.id.content_layout));
        IdenDriLiByTakePicActivity.setSpacerView(activity, activity.findViewById(R.id.no_used_view));
        IdenDriLiByTakePicActivity.setSurfaceView(activity, (SurfaceView) activity.findViewById(R.id.preview_view));
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated, and newer Android versions ignore it and set
        // the type automatically; older camera preview code needed it to be set.
        IdenDriLiByTakePicActivity.getSurfaceView(activity).getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        IdenDriLiByTakePicActivity.setBackButton(activity, activity.findViewById(R.id.back));
        IdenDriLiByTakePicActivity.getBackButton(activity).setOnClickListener(new BackClickListener(this));
        IdenDriLiByTakePicActivity.setConfirmButton(activity, (TextView) activity.findViewById(R.id.no_ensure_btn));
        IdenDriLiByTakePicActivity.getConfirmButton(activity).setOnClickListener(new ResultClickListener(this));
        IdenDriLiByTakePicActivity.setIdentifyButton(activity, activity.findViewById(R.id.identify));
        IdenDriLiByTakePicActivity.setRetryView(activity, activity.findViewById(R.id.identify_again));
        // The tag starts as false before ReIdentifyClickListener is attached, because that
        // listener unboxes it and treats false as a signal to start preview.
        IdenDriLiByTakePicActivity.getIdentifyButton(activity).setTag(Boolean.valueOf(false));
        IdenDriLiByTakePicActivity.getIdentifyButton(activity).setOnClickListener(new ReIdentifyClickListener(this));
        IdenDriLiByTakePicActivity.setResultLayout(activity, activity.findViewById(R.id.car_result_layout));
        IdenDriLiByTakePicActivity.setPlateView(activity, (TextView) activity.findViewById(R.id.car_plate));
        IdenDriLiByTakePicActivity.setBrandView(activity, (TextView) activity.findViewById(R.id.brand));
        IdenDriLiByTakePicActivity.setVinView(activity, (TextView) activity.findViewById(R.id.vin));
        IdenDriLiByTakePicActivity.setEngineNumView(activity, (TextView) activity.findViewById(R.id.engine_num));
        IdenDriLiByTakePicActivity.setRegisterDateView(activity, (TextView) activity.findViewById(R.id.register_date));
        IdenDriLiByTakePicActivity.setUnidentifiedHintView(activity, (TextView) activity.findViewById(R.id.no_identify_hint));
        IdenDriLiByTakePicActivity.setManualEditView(activity, activity.findViewById(R.id.no_identify_hint_layout));
        IdenDriLiByTakePicActivity.setPictureHintView(activity, (TextView) activity.findViewById(R.id.takepic_hint));
        // init is called only after every view is stored and each listener is attached.
        IdenDriLiByTakePicActivity.getPresenter(activity).init();
        // The runnable is posted on the activity's handler, so setPreviewEnabled(true) happens
        // only when it runs 100 ms later.
        IdenDriLiByTakePicActivity.getHandler(activity).postDelayed(new SurfaceLayoutRunnable(this), 100L);
    }

    @Override
    public void onDenied(Permission[] perms) {
        // On denial no views are stored and no listeners are attached; the only change is that
        // preview is switched off.
        IdenDriLiByTakePicActivity.getPresenter(activity).setPreviewEnabled(false);
    }
}
