/*
 * Drives the card-capture screen once detection ends: it takes recording and local-album
 * callbacks, shows error or result screens, and uploads the encrypted capture. onRecordFinished
 * and processLocalPic both end in showDetectionResult. That method builds the result layout,
 * prefixes and hashes the video, and arms the confirm button after a 300 ms delay. The submit
 * paths get the data that uploadCardData packs into encrypted image parts, an optional encrypted
 * video and a dataJson block. uploadRequest then sends it through SafetyHttpClient, and nearly
 * every outcome is reported as a cmd event through ReportUtil. The uploading and videoMd5 fields
 * are reset each time a result screen is built.
 */
package app.card.detect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.http.UploadResp2;
import com.didi.safety.god.ui.DetectionErrorFragment;
import com.didi.safety.god.ui.ImageDetector;
import com.didi.safety.god.ui.SafetyGodProgressFragment;
import com.didi.safety.god.ui.UploadFailedFragment;
import com.didi.safety.god2020.ui.RegisterFailedFragment;
import com.didi.safety.god2020.ui.VerifyFailedFragment;
import com.didi.sdk.util.ToastHelper;

import app.config2.thread.MainThreadHelper;
import app.config2.crypto.CryptoUtil;
import app.config2.http.ResultAdapter;
import app.detection.ui.CaptureSession;
import app.safety.upload.ImageEncryptor;
import app.safety.upload.ImageProcessor;

import app.safety.report.ReportUtil;
import app.safety.config.ConfigHolder;
import app.safety.util.BitmapUtil;
import app.safety.util.ExifUtils;
import app.safety.util.FileMd5Util;
import app.upgrade.util.Logger;
import app.safety.util.QualityChecker;
import app.card.http.SafetyHttpClient;
import app.detector.DetectResultInfo;
import app.net.rpc.RpcService;
import app.device.DeviceInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Relies on BaseDetectPresenter for activity, card, cardTitle, detectType, reupload, the preview
 * size fields and the detection control calls, none of which are declared here.
 */
public class CardDetectPresenter extends BaseDetectPresenter {
    /**
     * Written by uploadVideoMd5 and used as its guard: while this is non-empty, uploadVideoMd5
     * leaves the video file as it is.
     */
    public String videoMd5;
    /**
     * Passed to RegisterFailedFragment.createWithTitle when a register failure is shown.
     */
    public String cardType;
    /**
     * Cleared to false each time showDetectionResult builds a new result screen.
     */
    public boolean uploading;
    /**
     * Reset to 0 whenever showX1Result lays out the X1 result controls.
     */
    public int retryCount;
    public int failCount;

    public CardDetectPresenter(FragmentActivity activity, View root, View fragmentContainer, CaptureSession captureSession, Card card, String cardType) {
        super(activity, root, fragmentContainer, captureSession, card);
        this.cardType = cardType;
    }

    /**
     * Sends the OCR request and reports it through OcrResultCallback, which gets the GETOCR extras
     * and the start time taken here. If building the extra params fails, the error is only logged
     * and the OCR request is still sent.
     */
    private void requestOcr() {
        Map<String, String> extra = new HashMap<>();
        extra.put("collectType", card.getCardName());
        extra.put("cmd", "GETOCR");
        final long startTime = System.currentTimeMillis();

        // 走上层接口 需要添加额外的参数
        try{
            Map<String,Object> params = new HashMap<>();
            JSONObject extraJsonObj = new JSONObject();

            // The token comes from the shared common params. With org.json, putting a null value
            // removes the key, so a missing token leaves it out of extraJsonObj.
            extraJsonObj.put("token", SafetyHttp.getCommonParams().get("token"));
            extraJsonObj.put("sdkVer", "4.6.14.20");

            params.put("extraJsonObj", extraJsonObj.toString());

            // The extra params are set on the shared client instance before requestOcr is called
            // on it.
            SafetyHttpClient.getInstance().setExtraParams(params);
        }catch (Throwable e){
            Logger.debug(e.getMessage());
            e.printStackTrace();
        }

        SafetyHttpClient.getInstance().requestOcr(new OcrResultCallback(this, extra, startTime));
    }

