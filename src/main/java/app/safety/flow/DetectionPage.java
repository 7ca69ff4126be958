/*
 * Drives a card-capture screen that switches between a guide view and a camera detection view
 * around a CaptureSession. start binds the views, stores the completion listener and shows the
 * guide, or goes straight to capture when the card turns the guide off. startCapture shows the
 * detection view, registers this page as the session's result callback and opens the camera;
 * onRecognizeStart later schedules the countdown. The state field gates focus taps, the back
 * button and session pause/reset. The small runnables and listeners in this package share it
 * through the static accessors.
 */
package app.safety.flow;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.ui.HollowEffectView;
import com.didi.safety.god.ui.ImageDetector;
import com.didi.safety.shannon.ui.ShannonCaptureRequestFragment;
import com.didi.sdk.util.ToastHelper;

import sdk.face.base.util.EventTracker;
import app.lib.common.util.MainThreadHelper;
import app.image.ImageLoader;
import app.safety.upload.CardRegistry;
import safety.god.config.ConfigHolder;
import app.detection.ui.CaptureSession;
import app.detection.ui.DrawableCache;
import app.detection.ui.PendingState;
import app.safety.report.ReportUtil;
import app.upgrade.util.Logger;
import app.safety.sdk.core.util.SoundPlayer;
import app.shannon.image.EventIds;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for every tappable view bound in bindViews, dispatching on view id,
 * and as the session's result callback.
 */
public abstract class DetectionPage implements View.OnClickListener, CaptureSession.ResultCallback {
    /**
     * Preference keys for the voice and torch toggles stored through prefs; voice reads as on when
     * no value is stored.
     */
    public static final String VOICE_ON_KEY = "voice_on";
    public static final String TORCH_ON_KEY = "torch_on";

    /**
     * One shared instance lets MainThreadHelper.remove cancel a pending hide before a new one is
     * posted, so the icon stays visible for two seconds after the latest trigger.
     */
    public final Runnable hideFocusTask = new HideFocusTask(this);

    public final FragmentActivity activity;
    public final View guideView;
    public final View detectionView;
    public final Card card;

    public final CaptureSession detector;
    /**
     * Read once from the global config in the constructor; later config changes do not affect this
     * page.
     */
    public final int countdownSeconds;
    public boolean lastStep;
    /**
     * Taken from the card, or looked up by card name in CardRegistry when the card carries none.
     */
    public int algoType;

    public EventTracker prefs;
    public SoundPlayer soundPlayer;

    // guide page views
    public ImageView guideImage;
    public TextView guideInfo;
    public TextView guideTitle;
    public ImageView volumeOff;
    /**
     * Loaded from prefs in bindViews. Both volume buttons flip it and update both icons, so the
     * guide and detection views stay in step.
     */
    public boolean voiceOn;

    //detection page
    public HollowEffectView hollowEffectView;
    public TextView detectionTitle;
    public ConstraintLayout detectRect;
    public ImageView outlineImage;

    public ImageView focusIcon;
    public FrameLayout realRectArea;
    public TextView recordingCounter;
    public RelativeLayout recordingNotification;
    public AnimatorSet countdownAnimator;
    public View captureIcon;
    public ImageView shannonVolumeOff;
    public ImageView shannonTorchOff;
    public boolean torchOn;

    /**
     * Translation for focusIcon. FocusTouchListener writes it on touch-down and showFocusIcon
     * applies it; showDetectionPage resets the icon's translation to zero but leaves these values
     * as they are.
     */
    public float offsetX;
    public float offsetY;

    /**
     * Title shown on both pages. It is the card's image description when that is not blank,
     * otherwise the registry name for algoType.
     */
    public String cardDesc;

    /**
     * Values for state. Focus taps act only in STATE_DETECTING, and STATE_RECOGNIZING blocks the
     * back button.
     */
    public static final int STATE_GUIDE = 0;
    public static final int STATE_DETECTING = 1;
    public static final int STATE_RECOGNIZING = 2;
    public static final int STATE_UPLOADING = 3;

