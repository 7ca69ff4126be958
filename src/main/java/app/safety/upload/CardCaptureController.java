/*
 * Shows a card-capture result and uploads it. A finished recording or an album photo is checked,
 * shown as a cropped preview, and the images and video are sent to the server, each encrypted
 * under one fresh key. Camera results arrive through onRecordFinished and the error callbacks, and
 * album photos arrive through onLocalPicSelected and decodeLocalPic; both reach
 * showDetectionResult, which prepares the video and wires the result screen's buttons. uploadMedia
 * builds the multipart params and a JSON metadata string, and submitUpload picks the endpoint and
 * attaches SimpleApiCallback. Each error path resets capture, swaps a fragment into the detection
 * container and reports a cmd and code pair, while previewWidth, previewHeight and videoMd5 carry
 * state between these steps.
 */
package app.safety.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.ui.DetectionErrorFragment;
import com.didi.safety.god.ui.ImageDetector;
import com.didi.safety.god.ui.SafetyGodProgressFragment;
import com.didi.safety.god.ui.UploadFailedFragment;
import com.didi.safety.god2020.ui.VerifyFailedFragment;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import app.common.crypto.CryptoUtil;
import app.device.DeviceInfo;
import app.common.http.ResultAdapter;
import app.net.rpc.RpcService;
import app.rpc.core.ServiceFactory;
import app.common.thread.MainThreadHelper;
import app.detection.ui.CaptureSession;
import app.detector.DetectResultInfo;
import app.safety.config.ConfigHolder;
import app.safety.report.ReportUtil;
import app.safety.util.BitmapUtil;
import app.safety.util.ExifUtils;
import app.safety.util.FileMd5Util;
import app.upgrade.util.Logger;
import app.safety.util.QualityChecker;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 证件采集：检测结果展示与上传
 */
public class CardCaptureController extends BaseCaptureController {
    /**
     * Preview size in pixels, stored by onRecordFinished and read by uploadMedia to scale the
     * configured scan rectangle into preview coordinates.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * md5 of the video after uploadVideo has written the keeperId in front of it. A non-empty
     * value makes uploadVideo skip that write, and showDetectionResult sets it back to null right
     * after its own uploadVideo call.
     */
    public String videoMd5;
    /**
     * Set to false each time showDetectionResult lays out a new result screen.
     */
    public boolean busy;
    public int counter;

    public CardCaptureController(FragmentActivity activity, View previewTv, View statusTv, CaptureSession session, Card card) {
        super(activity, previewTv, statusTv, session, card);
    }

    /**
     * 发起OCR请求
     */
    private void requestOcr() {
        // These params go to the OCR callback for reporting, not into the request. The request
        // carries only the shared common and extra params, and the callback also gets the time
        // taken just before the call.
        final Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("collectType", card.getCardName());
        commonParams.put("cmd", "GETOCR");
        long startTime = System.currentTimeMillis();
        new ServiceFactory(activity.getApplicationContext())
                .create(SafetyHttp.SafetyService.class, SafetyHttp.getBaseUrl())
                .getOcr(SafetyHttp.getCommonParams(), SafetyHttp.getExtraParams(),
                        new OcrCallback(this, commonParams, startTime));
    }