    /**
     * Reports PICTIMEOUT, sending the card name both as collectType and as cardName, plus the
     * card's image description.
     */
    private void reportPicTimeout() {
        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "PICTIMEOUT");
        info.put("collectType", card.getCardName());
        info.put("cardName", card.getCardName());
        info.put("cardImgDesc", card.getCardImgDesc());
        ReportUtil.report(info);
    }

    /**
     * Reports ZOOMINIMAGE for the current card.
     */
    private void reportZoomIn() {
        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "ZOOMINIMAGE");
        info.put("collectType", card.getCardName());
        ReportUtil.report(info);
    }

    /**
     * Shows the success toast. When isOcrRequired holds, it starts the OCR request before
     * finishCollect runs.
     */
    private void onUploadSuccess() {
        ToastHelper.showShortInfo(activity, R.string.safety_upload_success);
        if (isOcrRequired()) {
            requestOcr();
        }
        finishCollect();
    }

    /**
     * Replaces the detection container with a VerifyFailedFragment that has isNewNortaNix set to
     * true, and wires its recapture action to a RecaptureRunnable on this presenter.
     * commitAllowingStateLoss lets the replace go through even after the activity has saved its
     * state.
     */
    private void showVerifyFailed() {
        Fragment fragment = VerifyFailedFragment.newInstance();
        Bundle args = new Bundle();
        args.putBoolean("isNewNortaNix", true);
        fragment.setArguments(args);
        ((VerifyFailedFragment) fragment).setRecaptureAction(new RecaptureRunnable(this));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reports REGISTERFAIL with the given text as errMsg.
     */
    private void reportRegisterFail(String class_msg) {
        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "REGISTERFAIL");
        info.put("errMsg", class_msg);
        info.put("collectType", card.getCardName());
        ReportUtil.report(info);
    }

    /**
     * Resets detection and goes back to capture, either the reupload flavour or the normal one
     * depending on reupload. The empty message means reportRecapture adds no errMsg.
     */
    private void onDetectFailed(int code) {
        reportRecapture(code, "");
        resetDetection();
        if (reupload) {
            recaptureForReupload();
        } else {
            recapture();
        }
    }

    /**
     * Does the same as onDetectFailed, but the message travels with the RECAPTURE report whenever
     * it is non-empty.
     */
    private void recaptureWithMsg(int code, String msg) {
        reportRecapture(code, msg);
        resetDetection();
        if (reupload) {
            recaptureForReupload();
        } else {
            recapture();
        }
    }

    /**
     * Puts the message argument in the Bundle only when it is non-null, so UploadFailedFragment
     * sees no "message" key at all in that case.
     */
    private void showUploadFailed(String msg) {
        Fragment fragment = UploadFailedFragment.newInstance();
        Bundle args = new Bundle();
        if (msg != null) {
            args.putString("message", msg);
        }
        fragment.setArguments(args);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private void reportCmd(String cmd) {
        Map<String, Object> info = new HashMap<>();
        info.put("cmd", cmd);
        info.put("collectType", card.getCardName());
        ReportUtil.report(info);
    }

    /**
     * Decodes an album image in two passes: first only its bounds, then at a sample size fitted to
     * 1280x720. It then turns the image upright using its EXIF degree and runs the local detector.
     * The image must pass confidence, type and, where required, quality checks before the result
     * screen is shown.
     */
    private void processLocalPic(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills in only outWidth and outHeight. The
            // stream is opened twice because the first pass uses up its stream.
            options.inJustDecodeBounds = true;

            try (InputStream boundsStream = activity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            //这里缩放倍数过小时，可能导致decodeStream抛出OOM异常
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1280, 720);

            // This has to be cleared before the second pass, or decodeStream would again return no
            // bitmap.
            options.inJustDecodeBounds = false;

            Bitmap bitmap;
            try (InputStream picStream = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(picStream, null, options);
            }
            // decodeStream returns null for content it cannot decode, which is handled as a
            // detection error.
            if (bitmap == null) {
                Logger.warn("bitmap is null after decodeStream!!!");
                showLocalPicError(activity.getString(R.string.safety_god_detection_error_msg, cardTitle));
                return;
            }

            // Rotating by the EXIF degree means the detector sees the image the way it was shot.
            // For example, a degree of 90 turns a 1280x720 decode into 720x1280.
            int degree = ExifUtils.getDegree(activity, uri);
            Logger.info("local album pic degree===" + degree);
            if (degree != 0) {
                bitmap = BitmapUtil.rotate(bitmap, degree);
            }

            // Width and height are read after rotation, so they match the bytes passed to detect.
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            byte[] data = BitmapUtil.toBytes(bitmap);
            DetectResultInfo info = ConfigHolder.getInstance().detect(data, width, height);
            // A missing result, or a confidence below the configured minConfidence, counts as no
            // card found.
            if (info == null || info.confidence < ConfigHolder.getInstance().getConfig().minConfidence) {
                showLocalPicError(activity.getString(R.string.safety_god_detection_error_msg, cardTitle));
                return;
            }

            // A card of a different type than this screen expects is rejected with the same
            // message.
            if (info.type != detectType) {
                showLocalPicError(activity.getString(R.string.safety_god_detection_error_msg, cardTitle));
                return;
            }

            // Both scores are checked against 0.5 and only for types that need a quality check.
            // For example, qScore 0.6 fails the first check with the _b message before bScore is
            // even looked at.
            if (QualityChecker.isQualityCheckRequired(detectType)) {
                if (info.qScore > 0.5f) {
                    showLocalPicError(activity.getString(R.string.safety_god_dialog_msg_no_good_quality_b));
                    return;
                }

                if (info.bScore > 0.5f) {
                    showLocalPicError(activity.getString(R.string.safety_god_dialog_msg_no_good_quality_r));
                    return;
                }
            }

            // The album path has no screens and no video, so showDetectionResult gets null for
            // those and uploadVideoMd5 does nothing.
            showDetectionResult(toImageInfo(info, bitmap), null, null, null, ImageDetector.DetectionResult.SUCCESS);
        } catch (Exception e) {
            // Any Exception from opening, decoding, rotating or detecting ends here and shows the
            // same generic detection error.
            Logger.error(e);
            showLocalPicError(activity.getString(R.string.safety_god_detection_error_msg, cardTitle));
        }
    }

    /**
     * The recapture action carries msg. Note that the REGISTERFAIL report sends msg, not
     * class_msg.
     */
    private void showRegisterFailed(String class_msg, String msg) {
        RegisterFailedFragment fragment = RegisterFailedFragment.createWithTitle(class_msg, msg, cardType);
        fragment.setRecaptureAction(new ErrorReportRunnable(this, msg));
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        reportRegisterFail(msg);
    }

    /**
     * Closes the preview and sets a freshly inflated result layout as the activity content. It
     * shows the captured image, cropped when needed, wires zoom, confirm and recapture, and
     * prefixes the video before anything can be submitted.
     */
    private void showDetectionResult(CaptureSession.DetectImageInfo picInfo, CaptureSession.DetectImageInfo screen0Info, CaptureSession.DetectImageInfo screen1Info, CaptureSession.DetectVideoInfo videoInfo, ImageDetector.DetectionResult result) {
        // 关闭预览界面
        closePreview();

        // Inflated with no parent. It becomes the whole content view further down.
        View root = activity.getLayoutInflater().inflate(R.layout.safety_detection_result2020, null);
        root.findViewById(R.id.back_layout).setOnClickListener(this);

        ImageView detectionResult = (ImageView) root.findViewById(R.id.card_result_img);
        TextView zoomBtn = (TextView) root.findViewById(R.id.img_zoom_in_tv);
        TextView confirmTitle = (TextView) root.findViewById(R.id.card_confirm_title);
        View errorMessage = root.findViewById(R.id.tv_vin_error);
        // The VIN error text starts hidden on every new result screen.
        errorMessage.setVisibility(View.GONE);

        byte[] data = picInfo.imageBytes;
        // 拍照成功界面
        Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap shownBitmap = mBitmap;
        // The crop box runs from (x1,y1) to (x2,y2). For example, x1 100 and x2 500 give a width
        // of 400. A box outside the bitmap makes createBitmap throw, and then the full image is
        // shown.
        if (picInfo.needsCrop()) {
            try {
                shownBitmap = Bitmap.createBitmap(mBitmap, picInfo.x1, picInfo.y1, picInfo.x2 - picInfo.x1, picInfo.y2 - picInfo.y1);
                if (shownBitmap == null) {
                    shownBitmap = mBitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
                shownBitmap = mBitmap;
            }
        }

        detectionResult.setImageBitmap(shownBitmap);
        // The check is on identity, not needsCrop(). If the crop failed, or covers the whole
        // image, shownBitmap is the source itself and must not be recycled.
        if (mBitmap != shownBitmap) {
            Bitmap temp = mBitmap;
            mBitmap = null;
            temp.recycle();
        }

        // The click listener goes on zoomBtn's parent, so the whole container is the tap target.
        View zoomContainer = (View) zoomBtn.getParent();
        // The zoom listener keeps shownBitmap, so it stays alive for as long as this screen does.
        zoomContainer.setOnClickListener(new ZoomClickListener(this, shownBitmap));

        Button confirmBtn = (Button) root.findViewById(R.id.card_confirm_tv);
        Button recaptureBtn = (Button) root.findViewById(R.id.card_confirm_redetect_btn);
        // One callback object is shared by the confirm listener and the delayed task, so both
        // report upload results through the same views.
        UploadResultCallback callBack = new UploadResultCallback(this, root, confirmTitle, picInfo, videoInfo, confirmBtn, recaptureBtn);
        File videoFile = videoInfo != null ? videoInfo.getVideoFile() : null;
        // Prefixes and hashes the video before either submit path receives the file.
        uploadVideoMd5(videoFile);

        confirmBtn.setOnClickListener(new SubmitClickListener(this, picInfo, screen0Info, screen1Info, videoFile, callBack));
        // The recapture label depends on whether this is a reupload.
        recaptureBtn.setText(reupload ? R.string.safety_god_redetect_btn_text2 : R.string.safety_god_redetect_btn_text);
        recaptureBtn.setOnClickListener(new ActionTwoClickListener(this));
        activity.setContentView(root);
        // Both fields are reset per result screen, after uploadVideoMd5 has already run for this
        // screen.
        uploading = false;
        videoMd5 = null;
        // The confirm button stays unclickable until the task posted 300 ms later runs with the
        // same arguments as the confirm listener.
        confirmBtn.setClickable(false);
        MainThreadHelper.postDelayed(300L, new EnableAndSubmitTask(this, confirmBtn, picInfo, screen0Info, screen1Info, videoFile, callBack));
    }

    /**
     * Turns the result screen's two buttons into the X1 choices at text size 15 and renders
     * data.carInfo as HTML. It hands one shared, not yet shown progress fragment to both
     * listeners. REGETVIN is reported as soon as these controls are laid out.
     */
    private void showX1Result(TextView confirmTitle, ViewGroup parent, UploadResp2 data, CaptureSession.DetectImageInfo picInfo, CaptureSession.DetectVideoInfo videoInfo) {
        Button cancelBtn = (Button) parent.findViewById(R.id.skip_btn);
        cancelBtn.setText(R.string.safety_god_x1_btn_text_step0);
        cancelBtn.setTextSize(15);

        Button confirmBtn = (Button) parent.findViewById(R.id.recapture_btn);
        confirmBtn.setText(R.string.safety_god_x1_right_btn_text);
        confirmBtn.setTextSize(15);

        TextView notCompleted = (TextView) parent.findViewById(R.id.result_not_completed_tv);
        notCompleted.setText(Html.fromHtml(data.carInfo));

        retryCount = 0;

        SafetyGodProgressFragment progressFragment = new SafetyGodProgressFragment();
        progressFragment.setContent(activity.getString(R.string.safety_god_upload_file_text), false);

        reportCmd("REGETVIN");
        cancelBtn.setOnClickListener(new RegetVinClickListener(this, progressFragment, data, cancelBtn, notCompleted));
        confirmBtn.setOnClickListener(new RuleCheckClickListener(this, progressFragment, data, confirmTitle, notCompleted, cancelBtn, confirmBtn));
    }

    /**
     * Rebinds the resubmit button first, then shows a progress dialog tagged "loading". It asks
     * the server to check the X1 rule for data.brandId and data.seriesId; the callback receives
     * the dialog, the success flag and the views to update.
     */
    private void showX1RuleCheck(final TextView confirmTitle, final Button resubmit, final View root, final UploadResp2 data, final CaptureSession.DetectImageInfo picInfo, final CaptureSession.DetectVideoInfo videoInfo, final boolean success) {
        resubmit.setOnClickListener(new ResubmitClickListener(this, confirmTitle, resubmit, root, data, picInfo, videoInfo));

        SafetyGodProgressFragment progressFragment = new SafetyGodProgressFragment();
        progressFragment.setContent(activity.getString(R.string.safety_god_upload_file_text), false);
        progressFragment.show(activity.getSupportFragmentManager(), "loading");

        Map<String, String> extra = new HashMap<>();
        extra.put("cmd", "X1RuleCheck");
        extra.put("collectType", card.getCardName());

        SafetyHttpClient.getInstance().checkX1Rule(data.brandId, data.seriesId, new X1RuleCheckCallback(this, extra, progressFragment, success, resubmit, root, confirmTitle));
    }

    /**
     * Writes the keeperId's UTF-8 bytes in front of the video's original content and stores the
     * new MD5 in videoMd5. It reports VIDMD5 with the MD5 and length from before and after. It
     * returns the same File it was given, or null.
     */
    private File uploadVideoMd5(File videoFile) {
        if (videoFile != null) {
            Logger.info("upload video file = " + videoFile.getAbsolutePath());
            Map<String, Object> params = SafetyHttp.getCommonParams();
            // The rewrite runs only while videoMd5 is empty, so the file is not prefixed again
            // within one pass.
            if (TextUtils.isEmpty(videoMd5)) {
                // The original MD5 and length are taken before the file is rewritten, so the
                // report holds both the before and the after state.
                String originMd5 = FileMd5Util.md5(videoFile);
                long originLen = videoFile.length();

                // add keeperId to video head
                Map<String, Object> extra = new HashMap<>();
                extra.put("cmd", "VIDMD5");
                extra.put("collectType", card.getCardName());
                extra.put("code", 1);

                long fileLen = 0;
                RandomAccessFile raf = null;
                try {
                    String keeperId = (String) params.get("keeperId");
                    byte[] data = keeperId.getBytes(Charset.forName("UTF-8"));
                    // Mode "rws" makes each write reach storage together with the file's metadata
                    // before write returns.
                    raf = new RandomAccessFile(videoFile.getAbsolutePath(), "rws");

                    // The whole file is read into memory. Its long length is cast to int for the
                    // buffer size.
                    int originLength = (int) raf.length();
                    fileLen = originLength + data.length;
                    byte[] originData = new byte[originLength];
                    raf.read(originData, 0, originData.length);
                    // The original bytes are read first, then the id is written at offset 0 and
                    // the original content right after it. For example, a 36-byte id on a
                    // 1000-byte video gives fileLen 1036.
                    raf.seek(0);
                    raf.write(data);
                    raf.seek(data.length);
                    raf.write(originData);
                } catch (Exception e) {
                    // Code 2 marks a failed rewrite. fileLen stays 0 if the failure happens before
                    // it is computed.
                    extra.put("code", 2);
                    extra.put("errMsg", e.getMessage());
                } finally {
                    FileMd5Util.closeQuietly(raf);
                }

                // The MD5 is recomputed even after a failure, so videoMd5 is set either way and
                // the guard above holds.
                videoMd5 = FileMd5Util.md5(videoFile);
                // Gives info as "origMd5, origLen, newMd5, newLen".
                extra.put("info", originMd5 + ", " + originLen + ", " + videoMd5 + ", " + fileLen);
                Logger.debug("COLLVID 2 origMd5===" + originMd5 + ", len=" + originLen + ", md5=" + videoMd5 + ", len=" + fileLen);
                ReportUtil.report(extra, activity);
            }
        }

        return videoFile;
    }

    /**
     * Shows an upload progress dialog tagged "progress". The decode and detect work is then posted
     * to the main thread, so it runs after the current main-thread pass and not inline.
     */
    @Override
    public void onLocalPicSelected(final Uri uri) {
        super.onLocalPicSelected(uri);

        final SafetyGodProgressFragment progressFragment = new SafetyGodProgressFragment();
        progressFragment.setContent("上传中…", false);
        progressFragment.setIndeterminateDrawable(R.drawable.safety_god_local_pic_loading_drawable);
        progressFragment.show(activity.getSupportFragmentManager(), "progress");
        MainThreadHelper.post(new ImageSaveRunnable(this, uri, progressFragment));
    }

    /**
     * Reports RECAPTURE with the code, and adds errMsg only when msg is non-empty.
     */
    private void reportRecapture(int code, String msg) {
        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "RECAPTURE");
        info.put("code", code);
        if (!TextUtils.isEmpty(msg)) {
            info.put("errMsg", msg);
        }
        info.put("collectType", card.getCardName());
        ReportUtil.report(info);
    }

    /**
     * Stops detection, shows the album-specific error fragment, and reports LOCALPIC with code 2
     * and the shown message.
     */
    private void showLocalPicError(String msg) {
        stopDetection();
        DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstanceForLocalPic(msg);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, errorFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "LOCALPIC");
        info.put("collectType", card.getCardName());
        info.put("errMsg", msg);
        info.put("code", 2);
        ReportUtil.report(info);
    }

    /**
     * Stops detection and shows a wrong-card error; card "C1" gets its own car message. The report
     * uses COLLPIC code 4; the quality path uses 3 and the position path uses 5.
     */
    @Override
    public void onDetectionError() {
        super.onDetectionError();

        stopDetection();
        String errorMsg;
        if ("C1".equals(card.getCardName())) {
            errorMsg = activity.getString(R.string.safety_god_detection_error_msg_car);
        } else {
            errorMsg = activity.getString(R.string.safety_god_detection_error_msg, cardTitle);
        }
        DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstance(errorMsg);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, errorFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "COLLPIC");
        info.put("collectType", card.getCardName());
        info.put("errMsg", "detect wrong label");
        info.put("code", 4);
        ReportUtil.report(info);
    }

    /**
     * Stops detection and recording, then picks the message from detectType and reason. For
     * example, detectType 8 with reason 1 gives the c1 nocar_noopendoor text, detectType 8 with
     * reason 2 gives c1_r, and other types give _b for reason 1 and _r otherwise.
     */
    @Override
    public void onQualityNotGood(int reason) {
        super.onQualityNotGood(reason);

        stopDetection();
        stopRecord();
        DetectionErrorFragment errorFragment;
        if (detectType == 8) {
            int resId = reason == 1 ? R.string.safety_god_dialog_msg_no_good_quality_c1_nocar_noopendoor : R.string.safety_god_dialog_msg_no_good_quality_c1_r;
            errorFragment = DetectionErrorFragment.newInstance(activity.getString(resId));
        } else {
            errorFragment = DetectionErrorFragment.newInstance(activity.getString(reason == 1 ? R.string.safety_god_dialog_msg_no_good_quality_b : R.string.safety_god_dialog_msg_no_good_quality_r));
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, errorFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "COLLPIC");
        info.put("collectType", card.getCardName());
        info.put("errMsg", "no good quality," + reason);
        info.put("code", 3);
        ReportUtil.report(info);
    }

    /**
     * Stops detection and recording, then maps the reason to a message. Zero or negative means not
     * centred, 1 means too far, and any larger value means too close.
     */
    @Override
    public void onPositionError(int reason, boolean requireBigger) {
        stopDetection();
        stopRecord();
        int reasonTxtId = R.string.safety_god_detection_pos_not_centered;
        if (reason > 0) {
            reasonTxtId = reason == 1 ? R.string.safety_god_detection_dis_too_far : R.string.safety_god_detection_dis_too_close;
        }
        String errMessage = activity.getString(reasonTxtId);
        DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstance(errMessage);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.detection_fragment_container, errorFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        Map<String, Object> info = new HashMap<>();
        info.put("cmd", "COLLPIC");
        info.put("collectType", card.getCardName());
        info.put("errMsg", errMessage);
        info.put("code", 5);
        ReportUtil.report(info);
    }

    /**
     * Handles the end of a recording. The preview size is saved before the finishing check, and
     * uploadCardData later uses it to scale scan coordinates. SUCCESS with position set shows a
     * centring error. SUCCESS with both picInfo and videoInfo present reports COLLVID and moves to
     * the result screen. TIMEOUT runs the timeout handling, and any other result does nothing.
     */
    @Override
    public void onRecordFinished(final CaptureSession.DetectImageInfo picInfo, @Nullable CaptureSession.DetectImageInfo screen0Info, @Nullable CaptureSession.DetectImageInfo screen1Info,
                                 CaptureSession.DetectVideoInfo videoInfo, ImageDetector.DetectionResult result, boolean position, int w, int h) {
        Logger.info("record finish, result = " + result + ", picInfo=" + picInfo + ", videoInfo=" + videoInfo);
        stopRecord();
        previewWidth = w;
        previewHeight = h;

        // A closing activity gets no new fragments or screens.
        if (activity.isFinishing()) {
            Logger.info("activity is finishing, ignore===");
            return;
        }

        if (result == ImageDetector.DetectionResult.SUCCESS) {
            if (position) {
                DetectionErrorFragment errorFragment = DetectionErrorFragment.newInstance("请居中拍摄证件");
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.detection_fragment_container, errorFragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            } else {
                // If picInfo or videoInfo is missing, a SUCCESS result leaves the screen
                // unchanged.
                if (picInfo != null) {
                    if (videoInfo != null) {
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("cmd", "COLLVID");
                        extra.put("collectType", card.getCardName());
                        extra.put("code", 1);

                        File videoFile = videoInfo.getVideoFile();
                        // This MD5 and length are from before uploadVideoMd5 prefixes the file
                        // with the keeperId.
                        String origMd5 = FileMd5Util.md5(videoFile);
                        long originLen = videoFile.length();
                        extra.put("info", origMd5 + ", " + originLen);
                        extra.put("picInfo", picInfo.describe());

                        Logger.debug("COLLVID origMd5===" + origMd5 + ", len=" + originLen);
                        ReportUtil.report(extra, activity);

                        // runOnUiThread runs the runnable at once when called on the UI thread,
                        // and otherwise posts it there.
                        activity.runOnUiThread(new ResultPostRunnable(this, picInfo, screen0Info, screen1Info, videoInfo, result));
                    }
                }
            }
        } else if (result == ImageDetector.DetectionResult.TIMEOUT) {
            handleTimeout();
            reportPicTimeout();
        }
    }

    /**
     * Applies the same keeperId prefix as uploadVideoMd5 to a fixed local file, using a fixed id
     * string, and prints the resulting MD5 to standard output.
     */
    public static void printTestVideoMd5(final String[] args) {
        File videoFile = new File("/Users/sample/Downloads/111.mp4");

        RandomAccessFile raf = null;

        try {
            String keeperId = "00000000-0000-0000-0000-000000000000";
            byte[] data = keeperId.getBytes(Charset.forName("UTF-8"));
            raf = new RandomAccessFile(videoFile.getAbsolutePath(), "rws");

            long originLength = raf.length();
            byte[] originData = new byte[(int) originLength];
            raf.read(originData, 0, originData.length);
            raf.seek(0);
            raf.write(data);
            raf.seek(data.length);
            raf.write(originData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileMd5Util.closeQuietly(raf);
        }

        System.out.println("md5===" + FileMd5Util.md5(videoFile));
    }

    /**
     * Builds the multipart upload: the encrypted card image, an optional encrypted watermark copy,
     * optional encrypted screens, an optional encrypted video and a dataJson block of geometry,
     * scores and device fields. It then sends everything through uploadRequest. If a video file is
     * given but does not exist, it returns before any dialog is shown or the callback is used.
     */
    private void uploadCardData(CaptureSession.DetectImageInfo picInfo, CaptureSession.DetectImageInfo screen0Info, CaptureSession.DetectImageInfo screen1Info, File videoFile, final RpcService.RpcCallback callback) {
        if (videoFile != null && !videoFile.exists()) {
            Logger.warn("video not exist!!!");
            return;
        }

        // One key from generateKey encrypts every part of this upload. Its signature goes out as
        // "sc" in dataJson.
        final byte[] key = CryptoUtil.generateKey();
        final SafetyGodProgressFragment progressFragment = new SafetyGodProgressFragment();
        progressFragment.setContent(activity.getString(R.string.safety_god_upload_file_text), false);
        progressFragment.show(activity.getSupportFragmentManager(), "loading");

        Map<String, Object> params = new HashMap<>();

        params.put("cardsImgCode", card.getCardName());
        byte[] encryptedData = CryptoUtil.encrypt(picInfo.imageBytes, key);
        params.put("img1", new ResultAdapter.ImagePart(encryptedData, "img1.jpg"));

        // The watermark runs on the plain image bytes. A code of -1 is reported as ADD_MARK_FAIL,
        // but the upload goes ahead with that mark code.
        ImageProcessor.ProcessResult processResult = ImageProcessor.processWithWatermark(activity, ConfigHolder.getInstance().getConfig().watermarkImage, picInfo.imageBytes, new FrameProcessor(this));
        params.put("mark", processResult.code);
        if (processResult.data != null) {
            // String.valueOf turns a missing keeperId into the text "null". The watermarked copy
            // is encrypted with the keeperId first and then with the upload key.
            String keeperId = String.valueOf(SafetyHttp.getCommonParams().get("keeperId"));
            processResult.data = ImageEncryptor.encrypt(activity, processResult.data, keeperId);
            byte[] encryptedMarkData = CryptoUtil.encrypt(processResult.data, key);
            params.put("markPic", new ResultAdapter.ImagePart(encryptedMarkData, "markPic.jpg"));
        }

        if (-1 == processResult.code) {
            Map<String, Object> info = new HashMap<>();
            info.put("cmd", "ADD_MARK_FAIL");
            info.put("errMsg", processResult.errorMessage);
            ReportUtil.report(info, activity);
        }

        // Screens are sent only when the config enables them and both captures are present; the
        // same rule decides the license fields below.
        if (ConfigHolder.getInstance().getConfig().hasScreens && screen0Info != null && screen1Info != null) {
            byte[] encryptedStep0Data = CryptoUtil.encrypt(screen0Info.imageBytes, key);
            params.put("screen0", new ResultAdapter.ImagePart(encryptedStep0Data, "screen0.jpg"));

            byte[] encryptedStep1Data = CryptoUtil.encrypt(screen1Info.imageBytes, key);
            params.put("screen1", new ResultAdapter.ImagePart(encryptedStep1Data, "screen1.jpg"));
        }

        // This local value hides the field. It holds the MD5 of the plain video file, not the
        // encrypted copy, and stays empty when there is no video.
        String videoMd5 = "";
        if (videoFile != null) {
            Logger.info("upload video file = " + videoFile.getAbsolutePath());
            File encryptedVideoFile = CryptoUtil.encryptFile(videoFile, key);
            params.put("video", encryptedVideoFile);
            videoMd5 = FileMd5Util.md5(videoFile);
        }

        try {
            JSONObject json = new JSONObject();
            json.put("videoMd5", videoMd5);
            json.put("x1", picInfo.x1);
            json.put("y1", picInfo.y1);
            json.put("x2", picInfo.x2);
            json.put("y2", picInfo.y2);
            // Locale.CHINA keeps '.' as the decimal separator. For example, a score of 0.5 becomes
            // "0.500000".
            json.put("qscore", String.format(Locale.CHINA, "%.6f", picInfo.qScore));
            json.put("bscore", String.format(Locale.CHINA, "%.6f", picInfo.bScore));
            json.put("rscore", String.format(Locale.CHINA, "%.6f", picInfo.rScore));

            // These ratios map configured screen coordinates onto the preview size saved by
            // onRecordFinished. For example, scanLeft 100 at a ratio of 0.75 is sent as scan_x1
            // 75.
            float ratioX = previewWidth / ConfigHolder.getInstance().getConfig().screenWidth;
            float ratioY = previewHeight / ConfigHolder.getInstance().getConfig().screenHeight;

            float scanLeftX = ConfigHolder.getInstance().getConfig().scanLeft * ratioX;
            float scanRightX = ConfigHolder.getInstance().getConfig().scanRight * ratioX;
            float scanTopY = ConfigHolder.getInstance().getConfig().scanTop * ratioY;
            float scanBottomY = ConfigHolder.getInstance().getConfig().scanBottom * ratioY;
            json.put("scan_x1", scanLeftX);
            json.put("scan_y1", scanTopY);
            json.put("scan_x2", scanRightX);
            json.put("scan_y2", scanBottomY);

            // This is the gap from the scan box's right or bottom edge to the screen's edge,
            // scaled into the preview. For example, screenWidth 1080, scanRight 980 and a ratio of
            // 0.75 give scale_x 75.
            float scaleX = (ConfigHolder.getInstance().getConfig().screenWidth - ConfigHolder.getInstance().getConfig().scanRight) * ratioX;
            float scaleY = (ConfigHolder.getInstance().getConfig().screenHeight - ConfigHolder.getInstance().getConfig().scanBottom) * ratioY;
            json.put("scale_y", scaleY);
            json.put("scale_x", scaleX);

            if (ConfigHolder.getInstance().getConfig().hasScreens && screen0Info != null && screen1Info != null) {
                json.put("license0", screen0Info.license);
                json.put("license1", screen1Info.license);
            }
            json.put("sc", CryptoUtil.sign(key));
            json.put("system", "Android");
            json.put("phone_model", DeviceInfo.getModel());
            json.put("sdkVer", "4.6.14.20");
            json.put("accessType", "SDK");
            params.put("dataJson", json.toString());
        } catch (Exception e) {
            Logger.error(e);
        }

        // When low quality was seen three times, KEEPUPLOAD is reported before the upload goes on.
        if (picInfo.noGoodQ3Times) {
            Logger.debug("noGoodQ3Times upload!!!");
            Map<String, Object> info = new HashMap<>();
            info.put("collectType", card.getCardName());
            info.put("cmd", "KEEPUPLOAD");
            ReportUtil.report(info, activity);
        }

        uploadRequest(params, progressFragment, callback);
    }

    /**
     * Sends the upload. Its report extras hold the card name, UPLOAD and all common params, and
     * the start time is taken just before the call. A reupload goes through uploadAgain, any other
     * upload through upload, with the same params and callback.
     */
    private void uploadRequest(Map<String, Object> params, final DialogFragment progressFragment, final RpcService.RpcCallback callback) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("collectType", card.getCardName());
        extra.put("cmd", "UPLOAD");

        extra.putAll(SafetyHttp.getCommonParams());
        final long startTime = System.currentTimeMillis();
        final Map<String, Object> finalParams = params;
        UploadCallback uploadCallback = new UploadCallback(this, extra, startTime, progressFragment, callback, finalParams);
        if (reupload) {
            SafetyHttpClient.getInstance().uploadAgain(finalParams, uploadCallback);
        } else {
            SafetyHttpClient.getInstance().upload(finalParams, uploadCallback);
        }
    }
}
