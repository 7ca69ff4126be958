package app.safety.flow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.ui.ImageDetector;
import com.didi.safety.shannon.ui.dialog.ShannonNormalDialog;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import app.detection.ui.CaptureSession;
import app.net.rpc.RpcService;
import app.safety.upload.ImageProcessor;
import app.upgrade.util.Logger;
import safety.god.config.ConfigHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * One card's capture on the capture screen: the page's guide and detection, then the photo's
 * confirmation (when the card asks for it), its upload to the gateway (retried up to three times),
 * and, after the last card, the recognized fields that end the session.
 */
public class CardDetectTask extends DetectionPage {
    public boolean uploadSuccess;
    public int retryCount;

    public CardDetectTask(FragmentActivity activity, View guideView, View detectionView, CaptureSession detector, Card card) {
        super(activity, guideView, detectionView, detector, card);
    }

    @Override
    public void onResult(CaptureSession.DetectImageInfo photo, @Nullable CaptureSession.DetectImageInfo photoAlt,
                         @Nullable CaptureSession.DetectImageInfo photoPlus, CaptureSession.DetectVideoInfo videoInfo,
                         ImageDetector.DetectionResult detectionResult, boolean success, int detectResult, int detectCode) {
        super.onResult(photo, photoAlt, photoPlus, videoInfo, detectionResult, success, detectResult, detectCode);
        resetCountdown();
        if (!success) {
            showErrorRect();
            ToastHelper.showShort(activity, R.string.safety_god_shannon_retake);
            startDetection();
            return;
        }
        uploadSuccess = false;
        if (card.confirmUploadPageSwitch) {
            showConfirm(photo, videoInfo);
        } else {
            detectionView.post(new UploadRunnable(this, photo, videoInfo));
        }
    }