    public int state;

    public int reservedValue;
    public int spareValue;

    /**
     * Set in start and possibly null; CompleteNotifier checks it before calling.
     */
    public CompleteListener completeListener;

    public DetectionPage(FragmentActivity activity,
                         View guideView,
                         View detectionView,
                         CaptureSession detector,
                         Card card) {
        this.activity = activity;
        this.guideView = guideView;
        this.detectionView = detectionView;
        this.detector = detector;
        this.card = card;

        countdownSeconds = ConfigHolder.getInstance().getConfig().countdown;
        if (card.getAlgoType() != null) {
            algoType = card.getAlgoType();
        } else {
            algoType = CardRegistry.getCardCode(card.getCardName());
        }
        // A description made only of whitespace counts as missing and falls back to the registry
        // name.
        if (card.getCardImgDesc() != null && card.getCardImgDesc().trim().length() > 0) {
            cardDesc = card.getCardImgDesc();
        } else {
            cardDesc = CardRegistry.getCardName(algoType);
        }

        prefs = new EventTracker(activity, "safety_god_prefs");
        soundPlayer = SoundPlayer.getInstance();

        // Sets the shared config's torch flag to true each time a page is constructed.
        ConfigHolder.getInstance().getConfig().torchEnabled = true;
    }

    /**
     * Ignored outside detection. The pending hide is removed before re-posting, so repeated taps
     * restart the two-second timer instead of letting an earlier timer hide the icon early.
     */
    private void showFocusIcon() {
        if (state != STATE_DETECTING) {
            return;
        }
        detector.focus();
        focusIcon.setVisibility(View.VISIBLE);
        focusIcon.setTranslationX(offsetX);
        focusIcon.setTranslationY(offsetY);
        MainThreadHelper.remove(hideFocusTask);
        MainThreadHelper.postDelayed(2 * 1000, hideFocusTask);
    }

    /**
     * Runs once the camera has opened. It starts recording and shows the focus icon at its current
     * translation for two seconds.
     */
    private void beginRecognition() {
        detector.beginRecording();
        focusIcon.setVisibility(View.VISIBLE);
        MainThreadHelper.remove(hideFocusTask);
        MainThreadHelper.postDelayed(2 * 1000, hideFocusTask);
    }

    /**
     * Stops the camera first, so returning from detection releases it. It then copies the card's
     * page switches and outline URL into the shared config.
     */
    private void showGuidePage() {
        stopCamera();

        ConfigHolder.getInstance().getConfig().guidePageSwitch = card.guidePageSwitch;
        ConfigHolder.getInstance().getConfig().confirmUploadPageSwitch = card.confirmUploadPageSwitch;
        ConfigHolder.DetectConfig config = ConfigHolder.getInstance().getConfig();
        config.outlineUrl = card.outlineUrl;
        // With the guide turned off, the intro sound and STATE_GUIDE are skipped and capture
        // starts at once.
        if (card.guidePageSwitch) {
            showGuideInfo(cardDesc,
                    card.getCardReqContent(activity),
                    card.getPreviewUrl());
            activity.setContentView(guideView);
            state = STATE_GUIDE;
            playSound(R.raw.safety_god_sound_step_intro);
        } else {
            startCapture();
        }
    }

    /**
     * Static accessors give the helper classes in this package access to page fields. Each setter
     * returns the value it stored.
     */
    public static int getState(DetectionPage page) {
        return page.state;
    }

    public static ImageView getFocusIcon(DetectionPage page) {
        return page.focusIcon;
    }

    public static AnimatorSet getCountdownAnimator(DetectionPage page) {
        return page.countdownAnimator;
    }

    public static CompleteListener getCompleteListener(DetectionPage page) {
        return page.completeListener;
    }

    public static float getOffsetX(DetectionPage page) {
        return page.offsetX;
    }

