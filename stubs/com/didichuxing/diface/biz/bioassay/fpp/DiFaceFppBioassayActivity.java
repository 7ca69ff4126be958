// Stand-in for the face SDK's liveness screen of the FPP plan (outside code; the camera, its GL
// preview and the detection model are devices): the screen the guide's answer names. It shows the
// action prompt, the action's countdown (the app's CountdownTicker), the progress bar (the app's
// ProgressUpdateListener), the voice switch (the app's VoiceToggleListener, kept in the face SDK's
// preferences; the spoken prompts themselves are sound, a device, and not played), the camera preview (the app's PreviewRenderer: once the preview is up, the
// liveness has livenessConfig.maxTime seconds, then PreviewStarter runs handleTimeout) and a start
// button. Start runs the app's DelayedStartTask: the actions the guide's plan names, each detected
// on the camera's frame (the picture file named by the system property "camera.picture"; the
// detection model finds a face doing the action in a picture that decodes as an image). After the
// last action the face goes to the face server through the app's comparison
// (face.compare.CompareManager); the app's FppCompareCallback handles the answer (through the
// accessors it calls); a frame without a face fails the liveness, which the app's
// ReportFailedManager reports to the server before the "check failed" screen. A timeout shows the
// notify dialog: "try again" (the app's BelvinexResetListener) starts over, "exit" (the app's
// BelvinexRetryListener) ends the session with the liveness failed. Its agreement link is the
// app's AgreementClickListener of the screen's plan (the face agreement screen). Its touches are
// reported by its base (DiFaceBaseActivity) through the app's TouchDataReporter. The other plans'
// screens (DiFaceBioassayActivity, DiFaceColorfulActivity, DiFaceSelfLivenessActivity) are this
// one under their names.
package com.didichuxing.diface.biz.bioassay.fpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.animation.ValueAnimator;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.R;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareParam;
import com.didichuxing.diface.biz.bioassay.self.M.compare.CompareResult;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedParam;
import com.didichuxing.diface.biz.bioassay.self.M.report_failed.ReportFailedResult;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import com.megvii.livenessdetection.Detector;

import app.belvinex.listener.AgreementClickListener;
import app.belvinex.listener.BelvinexResetListener;
import app.belvinex.listener.BelvinexRetryListener;
import app.belvinex.listener.CountdownTicker;
import app.belvinex.listener.DelayedStartTask;
import app.belvinex.listener.FppCompareCallback;
import app.belvinex.listener.PreviewRenderer;
import app.belvinex.listener.PreviewStarter;
import app.belvinex.listener.ProgressUpdateListener;
import app.belvinex.listener.VoiceToggleListener;
import app.face.manager.task.CameraPreviewBase;
import app.face.report.FaceSession;
import face.compare.CompareManager;
import app.notify.NoticeDialog;
import face.reportfail.ReportFailedManager;
import sdk.core.base.http.ResultAdapter;
import sdk.face.base.util.EventTracker;

public class DiFaceFppBioassayActivity extends DiFaceBaseActivity implements Camera.PreviewCallback, Detector.DetectionListener {
    public static final String KEY_GUIDE_RESULT = "guide_result";
    /** The face server's code of a face that matches. */
    public static final int PASSED = 100000;

    public static final String START_PROMPT = "请正对摄像头";
    /** The face SDK's preferences file and the voice switch's key in it. */
    public static final String PREFS = "cysaro_prefs";
    public static final String VOICE = "voice";
    /** The token of the callbacks an action posts (its countdown, its frame). */
    private static final Object ACTION = new Object();

    public DiFaceParam param;
    public GuideResult guideResult;
    private CompareResult compareResult;
    private String sessionId;
    private boolean retried;
    private Prompt prompt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LivenessConfig livenessConfig = new LivenessConfig();
    private final ActionQueue actionQueue = new ActionQueue();
    private int actionIndex;
    private boolean comparing;
    private CameraHelper camera;
    private Detector detector;
    private TextView countdownView;
    private ProgressBar progressBar;
    private NoticeDialog notifyDialog;
    private EventTracker prefs;
    private boolean voiceEnabled;
    private CameraPreviewBase renderer;