    /**
     * Reports a detection timeout; cardName repeats the value already sent as collectType.
     */
    private void reportPicTimeout() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "PICTIMEOUT");
        params.put("collectType", card.getCardName());
        params.put("cardName", card.getCardName());
        params.put("cardImgDesc", card.getCardImgDesc());
        ReportUtil.report(params);
    }


    private void reportRecapture() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "RECAPTURE");
        params.put("collectType", card.getCardName());
        ReportUtil.report(params);
    }

    private void reportZoomIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "ZOOMINIMAGE");
        params.put("collectType", card.getCardName());
        ReportUtil.report(params);
    }

    /**
     * The OCR request, when shouldRequestOcr allows it, is sent before finishCapture runs, so it
     * starts while this controller is still live.
     */
    private void onUploadSuccess() {
        ToastHelper.showSuccess(activity, R.string.safety_upload_success);
        // 需要请求ocr时发起
        if (shouldRequestOcr()) {
            requestOcr();
        }
        finishCapture();
    }

    /**
     * 显示上传失败fragment
     */
    private void showUploadFailed() {
        UploadFailedFragment failedFragment = UploadFailedFragment.newInstance();
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.detection_fragment_container, failedFragment);
        // Adding the replace to the back stack lets back return to the previous fragment in the
        // container. commitAllowingStateLoss lets the swap run even after the activity has saved
        // its state, but such a change is not restored later.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示校验失败fragment
     */
    private void showVerifyFailed() {
        VerifyFailedFragment verifyFailedFragment = VerifyFailedFragment.newInstance();
        Bundle bundle = new Bundle();
        // The failed screen always gets false here, whatever this controller's own isNewNortaNix
        // flag holds.
        bundle.putBoolean("isNewNortaNix", false);
        verifyFailedFragment.setArguments(bundle);
        verifyFailedFragment.setResetTask(new ResetTask(this));
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.detection_fragment_container, verifyFailedFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


    // 本地图片检测
    private void decodeLocalPic(Uri uri) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This is a two-pass decode. This first pass fills only the bounds into options and
            // allocates no pixels, so a large album photo is measured before it is loaded. The
            // stream is opened again below because this decode consumes it.
            options.inJustDecodeBounds = true;
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, options);
            }

            // The sample size comes from the measured bounds against a 1280x720 target.
            // inJustDecodeBounds is then turned off so the second pass returns real pixels.
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1280, 720);
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
            // decodeStream returns null when the data cannot be decoded as an image; the user then
            // sees the generic error naming cardLabel.
            if (bitmap == null) {
                Logger.logError("bitmap is null after decodeStream!!!");
                showErrorFragment(activity.getString(R.string.safety_god_detection_error_msg, cardLabel));
                return;
            }
            // Album photos can carry an EXIF rotation. Rotating before detection gives the
            // detector and the stored bytes the same upright image, with width and height read
            // after the rotation.
            int degree = ExifUtils.getRotationDegree(activity, uri);
            Logger.log("local album pic degree===" + degree);
            if (degree != 0) {
                bitmap = BitmapUtil.rotate(bitmap, degree);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            byte[] originBytes = BitmapUtil.toBytes(bitmap);
            DetectResultInfo result = ConfigHolder.getInstance().detect(originBytes, width, height);
            // A null result, or a score under the configured minScore, rejects the photo with the
            // same generic message used for the wrong-label case below.
            if (result == null || result.score < ConfigHolder.getInstance().getConfig().minScore) {
                showErrorFragment(activity.getString(R.string.safety_god_detection_error_msg, cardLabel));
                return;
            }
            // The detected label must equal this controller's cardType, or the photo shows a
            // different kind of card.
            if (result.label != cardType) {
                showErrorFragment(activity.getString(R.string.safety_god_detection_error_msg, cardLabel));
                return;
            }
            // The blur check runs before the reflection check, so a photo over 0.5 on both gets
            // the b message. For example, bScore 0.7 and rScore 0.9 stops at the first test.
            // Exactly 0.5 passes.
            if (QualityChecker.needsQualityCheck(cardType)) { // 按证件类型决定是否做质量检测
                if (result.bScore > 0.5f) {
                    showErrorFragment(activity.getString(R.string.safety_god_dialog_msg_no_good_quality_b));
                    return;
                }
                if (result.rScore > 0.5f) {
                    showErrorFragment(activity.getString(R.string.safety_god_dialog_msg_no_good_quality_r));
                    return;
                }
            }
            // An album photo has no recording, so the screen-shot infos and the video info passed
            // on are null.
            CaptureSession.DetectImageInfo detectImageInfo = toPicInfo(result, bitmap);
            showDetectionResult(detectImageInfo, null, null, null, ImageDetector.DetectionResult.SUCCESS);
        } catch (Exception e) {
            // Any exception, such as an unreadable uri or an IO error, ends with the generic error
            // fragment instead of leaving this method.
            Logger.logException(e);
            showErrorFragment(activity.getString(R.string.safety_god_detection_error_msg, cardLabel));
        }
    }

    private void uploadMedia(CaptureSession.DetectImageInfo picInfo, CaptureSession.DetectImageInfo screenInfo0, CaptureSession.DetectImageInfo screenInfo1,
                             File videoFile, final RpcService.RpcCallback onUploadFinish) {
        // A named but missing video file returns before the progress dialog is shown or the
        // request is sent, so onUploadFinish is not called on this path.
        if (videoFile != null && !videoFile.exists()) {
            Logger.logError("video not exist!!!");
            return;
        }
        // 本次上传的加密key
        byte[] aesKey = CryptoUtil.generateKey();

        // The dialog is not dismissed here; it is handed on through submitUpload to
        // SimpleApiCallback.
        ProgressDialogFragment dialogFragment = new SafetyGodProgressFragment();
        dialogFragment.setContent(activity.getString(R.string.safety_god_upload_file_text), false);
        dialogFragment.show(activity.getSupportFragmentManager(), "loading");

        //原始公参
        Map<String, Object> commonParams = SafetyHttp.getCommonParams();

        //接口参数
        final Map<String, Object> params = new HashMap<>(commonParams);
        // Building a new HashMap from commonParams means the upload keys added below do not land
        // in the map returned by getCommonParams. commonParams is still read later for keeperId.
        params.put("cardsImgCode", card.getCardName());

        byte[] encryptBytes = CryptoUtil.encrypt(picInfo.imageBytes, aesKey);
        // img1 holds the encrypted original image bytes.
        params.put("img1", new ResultAdapter.ImagePart(encryptBytes, "img1.jpg"));

        // 添加水印
        ImageProcessor.ProcessResult processResult = ImageProcessor.addMark(activity, ConfigHolder.getInstance().getConfig().markConfig, picInfo.imageBytes,
                new WatermarkProcessor(this));

        // The watermark is added to the plain image bytes, not the encrypted ones. The mark value
        // is sent as returned, and -1 is the value treated as failure below.
        params.put("mark", processResult.mark);
        if (processResult.markedImage != null) {
            // String.valueOf turns a missing keeperId into the text null. The marked image passes
            // through ImageEncryptor with this id first and is then encrypted with the shared key.
            String tk = String.valueOf(commonParams.get("keeperId"));
            processResult.markedImage = ImageEncryptor.encrypt(activity, processResult.markedImage, tk);
            byte[] encryptMarkBytes = CryptoUtil.encrypt(processResult.markedImage, aesKey);
            params.put("markPic", new ResultAdapter.ImagePart(encryptMarkBytes, "markPic.jpg"));
        }

        // A failed watermark is reported with its error message, but the upload goes on with mark
        // set to -1.
        if (-1 == processResult.mark) {
            Map<String, Object> reportParams = new HashMap<>();
            reportParams.put("cmd", "ADD_MARK_FAIL");
            reportParams.put("errMsg", processResult.errorMessage);
            ReportUtil.reportWithContext(reportParams, activity);
        }

        // Screen shots are sent only when the config enables them and both are present; a single
        // one is dropped. The same condition decides whether license0 and license1 go into the
        // JSON.
        if (ConfigHolder.getInstance().getConfig().screenUploadEnabled && screenInfo0 != null && screenInfo1 != null) {
            //放置屏摄截图
            byte[] s0 = CryptoUtil.encrypt(screenInfo0.imageBytes, aesKey);
            params.put("screen0", new ResultAdapter.ImagePart(s0, "screen0.jpg"));
            byte[] s1 = CryptoUtil.encrypt(screenInfo1.imageBytes, aesKey);
            params.put("screen1", new ResultAdapter.ImagePart(s1, "screen1.jpg"));
        }

        // This local variable shadows the videoMd5 field. It holds the md5 of the file as it is at
        // upload time, or an empty string when there is no video.
        String videoMd5 = "";
        if (videoFile != null) {
            Logger.log("upload video file = " + videoFile.getAbsolutePath());
            byte[] videoBytes = CryptoUtil.encryptFile(videoFile, aesKey);
            // The video goes in as raw encrypted bytes, not as an ImagePart with a file name.
            params.put("video", videoBytes);
            videoMd5 = FileMd5Util.md5(videoFile);
        }

        //json格式数据
        try {
            // All metadata travels as one JSON string under dataJson. dataJson is put last, so if
            // any step here throws, the exception is only logged and the upload goes out without
            // dataJson.
            JSONObject json = new JSONObject();
            json.put("videoMd5", videoMd5);
            json.put("x1", picInfo.x1);
            json.put("y1", picInfo.y1);
            json.put("x2", picInfo.x2);
            json.put("y2", picInfo.y2);
            // Scores use exactly six decimals, so 0.5 becomes 0.500000. Locale.CHINA keeps the
            // decimal point as a dot.
            json.put("qscore", String.format(Locale.CHINA, "%.6f", picInfo.qScore));
            json.put("bscore", String.format(Locale.CHINA, "%.6f", picInfo.bScore));
            json.put("rscore", String.format(Locale.CHINA, "%.6f", picInfo.rScore));

            //计算客户端扫描区域
            float factorV = previewWidth / ConfigHolder.getInstance().getConfig().baseWidth;
            // The width factor scales x values and the height factor scales y values. For example,
            // previewWidth 1080 over baseWidth 360 gives factorV 3, so a scanX1 of 20 becomes
            // scan_x1 60.
            float factorH = previewHeight / ConfigHolder.getInstance().getConfig().baseHeight;
            float sx1 = ConfigHolder.getInstance().getConfig().scanX1 * factorV;
            float sx2 = ConfigHolder.getInstance().getConfig().scanX2 * factorV;
            float sy1 = ConfigHolder.getInstance().getConfig().scanY1 * factorH;
            float sy2 = ConfigHolder.getInstance().getConfig().scanY2 * factorH;
            json.put("scan_x1", sx1);
            json.put("scan_y1", sy1);
            json.put("scan_x2", sx2);
            json.put("scan_y2", sy2);

            // These are the gaps from the far edges of the scan rectangle to the base frame's
            // edges, scaled to the preview. With baseWidth 360, scanX2 340 and factorV 3, scale_x
            // is 60.
            double scale_y = (ConfigHolder.getInstance().getConfig().baseHeight - ConfigHolder.getInstance().getConfig().scanY2) * factorH;
            double scale_x = (ConfigHolder.getInstance().getConfig().baseWidth - ConfigHolder.getInstance().getConfig().scanX2) * factorV;
            json.put("scale_y", scale_y);
            json.put("scale_x", scale_x);
            if (ConfigHolder.getInstance().getConfig().screenUploadEnabled && screenInfo0 != null && screenInfo1 != null) {
                json.put("license0", screenInfo0.license);
                json.put("license1", screenInfo1.license);
            }
            json.put("sc", CryptoUtil.encryptKey(aesKey));
            json.put("system", "Android");
            json.put("phone_model", DeviceInfo.getPhoneModel());
            json.put("sdkVer", "4.6.14.20");
            json.put("accessType", "SDK");
            params.put("dataJson", json.toString());
        } catch (Exception e) {
            Logger.logException(e);
        }

        submitUpload(params, dialogFragment, onUploadFinish, picInfo, screenInfo0, screenInfo1, videoFile);
    }

    private void submitUpload(Map<String, Object> params, DialogFragment progress, final RpcService.RpcCallback onUploadFinish,
                              final CaptureSession.DetectImageInfo picInfo, CaptureSession.DetectImageInfo screenInfo0,
                              CaptureSession.DetectImageInfo screenInfo1, File videoFile) {
        // A new service instance is created for each upload, from the application context.
        SafetyHttp.SafetyService rpcService = new ServiceFactory(activity.getApplicationContext())
                .create(SafetyHttp.SafetyService.class, SafetyHttp.getBaseUrl());
        //统计日志用公参
        final Map<String, Object> commonParams = new HashMap<>();
        // These params are only for the callback's reporting. putAll runs last, so a key of the
        // same name in getCommonParams overwrites collectType or cmd.
        commonParams.put("collectType", card.getCardName());
        commonParams.put("cmd", "UPLOAD");
        commonParams.putAll(SafetyHttp.getCommonParams());

        long startTime = System.currentTimeMillis();
        SimpleApiCallback callback = new SimpleApiCallback(this, commonParams,
                startTime, progress, onUploadFinish, params, picInfo, screenInfo0, screenInfo1, videoFile);
        // Exactly one endpoint is called, chosen by isNewNortaNix.
        if (isNewNortaNix) {
            rpcService.uploadNewNortaNix(params, SafetyHttp.getExtraParams(), callback);
            return;
        }
        rpcService.upload(params, SafetyHttp.getExtraParams(), callback);
    }

    private void showDetectionResult(final CaptureSession.DetectImageInfo picInfo, CaptureSession.DetectImageInfo screenInfo0,
                                     CaptureSession.DetectImageInfo screenInfo1, CaptureSession.DetectVideoInfo videoInfo,
                                     ImageDetector.DetectionResult result) {
        // Any open dialog is dismissed before the whole content view is replaced below.
        dismissCurrentDialog();
        LayoutInflater inflater = activity.getLayoutInflater();
        View resultView = inflater.inflate(R.layout.safety_detection_result, null);
        resultView.findViewById(R.id.back_layout).setOnClickListener(this);

        ImageView resultImg = (ImageView) resultView.findViewById(R.id.card_result_img);
        TextView zoomInLabel = (TextView) resultView.findViewById(R.id.img_zoom_in_tv);
        TextView titleTv = resultView.findViewById(R.id.card_confirm_title);

        byte[] bytes = picInfo.imageBytes;
        // The full stored image is decoded here. When the detection rectangle is valid, the
        // preview shows only that crop.
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Bitmap targetBitmap = null;
        if (picInfo.hasValidRect()) { // 按检测框裁剪
            try {
                // For example, a box from (10,20) to (110,80) gives a 100x60 crop. A box reaching
                // past the bitmap makes createBitmap throw, and the catch falls back to the whole
                // image.
                targetBitmap = Bitmap.createBitmap(sourceBitmap, picInfo.x1, picInfo.y1, (picInfo.x2 - picInfo.x1), (picInfo.y2 - picInfo.y1));
                if (targetBitmap == null) {
                    targetBitmap = sourceBitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
                targetBitmap = sourceBitmap;
            }
        } else {
            targetBitmap = sourceBitmap;
        }
        resultImg.setImageBitmap(targetBitmap);
        // The source is recycled only when the crop is a separate bitmap. Recycling it when both
        // refer to the same bitmap would free the image being shown.
        if (sourceBitmap != targetBitmap) {
            sourceBitmap.recycle();
        }

        ((View) zoomInLabel.getParent()).setOnClickListener(new ZoomImageClickListener(this, targetBitmap));

        // 本地图片没有视频
        final File videoFile = videoInfo != null ? videoInfo.getVideoFile() : null;
        // For camera results this writes the keeperId in front of the video before the user
        // confirms and records the md5 in videoMd5. For album photos videoFile is null and nothing
        // happens.
        uploadVideo(videoFile);// 预先处理视频文件

        final Button uploadButton = (Button) resultView.findViewById(R.id.card_confirm_tv);
        uploadButton.setOnClickListener(new UploadClickListener(this, picInfo, screenInfo0, screenInfo1, videoFile));

        Button reDetectButton = (Button) resultView.findViewById(R.id.card_confirm_redetect_btn);
        // The retry button's text depends on the isNewNortaNix flag, and so does the endpoint
        // chosen in submitUpload.
        if (isNewNortaNix) {
            reDetectButton.setText(R.string.safety_god_redetect_btn_text2);
        } else {
            reDetectButton.setText(R.string.safety_god_redetect_btn_text);
        }
        reDetectButton.setOnClickListener(new RetryClickListener(this));
        activity.setContentView(resultView);
        busy = false;
        // This clears the md5 that uploadVideo stored a few lines earlier.
        videoMd5 = null;
        // The confirm button starts out unclickable. The UploadTask posted 300 ms later gets the
        // button, the upload inputs and the title view.
        uploadButton.setClickable(false);
        MainThreadHelper.postDelayed(300L, new UploadTask(this, uploadButton, picInfo, screenInfo0, screenInfo1, videoFile, titleTv));
    }

    @Override
    public void onLocalPicSelected(Uri uri) {
        // The base handling runs first. The decode and check work is then run through
        // MainThreadHelper with the uri and this progress dialog.
        super.onLocalPicSelected(uri);
        final ProgressDialogFragment progressfragment = new SafetyGodProgressFragment();
        progressfragment.setContent("上传中…", false);
        progressfragment.setProgressDrawable(R.drawable.safety_god_local_pic_loading_drawable);
        progressfragment.show(activity.getSupportFragmentManager(), "progress");
        MainThreadHelper.execute(new UploadAndDismissTask(this, uri, progressfragment));
    }

    private void showErrorFragment(String content) {
        // Capture is reset before the error screen replaces the container, so the underlying
        // capture state does not carry over to the next attempt.
        resetCapture();
        DetectionErrorFragment errorFragment = DetectionErrorFragment.newLocalPicInstance(content);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.detection_fragment_container, errorFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("cmd", "LOCALPIC");
        reportParams.put("collectType", this.card.getCardName());
        reportParams.put("errMsg", content);
        // Code 2 marks album-photo errors under LOCALPIC. Camera errors report COLLPIC with code 4
        // for wrong label, 3 for quality and 5 for position.
        reportParams.put("code", 2);
        ReportUtil.report(reportParams);
    }

    @Override
    public void onWrongLabel() {
        super.onWrongLabel();
        resetCapture();
        String text = null;
        // The card named C1 gets its own wording; any other card gets the generic message naming
        // cardLabel.
        if ("C1".equals(card.getCardName())) {
            text = activity.getString(R.string.safety_god_detection_error_msg_car);
        } else {
            text = activity.getString(R.string.safety_god_detection_error_msg, cardLabel);
        }
        DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstance(text);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.detection_fragment_container, errorFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("cmd", "COLLPIC");
        reportParams.put("collectType", this.card.getCardName());
        reportParams.put("errMsg", "detect wrong label");
        reportParams.put("code", 4);
        ReportUtil.report(reportParams);
    }


    @Override
    public void onQualityError(int errCode) {
        super.onQualityError(errCode);
        resetCapture();
        stopRecording();
        String qualityErrorMsg;
        // cardType 8 selects the C1-specific strings. In both branches errCode 1 picks the first
        // message and any other code picks the second.
        if (cardType == 8){//c1
            if (errCode == 1) {
                qualityErrorMsg = activity.getString(R.string.safety_god_dialog_msg_no_good_quality_c1_nocar_noopendoor);
            } else {
                qualityErrorMsg = activity.getString(R.string.safety_god_dialog_msg_no_good_quality_c1_r);
            }
        }else {
            if (errCode == 1) {
                qualityErrorMsg = activity.getString(R.string.safety_god_dialog_msg_no_good_quality_b);
            } else {
                qualityErrorMsg = activity.getString(R.string.safety_god_dialog_msg_no_good_quality_r);
            }
        }

        DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstance(qualityErrorMsg);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.detection_fragment_container, errorFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("cmd", "COLLPIC");
        reportParams.put("collectType", this.card.getCardName());
        // errMsg carries the raw code, for example no good quality,2.
        reportParams.put("errMsg", "no good quality," + errCode);
        reportParams.put("code", 3);
        ReportUtil.report(reportParams);
    }


    @Override
    public void onPositionError(int errCode, boolean b) {
        resetCapture();
        stopRecording();
        // A code of zero or below keeps the not-centered tip. A code of 1 means too far and any
        // other positive code means too close, so errCode 2 shows the too-close tip.
        int tipRes = R.string.safety_god_detection_pos_not_centered;
        if (errCode > 0) {
            if (errCode == 1) {
                tipRes = R.string.safety_god_detection_dis_too_far;
            } else {
                tipRes = R.string.safety_god_detection_dis_too_close;
            }
        }
        String tip = activity.getString(tipRes);

        DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstance(tip);
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.detection_fragment_container, errorFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();

        Map<String, Object> reportParams = new HashMap<>();
        reportParams.put("cmd", "COLLPIC");
        reportParams.put("collectType", this.card.getCardName());
        reportParams.put("errMsg", tip);
        reportParams.put("code", 5);
        ReportUtil.report(reportParams);
    }

    @Override
    public void onRecordFinished(CaptureSession.DetectImageInfo picInfo, CaptureSession.DetectImageInfo screenInfo0,
                                 CaptureSession.DetectImageInfo screenInfo1, CaptureSession.DetectVideoInfo videoInfo,
                                 ImageDetector.DetectionResult result, boolean shouldShowVideoLocationTips, int previewWidth, int previewHeight) {
        Logger.log("record finish, result = " + result + ", picInfo=" + picInfo + ", videoInfo=" + videoInfo);
        stopRecording();
        // The preview size is stored before the finishing check, so it is updated even when the
        // result itself is ignored.
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        if (activity.isFinishing()) {
            Logger.log("activity is finishing, ignore===");
            return;
        }
        if (result == ImageDetector.DetectionResult.SUCCESS) {
            // A success that needs location tips shows a centering error and stops, with no report
            // and no result screen.
            if (shouldShowVideoLocationTips) {
                //需要重试
                String errorMsg = "请居中拍摄证件";
                DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstance(errorMsg);
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.detection_fragment_container, errorFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
                return;
            }
            // Both the image and the video are required; a success missing either one does nothing
            // more here.
            if (picInfo != null && videoInfo != null) {
                final Map<String, Object> commonParams = new HashMap<>();
                commonParams.put("cmd", "COLLVID");
                commonParams.put("collectType", card.getCardName());
                commonParams.put("code", 1);

                File video = videoInfo.getVideoFile();
                // This reports the md5 and length of the recording as captured, before uploadVideo
                // writes anything in front of it, in the form md5, length.
                String md5 = FileMd5Util.md5(video);
                long size = video.length();
                commonParams.put("info", md5 + ", " + size);
                commonParams.put("picInfo", picInfo.getInfo());
                Logger.logInfo("COLLVID origMd5===" + md5 + ", len=" + size);
                ReportUtil.reportWithContext(commonParams, activity);

                // runOnUiThread runs the task at once when called on the UI thread, and otherwise
                // queues it there.
                activity.runOnUiThread(new DetectionTask(this, picInfo, screenInfo0, screenInfo1, videoInfo, result));
            }
        } else if (result == ImageDetector.DetectionResult.TIMEOUT) {
            // A timeout stops the timers and reports. Results other than SUCCESS and TIMEOUT are
            // ignored.
            stopTimers();
            // 检测超时
            reportPicTimeout();
        }
    }

    /**
     * Returns its argument unchanged; a null file passes through with no work and no report.
     */
    private File uploadVideo(File videoFile) {
        if (videoFile != null) {
            Logger.log("upload video file = " + videoFile.getAbsolutePath());
            Map<String, Object> commonParams = SafetyHttp.getCommonParams();
            // The file is changed in place, so this early return keeps a second call from writing
            // the keeperId in front of it twice.
            if (!TextUtils.isEmpty(videoMd5)) {
                return videoFile;
            }
            // 视频头插入数据
            String md5 = FileMd5Util.md5(videoFile);
            long size = videoFile.length();
            RandomAccessFile randomFile = null;
            Map<String, Object> reportParams = new HashMap<>();
            reportParams.put("cmd", "VIDMD5");
            reportParams.put("collectType", card.getCardName());
            reportParams.put("code", 1);
            // Stays 0 when the failure comes before the new size is computed, so a 0 in the report
            // shows the write never got that far.
            long prefixedSize = 0;
            try {
                // The keeperId is written in front of the original video bytes: the whole file is
                // read, then written back at offset keeperIdBytes.length. A 1000-byte file with an
                // 8-byte id becomes 1008 bytes, which is reported as prefixedSize. No truncation is
                // needed because the new content is longer than the old.
                byte[] keeperIdBytes = ((String) commonParams.get("keeperId")).getBytes(Charset.forName("UTF-8"));
                // The rws mode writes content and file metadata to storage on each update.
                randomFile = new RandomAccessFile(videoFile.getAbsolutePath(), "rws");
                int length = (int) randomFile.length();
                prefixedSize = length + keeperIdBytes.length;
                byte[] bytes = new byte[length];
                randomFile.read(bytes, 0, length);
                randomFile.seek(0);
                randomFile.write(keeperIdBytes);
                randomFile.seek(keeperIdBytes.length);
                randomFile.write(bytes);
            } catch (Exception e) {
                // On failure the report switches to code 2 with the exception message. The md5
                // below is still computed from whatever the file now holds.
                reportParams.put("code", 2);
                reportParams.put("errMsg", e.getMessage());
            } finally {
                FileMd5Util.closeQuietly(randomFile);
            }
            // Stored in the field so later calls take the early return above.
            videoMd5 = FileMd5Util.md5(videoFile);
            // The info field reads: original md5, original size, new md5, prefixed size.
            reportParams
                    .put(
                            "info",
                            md5 + ", " + size + ", " + videoMd5 + ", " + prefixedSize);
            Logger.logInfo("COLLVID 2 origMd5===" + md5 + ", len="
                    + size + ", md5=" + videoMd5 + ", len=" + prefixedSize);
            ReportUtil.reportWithContext(reportParams, activity);
        }
        return videoFile;
    }

    /**
     * Runs the same prefixing steps as uploadVideo outside the app, on a fixed local file with a
     * fixed id, then prints the md5 of the changed file.
     */
    public static void main(String[] args) {
        File videoFile = new File("/Users/developer/Downloads/111.mp4");
        //视频头插入数据
        RandomAccessFile randomFile = null;
        try {
            byte[] keeperIdBytes = "YOUR_KEEPER_ID".getBytes(Charset.forName("UTF-8"));
            // Like uploadVideo, it writes the id first and then the original bytes at the id's
            // length, so the file grows by the id length.
            randomFile = new RandomAccessFile(videoFile.getAbsolutePath(), "rws");
            int length = (int) randomFile.length();
            byte[] bytes = new byte[length];
            randomFile.read(bytes, 0, length);
            randomFile.seek(0);
            randomFile.write(keeperIdBytes);
            randomFile.seek(keeperIdBytes.length);
            randomFile.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileMd5Util.closeQuietly(randomFile);
        }
        System.out.println("md5===" + FileMd5Util.md5(videoFile));
    }


}