    public static float getOffsetY(DetectionPage page) {
        return page.offsetY;
    }

    public static RelativeLayout getRecordingNotification(DetectionPage page) {
        return page.recordingNotification;
    }

    public static TextView getRecordingCounter(DetectionPage page) {
        return page.recordingCounter;
    }

    public static int getCountdownSeconds(DetectionPage page) {
        return page.countdownSeconds;
    }

    public static View getCaptureIcon(DetectionPage page) {
        return page.captureIcon;
    }

    public static ImageView getShannonTorchOff(DetectionPage page) {
        return page.shannonTorchOff;
    }

    public static ImageView getShannonVolumeOff(DetectionPage page) {
        return page.shannonVolumeOff;
    }

    public static AnimatorSet setCountdownAnimator(DetectionPage page, AnimatorSet set) {
        page.countdownAnimator = set;
        return set;
    }

    public static float setOffsetX(DetectionPage page, float value) {
        page.offsetX = value;
        return value;
    }

    public static float setOffsetY(DetectionPage page, float value) {
        page.offsetY = value;
        return value;
    }

    /**
     * Resets the detection view: it hides the countdown, restores the orange frame, moves the
     * focus icon back to its laid-out spot and marks config step 2.
     */
    private void showDetectionPage() {
        state = STATE_DETECTING;
        recordingNotification.setVisibility(View.INVISIBLE);
        recordingCounter.setVisibility(View.INVISIBLE);
        DrawableCache.setBackground(detectRect,
                R.drawable.safety_detection_scanner_rect_orange);
        focusIcon.setTranslationX(0f);
        focusIcon.setTranslationY(0f);

        if (card.outlineUrl != null) {
            ImageLoader.with(activity).setSource(card.outlineUrl).into(outlineImage);
        }
        // String concatenation shows a null description as the text "null" instead of throwing.
        detectionTitle.setText("" + cardDesc);
        activity.setContentView(detectionView);

        EventIds.reportEvent("");
        ConfigHolder.getInstance().getConfig().currentStep = 2;
    }

    /**
     * Must run before anything that touches the view fields, which start guarantees. back_layout
     * exists in both views, so one onClick branch handles back whichever page is showing.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        guideView.findViewById(R.id.start_capture).setOnClickListener(this);
        guideView.findViewById(R.id.back_layout).setOnClickListener(this);
        guideImage = guideView.findViewById(R.id.guide_image);
        guideTitle = guideView.findViewById(R.id.guide_title);
        guideInfo = guideView.findViewById(R.id.guide_info);
        volumeOff = guideView.findViewById(R.id.volume_off);
        volumeOff.setOnClickListener(this);
        voiceOn = (boolean) prefs.get(VOICE_ON_KEY, true);
        volumeOff.setImageResource(voiceOn ? R.drawable.safety_god_voice_on : R.drawable.safety_god_voice_off);

        hollowEffectView = detectionView.findViewById(R.id.shannon_detection_hollow_effect_view);
        detectionTitle = detectionView.findViewById(R.id.shannon_detection_title);
        detectRect = detectionView.findViewById(R.id.shannon_detection_detect_rect);
        outlineImage = detectionView.findViewById(R.id.shannon_detection_guide);
        focusIcon = detectionView.findViewById(R.id.detection_focus_icon);

        realRectArea = detectionView.findViewById(R.id.shannon_detect_real_rect_area);
        realRectArea.setOnClickListener(this);
        // The area gets both listeners. The touch listener records the offset on ACTION_DOWN and
        // returns false, so the click that follows still reaches showFocusIcon with the new
        // offset.
        realRectArea.setOnTouchListener(new FocusTouchListener(this));

        recordingNotification = detectionView.findViewById(R.id.shannon_recording_notification);
        recordingCounter = detectionView.findViewById(R.id.shannon_recording_counter);
        detectionView.findViewById(R.id.back_layout).setOnClickListener(this);
        detectionView.findViewById(R.id.shannon_capture_request).setOnClickListener(this);
        detectionView.findViewById(R.id.shannon_capture_request_icon).setOnClickListener(this);
        captureIcon = detectionView.findViewById(R.id.shannon_capture_icon);
        shannonVolumeOff = detectionView.findViewById(R.id.shannon_volume_off);
        shannonVolumeOff.setImageResource(voiceOn ? R.drawable.shannon_icon_volume_on : R.drawable.shannon_icon_volume_off);

        shannonTorchOff = detectionView.findViewById(R.id.shannon_torch_off);
        // torchOn is not loaded from prefs, so the icon reflects whatever value the field holds at
        // this point.
        shannonTorchOff.setImageResource(torchOn ? R.drawable.shannon_icon_flashlight_on : R.drawable.shannon_icon_flashlinght_off);


        captureIcon.setVisibility(View.VISIBLE);
        shannonVolumeOff.setVisibility(View.VISIBLE);
        shannonTorchOff.setVisibility(View.VISIBLE);

        shannonVolumeOff.setOnClickListener(this);
        captureIcon.setOnClickListener(this);
        shannonTorchOff.setOnClickListener(this);
    }

    /**
     * Acts only while detecting: it resumes the session, then stops the camera.
     */
    public void resetDetection() {
        if (state == STATE_DETECTING) {
            detector.resume();
            stopCamera();
        }
    }