    public static void start(Activity act, GuideResult result) {
        start(act, DiFaceFppBioassayActivity.class, result);
    }

    protected static void start(Context context, Class<? extends DiFaceFppBioassayActivity> screen, GuideResult result) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(KEY_GUIDE_RESULT, result);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        param = FaceSession.getInstance().getParam();
        guideResult = (GuideResult) getIntent().getSerializableExtra(KEY_GUIDE_RESULT);
        prefs = new EventTracker(this, PREFS);
        voiceEnabled = (Boolean) prefs.get(VOICE, true);
        detector = new Detector();
        camera = new CameraHelper();
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText(START_PROMPT);
        prompt = new Prompt(hint);
        box.addView(hint);
        countdownView = new TextView(this);
        box.addView(countdownView);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        box.addView(progressBar);
        TextView voice = new TextView(this);
        updateVoiceView(this, voice, voiceEnabled);
        voice.setOnClickListener(new VoiceToggleListener(this, voice, prefs));
        box.addView(voice);
        GLSurfaceView preview = new GLSurfaceView(this);
        renderer = previewRenderer(preview);
        float dp = getResources().getDisplayMetrics().density;
        box.addView(preview, new LinearLayout.LayoutParams(Math.round(240 * dp), Math.round(320 * dp)));
        Button start = new Button(this);
        start.setText("开始");
        start.setOnClickListener(v -> handler.post(new DelayedStartTask(this)));
        box.addView(start);
        Button agreement = new Button(this);
        agreement.setText("人脸识别协议");
        agreement.setOnClickListener(agreementLink());
        box.addView(agreement);
        setContent(box);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        camera.release();
        super.onDestroy();
    }

    /** The app's renderer of this plan's preview (it binds the camera to the preview's texture). */
    protected CameraPreviewBase previewRenderer(GLSurfaceView preview) {
        return new PreviewRenderer(this, this, preview);
    }

    /** The app's listener that moves this plan's progress bar as its animation runs. */
    protected ValueAnimator.AnimatorUpdateListener progressListener() {
        return new ProgressUpdateListener(this);
    }

    /** The app's handler of this screen's agreement link. */
    protected View.OnClickListener agreementLink() {
        return new AgreementClickListener(this);
    }

    /**
     * Starts one of the plan's actions: its prompt, its countdown of the seconds given, and the
     * camera's next frame to the detection.
     */
    public void startAction(int action, long seconds) {
        comparing = false;
        prompt.view.setText(ACTION_PROMPTS[Math.max(0, Math.min(action, ACTION_PROMPTS.length - 1))]);
        detector.changeDetectionType(action);
        for (long left = seconds * 1000; left > 0; left -= 1000) {
            handler.postDelayed(new CountdownTicker(this, left), ACTION, seconds * 1000 - left);
        }
        handler.post(this::takeFrame);
    }

    private static final String[] ACTION_PROMPTS = {START_PROMPT, "请眨眨眼", "请张张嘴", "请摇摇头", "请点点头"};

    /** The camera's next frame; without a camera picture the camera can't be had and the session ends. */
    private void takeFrame() {
        if (!camera.deliverFrame()) {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        detector.doDetection(data);
    }

    /** An action is done: the progress moves on, then the next action, or the face is compared. */
    @Override
    public void onDetectionSuccess(int action, byte[] frame) {
        handler.removeCallbacksAndMessages(ACTION);
        List<Integer> actions = actionQueue.actions;
        int from = actionIndex * 100 / actions.size();
        actionIndex++;
        ValueAnimator progress = ValueAnimator.ofInt(from, actionIndex * 100 / actions.size());
        progress.addUpdateListener(progressListener());
        progress.start();
        if (actionIndex < actions.size()) {
            startAction(actions.get(actionIndex), 10L);
        } else {
            capture(BitmapFactory.decodeByteArray(frame, 0, frame.length));
        }
    }

    @Override
    public void onDetectionFailed(int action) {
        handler.removeCallbacksAndMessages(ACTION);
        reportLivenessFailed();
    }

    /** Has the app's comparison (CompareManager) send the face to the face server. */
    private void capture(Bitmap picture) {
        comparing = true;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        CompareParam compare = new CompareParam();
        if (param != null) {
            compare.token = param.getToken();
            compare.session_id = param.getSessionId();
            compare.bizCode = param.getBizCode();
        }
        compare(compare, Collections.singletonList("faceImage"),
                Collections.singletonList(new ResultAdapter.ImagePart(jpeg.toByteArray(), "face.jpg")));
    }

    /**
     * Sends the face to the face server through the app's comparison; the app's FppCompareCallback
     * handles the answer (a pass ends the session, a known failure shows the failed dialog, no
     * answer is tried once more).
     */
    public void compare(CompareParam compare, List keys, List images) {
        showLoading();
        new CompareManager(this).compare(compare, keys, images, new FppCompareCallback(this, compare, images, keys) {
            @Override
            public void onSuccess(CompareResult result) {
                // answered: a failure's dialog shows over the screen, not over a loading left up
                hideLoading();
                super.onSuccess(result);
            }
        });
    }

    /**
     * The liveness took too long: the actions stop and the notify dialog offers to try again or
     * to exit. Nothing happens once the face is being compared.
     */
    public static void handleTimeout(DiFaceFppBioassayActivity act) {
        if (act.comparing || act.isFinishing()) {
            return;
        }
        act.handler.removeCallbacksAndMessages(ACTION);
        act.detector.reset();
        act.notifyDialog = new NoticeDialog(act, R.string.df_time_out_act_note, "FppTimeoutDialog");
        act.notifyDialog.setMessageRes(R.string.df_time_out_act_message)
                .setPositiveButton(R.string.df_try_onemore_time, new BelvinexResetListener(act))
                .setNegativeButton(R.string.df_exit, new BelvinexRetryListener(act));
        act.notifyDialog.show();
    }

    /** Starts the liveness over: the actions from the first, with the whole time again. */
    public static void restart(DiFaceFppBioassayActivity act) {
        act.handler.removeCallbacksAndMessages(null);
        act.progressBar.setProgress(0);
        if (act.renderer instanceof PreviewRenderer) {
            act.handler.postDelayed(new PreviewStarter((PreviewRenderer) act.renderer), act.livenessConfig.maxTime * 1000L);
        }
        act.handler.post(new DelayedStartTask(act));
    }

    public static NoticeDialog getNotifyDialog(DiFaceFppBioassayActivity act) {
        return act.notifyDialog;
    }

    public static TextView getCountdownView(DiFaceFppBioassayActivity act) {
        return act.countdownView;
    }

    public static ProgressBar getProgressBar(DiFaceFppBioassayActivity act) {
        return act.progressBar;
    }

    public static ActionQueue getActionQueue(DiFaceFppBioassayActivity act) {
        return act.actionQueue;
    }

    public static GuideResult getGuideResult(DiFaceFppBioassayActivity act) {
        return act.guideResult;
    }

    public static void setActionIndex(DiFaceFppBioassayActivity act, int index) {
        act.actionIndex = index;
    }

    public static Detector getDetector(DiFaceFppBioassayActivity act) {
        return act.detector;
    }

    public static CameraHelper getCamera(DiFaceFppBioassayActivity act) {
        return act.camera;
    }

    public static Handler getHandler(DiFaceFppBioassayActivity act) {
        return act.handler;
    }

    public static LivenessConfig getLivenessConfig(DiFaceFppBioassayActivity act) {
        return act.livenessConfig;
    }

    /** The detection can start once the screen has its guide and is not closing. */
    public static boolean canStartDetect(DiFaceFppBioassayActivity act) {
        return act.guideResult != null && !act.isFinishing();
    }

    public static boolean isVoiceEnabled(DiFaceFppBioassayActivity act) {
        return act.voiceEnabled;
    }

    public static void setVoiceEnabled(DiFaceFppBioassayActivity act, boolean enabled) {
        act.voiceEnabled = enabled;
    }

    public static void updateVoiceView(DiFaceFppBioassayActivity act, TextView view, boolean enabled) {
        view.setText(enabled ? "语音已开" : "语音已关");
    }

    /**
     * The screen's camera (a device): the phone's front camera when there is one; its frames are
     * the picture file named by the system property "camera.picture", each handed to the preview
     * callback the renderer binds.
     */
    public static final class CameraHelper {
        private Camera camera;
        private Camera.PreviewCallback callback;

        CameraHelper() {
            try {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } catch (RuntimeException noCamera) {
                camera = null;
            }
        }

        public void setPreviewTexture(android.graphics.SurfaceTexture texture) {
            if (camera == null) {
                return;
            }
            try {
                camera.setPreviewTexture(texture);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                release();
            }
        }

        public void setPreviewCallback(Camera.PreviewCallback callback) {
            this.callback = callback;
        }

        /** setPreviewTexture and setPreviewCallback under the names the colourful plan's renderer calls. */
        public void a(android.graphics.SurfaceTexture texture) {
            setPreviewTexture(texture);
        }

        public void a(Camera.PreviewCallback callback) {
            setPreviewCallback(callback);
        }

        /** Hands the next frame to the preview callback; false when there is no picture. */
        boolean deliverFrame() {
            String path = System.getProperty(DFPreGuideAct.CAMERA_PICTURE_PROPERTY);
            if (path == null || !new File(path).isFile()) {
                return false;
            }
            byte[] frame;
            try {
                frame = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                frame = null;
            }
            if (callback != null) {
                callback.onPreviewFrame(frame, camera);
            }
            return true;
        }

        void release() {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    /** The liveness's limits: the seconds from the preview's start to the timeout. */
    public static final class LivenessConfig {
        public int maxTime = 30;
    }

    /** The plan's actions, from the guide's plan_content. */
    public static final class ActionQueue {
        public List<Integer> actions;

        public void setActions(List<Integer> actions) {
            this.actions = actions;
        }
    }

    /** Ends the session with this result (the callback's name for it). */
    public void a(DiFaceResult result) {
        hideLoading();
        finishWithResult(result);
    }

    // the screen's state as the app's compare callback reads and sets it
    public static void a(DiFaceFppBioassayActivity act, CompareResult result) {
        act.compareResult = result;
    }

    public static CompareResult d(DiFaceFppBioassayActivity act) {
        return act.compareResult;
    }

    public static void a(DiFaceFppBioassayActivity act, String sessionId) {
        act.sessionId = sessionId;
    }

    public static GuideResult b(DiFaceFppBioassayActivity act) {
        return act.guideResult;
    }

    /** The prompt on the screen; the callback resets it after a failed comparison. */
    public static Prompt c(DiFaceFppBioassayActivity act) {
        return act.prompt;
    }

    public static boolean e(DiFaceFppBioassayActivity act) {
        return act.retried;
    }

    public static void b(DiFaceFppBioassayActivity act, boolean retried) {
        act.retried = retried;
    }

    public static void a(DiFaceFppBioassayActivity act, CompareParam compare, List images, List keys) {
        act.compare(compare, keys, images);
    }

    /** The screen's prompt: b() puts it back to the start of a capture. */
    public static final class Prompt {
        final TextView view;

        Prompt(TextView view) {
            this.view = view;
        }

        public void b() {
            view.setText(START_PROMPT);
        }
    }

    /**
     * A picture that is no image fails the liveness: reported to the face server, then the "check
     * failed" screen, whose leaving ends the session.
     */
    private void reportLivenessFailed() {
        ReportFailedParam report = new ReportFailedParam();
        if (param != null) {
            report.token = param.getToken();
            report.session_id = param.getSessionId();
            report.bizCode = param.getBizCode();
        }
        report.code = DiFaceResult.ResultCode.FAILED_BELVINEX_FAILED.getCode();
        showLoading();
        new ReportFailedManager(this).reportFailed(report, new AbsHttpCallback<ReportFailedResult>() {
            @Override
            public void onSuccess(ReportFailedResult result) {
                onFailed(0, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideLoading();
                DFBioassayFailedAct.start(DiFaceFppBioassayActivity.this, report.code);
                finish();
            }
        });
    }
}