    /** The photo over the detection page: zoom it, upload it or take it again. */
    private void showConfirm(CaptureSession.DetectImageInfo photo, CaptureSession.DetectVideoInfo videoInfo) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(photo.imageBytes, 0, photo.imageBytes.length);
        ImageView image = detectionView.findViewById(R.id.shannon_preview_image);
        image.setImageBitmap(bitmap);
        image.setOnClickListener(new ZoomInImageClickListener(this, bitmap));
        detectionView.findViewById(R.id.shannon_upload_btn).setOnClickListener(
                new UploadClickListener(this, photo, videoInfo, new UploadResultCallback(this, photo, videoInfo)));
        detectionView.findViewById(R.id.shannon_retake_btn).setOnClickListener(v -> retake(this));
        detectionView.findViewById(R.id.shannon_preview_layout).setVisibility(View.VISIBLE);
    }

    private static void retake(CardDetectTask flow) {
        hideConfirm(flow);
        flow.startCapture();
    }

    /** The camera's preview goes while the photo is looked at. */
    public static void hidePreview(CardDetectTask flow) {
        flow.detectionView.findViewById(R.id.shannon_camera_preview).setVisibility(View.INVISIBLE);
    }

    /** The photo's confirmation goes; the camera's preview is back. */
    private static void hideConfirm(CardDetectTask flow) {
        flow.detectionView.findViewById(R.id.shannon_preview_layout).setVisibility(View.GONE);
        flow.detectionView.findViewById(R.id.shannon_camera_preview).setVisibility(View.VISIBLE);
    }

    public static boolean isUploading(CardDetectTask flow) {
        return flow.uploadSuccess;
    }

    public static void setUploadSuccess(CardDetectTask flow, boolean success) {
        flow.uploadSuccess = success;
    }

    public static int getRetryCount(CardDetectTask flow) {
        return flow.retryCount;
    }

    public static void doUpload(CardDetectTask flow, CaptureSession.DetectImageInfo photo, CaptureSession.DetectVideoInfo videoInfo) {
        uploadWithParams(flow, photo, videoInfo != null ? videoInfo.getParams() : null,
                new UploadResultCallback(flow, photo, videoInfo));
    }

    /**
     * Sends the photo (watermarked unless the session skips the secure step) with the card and the
     * recognition's fields; the gateway's answer goes through ApiUploadCallback to resultCallback.
     */
    public static void uploadWithParams(CardDetectTask flow, CaptureSession.DetectImageInfo photo,
                                        @Nullable Map<String, Object> params, RpcService.RpcCallback resultCallback) {
        flow.startUpload();
        int source = ConfigHolder.getInstance().isSkipSecure() ? -1 : flow.algoType;
        ImageProcessor.ProcessResult picture = ImageProcessor.processWithWatermark(flow.activity, source,
                photo.imageBytes, new FrameProcessor(flow));
        Map<String, Object> request = new HashMap<>();
        if (params != null) {
            request.putAll(params);
        }
        request.put("cardName", flow.card.getCardName());
        request.put("algoType", flow.algoType);
        request.put("watermark", picture.code);
        request.put("image", picture.data != null ? Base64.encodeToString(picture.data, Base64.NO_WRAP) : "");
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        dialog.setContent(flow.activity.getString(R.string.safety_god_shannon_upload), false);
        dialog.show(flow.activity.getSupportFragmentManager(), "upload");
        flow.retryCount = 0;
        send(flow, request, dialog, resultCallback);
    }

    public static void retryUpload(CardDetectTask flow, Map requestParams, DialogFragment dialog, RpcService.RpcCallback resultCallback) {
        flow.retryCount++;
        send(flow, requestParams, dialog, resultCallback);
    }

    @SuppressWarnings("unchecked")
    private static void send(CardDetectTask flow, Map requestParams, DialogFragment dialog, RpcService.RpcCallback resultCallback) {
        Map<String, Object> report = new HashMap<>();
        report.put("eventid", "upload");
        report.put("collectType", flow.getCardName());
        report.put("retry", flow.retryCount);
        SafetyHttp.post(SafetyHttp.UPLOAD_PATH, requestParams,
                new ApiUploadCallback(flow, report, System.currentTimeMillis(), dialog, resultCallback, requestParams));
    }

    /**
     * The gateway has answered the photo: a taken photo ends the card (the last card asks for the
     * recognized fields, others hand on to the next card); one not taken is to be taken again.
     */
    public static void upload(CardDetectTask flow, CaptureSession.DetectImageInfo photo, CaptureSession.DetectVideoInfo videoInfo) {
        hideConfirm(flow);
        if (!flow.uploadSuccess) {
            flow.showErrorRect();
            ToastHelper.showShort(flow.activity, R.string.safety_god_shannon_retake);
            flow.startCapture();
            return;
        }
        if (flow.isLastStep()) {
            Map<String, Object> report = new HashMap<>();
            report.put("eventid", "ocr_info");
            SafetyHttp.post(SafetyHttp.OCR_INFO_PATH, new HashMap<String, Object>(),
                    new OcrInfoCallback(flow, report, System.currentTimeMillis()));
        } else {
            flow.notifyComplete();
        }
    }

    /** The gateway ended the session (its code already told the caller): the screen closes. */
    public static void quitWithCode(CardDetectTask flow, int code) {
        Logger.info("upload quit, code=" + code);
        flow.finishDetection();
        flow.activity.finish();
    }

    /** The upload failed after its retries: the capture starts again behind the SDK's notice. */
    public static void failWithCode(CardDetectTask flow, int code) {
        Logger.info("upload failed, code=" + code);
        hideConfirm(flow);
        flow.showErrorRect();
        flow.startCapture();
        ShannonNormalDialog dialog = new ShannonNormalDialog();
        dialog.setOnButtonClickListener(new DismissConfirmClickListener(flow, dialog));
        dialog.show(flow.activity);
    }

    /** Ends the capture and the session with the code. */
    public static void finishWithCode(CardDetectTask flow, int code) {
        flow.finishDetection();
        flow.activity.finish();
        ConfigHolder.getInstance().notifyResult(code, "");
    }
}