    public void onPageShown() {
        onResumed();
    }

    /**
     * While detecting, this pauses the session, uploads only when the session reports it is
     * finished, and turns the torch back on if the toggle is on.
     */
    public void onCaptureFinished() {
        if (state == STATE_DETECTING) {
            detector.pause();
            if (detector.isFinished()) {
                detector.upload();
            }
            if (torchOn) {
                detector.enableTorch();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_capture) {
            // Start detection
            EventIds.reportEvent("");
            startCapture();
        } else if (id == R.id.back_layout) {
            if (state == STATE_RECOGNIZING) {
                // don't allow to handle back event
                return;
            }
            activity.onBackPressed();
        } else if (id == R.id.shannon_capture_request || id == R.id.shannon_capture_request_icon) {
            EventIds.reportEvent("");
            prepareCaptureRequest();
            ShannonCaptureRequestFragment request = ShannonCaptureRequestFragment.newInstance(
                    card.getPreviewUrl(),
                    cardDesc,
                    card.getCardReqContent(activity),
                    getDetectionMode()
            );
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.detection_fragment_container, request);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else if (id == R.id.shannon_detect_real_rect_area) {
            showFocusIcon();
        } else if (id == R.id.volume_off) {
            // Flips voice and updates both icons. The choice is persisted, turning voice off also
            // stops any sound that is playing, and the new state is reported.
            voiceOn = !voiceOn;
            volumeOff.setImageResource(voiceOn ? R.drawable.safety_god_voice_on : R.drawable.safety_god_voice_off);
            shannonVolumeOff.setImageResource(voiceOn ? R.drawable.shannon_icon_volume_on : R.drawable.shannon_icon_volume_off);

            prefs.put(VOICE_ON_KEY, voiceOn).apply();
            if (!voiceOn) {
                soundPlayer.stop();
            }
            Map<String, Object> info = new HashMap<>();
            info.put("eventid", "");
            info.put("state", voiceOn);
            ReportUtil.report(info);
        } else if (id == R.id.shannon_torch_off) {
            // Flips the torch and persists the choice. The session is switched at once so the
            // light matches the icon.
            torchOn = !torchOn;
            shannonTorchOff.setImageResource(torchOn ? R.drawable.shannon_icon_flashlight_on : R.drawable.shannon_icon_flashlinght_off);

            prefs.put(TORCH_ON_KEY, torchOn).apply();
            if (torchOn) {
                detector.enableTorch();
            } else {
                detector.disableTorch();
            }
            Map<String, Object> info = new HashMap<>();
            info.put("eventid", "");
            info.put("state", torchOn);
            ReportUtil.report(info);
        } else if (id == R.id.shannon_capture_icon) {
            // Asks the session to take a picture on demand.
            detector.capture();
            EventIds.reportEvent("");
        } else if (id == R.id.shannon_volume_off) {
            // Same toggle as volume_off, reached from the detection view's button.
            voiceOn = !voiceOn;
            volumeOff.setImageResource(voiceOn ? R.drawable.safety_god_voice_on : R.drawable.safety_god_voice_off);
            shannonVolumeOff.setImageResource(voiceOn ? R.drawable.shannon_icon_volume_on : R.drawable.shannon_icon_volume_off);

            prefs.put(VOICE_ON_KEY, voiceOn).apply();
            if (!voiceOn) {
                soundPlayer.stop();
            }
            Map<String, Object> info = new HashMap<>();
            info.put("eventid", "");
            info.put("state", voiceOn);
            ReportUtil.report(info);

        }
    }

    public void quitTask() {
        Logger.log("quitTask===");
    }


    /**
     * Re-prepares the session with the card's algorithm, name and auto-detect flag and shows the
     * focus icon. It neither switches views nor opens the camera.
     */
    public void startDetection() {
        state = STATE_DETECTING;
        DrawableCache.setBackground(detectRect,
                R.drawable.safety_detection_scanner_rect_orange);
        detector.prepare(algoType, card.getCardName(), card.getPicAutoDect());
        showFocusIcon();
    }

    public void backToGuide() {
        showGuidePage();
    }

    public void markLastStep() {
        lastStep = true;
    }

    /**
     * showDetectionPage sets STATE_DETECTING before the camera opens, so focus taps are accepted
     * as soon as it is ready. If opening fails, a toast is shown and the activity is finished.
     */
    public void startCapture() {
        showDetectionPage();
        detector.setResultCallback(this);
        recordingNotification.setVisibility(View.INVISIBLE);
        recordingCounter.setVisibility(View.INVISIBLE);
        captureIcon.setVisibility(View.VISIBLE);
        shannonTorchOff.setVisibility(View.VISIBLE);
        shannonVolumeOff.setVisibility(View.VISIBLE);
        // opens the camera; on failure the page is closed
        boolean opened = detector.open(algoType, card.getCardName(), card.getPicAutoDect());
        // Passes the open result to the torch hook, which does nothing in this class.
        onTorchStateChanged(opened);
        if (opened) {
            hollowEffectView.setTargetView(detectRect);
            beginRecognition();
        } else {
            ToastHelper.showShort(activity, R.string.safety_god_open_camera_fail);
            activity.finish();
        }
    }

    /**
     * Plays the sound only when voice is on.
     */
    private void playSound(@RawRes int rawResId) {
        Logger.log("playSound, voiceOn===" + voiceOn + ", res=" + rawResId);
        if (voiceOn) {
            soundPlayer.play(rawResId);
        }
    }

    /**
     * bindViews must come before showGuidePage, because the guide and detection setup write into
     * the view fields that bindViews fills.
     */
    public void start(CompleteListener completeListener) {
        Logger.log("start, cardDesc====" + cardDesc + ", is last? " + lastStep);

        bindViews();
        this.completeListener = completeListener;
        showGuidePage();
    }

    /**
     * info is rendered as HTML. The preview loads with a placeholder only when its URL is not
     * empty, and config step is set to 1.
     */
    private void showGuideInfo(String cardName, String info, String outlineUrl) {
        String cardTitle = "" + cardName;
        guideTitle.setText(cardTitle);
        guideInfo.setText(Html.fromHtml(info));
        EventIds.reportEvent("");
        ConfigHolder.getInstance().getConfig().currentStep = 1;

        if (!TextUtils.isEmpty(outlineUrl)) {
            ImageLoader.with(activity).setSource(outlineUrl)
                    .setPlaceholder(R.drawable.safety_preview_default)
                    .into(guideImage);
        }
    }


    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onProgress(int progress) {
    }


    /**
     * Moves to STATE_RECOGNIZING, which blocks back and focus taps, then plays the recognize
     * sound. The countdown starts 800 ms later on the detection view's message queue.
     */
    @Override
    public void onRecognizeStart(CaptureSession.DetectVideoInfo detectVideoInfo) {
        state = STATE_RECOGNIZING;
        onRecognizeStarted();
        playSound(R.raw.safety_god_sound_step_recognize);
        detectionView.postDelayed(new CountdownTask(this), 800);
    }

    private void onRecognizeStarted() {
    }

    /**
     * Cancelling triggers RecordingAnimatorListener.onAnimationCancel, which shows the capture,
     * torch and volume controls again. Nulling the field lets the next CountdownTask build a new
     * set.
     */
    public void resetCountdown() {
        recordingNotification.setVisibility(View.INVISIBLE);
        recordingCounter.setVisibility(View.INVISIBLE);
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            countdownAnimator = null;
        }
    }

    public void pauseDetection() {
        detector.halt();
    }

    public void stopCamera() {
        detector.stop();
    }

    public String getCardName() {
        return card.getCardName();
    }

    public boolean isLastStep() {
        return lastStep;
    }

    /**
     * The upload sound plays only when the card's confirm-upload page switch is on.
     */
    public void startUpload() {
        state = STATE_UPLOADING;

        if (card.confirmUploadPageSwitch) {
            int res = R.raw.safety_god_sound_step_upload;
            playSound(res);
        }
    }

    /**
     * Callable from any thread; runOnUiThread runs the listener on the UI thread.
     */
    public void notifyComplete() {
        activity.runOnUiThread(new CompleteNotifier(this));
    }

    public void pauseCapture() {
        detector.pause();
    }

    public void resumeCapture() {
        detector.resume();
    }

    /**
     * Halts the session before finishing it, then releases the sound player shared through
     * SoundPlayer.getInstance.
     */
    public void finishDetection() {
        pauseDetection();
        detector.finish();
        soundPlayer.release();
    }

    /**
     * Red frame marks an error; showDetectionPage and startDetection set it back to orange.
     */
    public void showErrorRect() {
        DrawableCache.setBackground(detectRect,
                R.drawable.safety_detection_scanner_rect_red);
    }

    /**
     * Shows the detection view again and points the hollow overlay at the frame.
     */
    public void showPreview(Uri uri) {
        showDetectionPage();
        hollowEffectView.setTargetView(detectRect);
    }

    @Override
    public void onPendingChanged(PendingState state) {
    }

    /**
     * Whatever the outcome, a torch that is on is switched off. torchOn is flipped to false and
     * stored, so the icon state and prefs match the light.
     */
    @Override
    public void onResult(CaptureSession.DetectImageInfo photo, @Nullable CaptureSession.DetectImageInfo photoAlt, @Nullable CaptureSession.DetectImageInfo photoPlus, CaptureSession.DetectVideoInfo videoInfo, ImageDetector.DetectionResult detectionResult, boolean success, int detectResult, int detectCode) {
        if (torchOn) {
            detector.disableTorch();
            torchOn = !torchOn;
            prefs.put(TORCH_ON_KEY, torchOn).apply();
            Logger.logWithTag("SafetyGod", "3");
        }
        Logger.logWithTag("SafetyGod", "4");

    }


    public void logEvent(Map<String, Object> info) {
    }

    public void onCameraReady() {
    }

    private void onResumed() {
    }

    private void prepareCaptureRequest() {

    }

    private void onTorchStateChanged(boolean available) {
    }

    private int getDetectionMode() {
        return 0;
    }


    /**
     * Listener passed to start; notifyComplete fires it on the UI thread.
     */
    public static interface CompleteListener {

        void onComplete();
    }
}
