/*
 * Runs the card capture screen of the safety flow. onCreate shows a guide layout, binds a
 * CaptureSession to the camera preview of a second detection layout that is not yet on screen, and
 * starts the config load behind a progress dialog. Once the config is in, onConfigLoaded posts the
 * start of detection to the main thread. The cards, the session and the task queue are reached
 * through static accessors by code that holds the activity. The running page is paused for the
 * back dialog and the requirement page, then resumed or released by the user's choice.
 */
package com.didi.safety.shannon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.god.R;
import com.didi.safety.god.http.Card;
import com.didi.safety.god.http.SafetyHttp;
import com.didi.safety.god.ui.dialog.NormalDialog;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.detection.ui.CaptureCallback;
import app.detection.ui.CaptureSession;
import app.safety.flow.DetectionPage;
import app.safety.upload.CardRegistry;
import app.shannon.ui.listener.ConfigResponseCallback;
import app.shannon.ui.listener.DetectStartRunnable;
import app.shannon.ui.listener.MediaTaskQueue;
import app.shannon.ui.listener.NormalDialogClickListener;
import safety.god.config.ConfigHolder;

/**
 * The safety SDK's card capture screen: loads the session's card config, then captures the cards
 * one after another (a CardDetectTask each, in the task queue). Back asks first whether to leave.
 * While the capture requirement page is over it, the capture waits.
 */
public class ShannonDetectAct extends FragmentActivity implements CaptureCallback {
    /** The document type the caller asks for ("J" driving licence, "S" identity card, ...). */
    public static final String EXTRA_DOC_TYPE = "docType";

    /**
     * Holds the capture pages in turn. MediaTaskQueue.getCurrent gives null when no page is
     * running, and the back and requirement handlers then do nothing special.
     */
    private final MediaTaskQueue taskQueue = new MediaTaskQueue();
    private CaptureSession detectHelper;
    /**
     * Null until setCards runs; the quit data counts it as 0 cards then.
     */
    private Card[] cards;
    /**
     * Rebuilt each time the back dialog is offered, so it describes the page that was running when
     * back was pressed.
     */
    private JSONObject quitData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The document type is handed on before any view is built; getStringExtra gives null when
        // the intent has no such extra.
        CardRegistry.initCardNames(getIntent().getStringExtra(EXTRA_DOC_TYPE), this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both layouts are inflated up front without a parent. Only the guide becomes the content,
        // and the detection layout is kept for the config callback.
        View guideView = inflater.inflate(R.layout.shannon_guide_layout, null);
        View detectionView = inflater.inflate(R.layout.shannon_detection_layout, null);
        setContentView(guideView);
        // The capture session is bound to the detection layout's preview now, before that layout
        // is shown.
        detectHelper = new CaptureSession(this, detectionView.findViewById(R.id.shannon_camera_preview));
        ConfigHolder.getInstance().attachContext(this);
        ProgressDialogFragment progress = new ProgressDialogFragment();
        progress.setContent(getString(R.string.safety_god_shannon_start_capture), false);
        progress.show(getSupportFragmentManager(), "config");
        // The progress dialog and both layouts go to the config callback together with the
        // activity.
        SafetyHttp.loadConfig(new ConfigResponseCallback(this, progress, guideView, detectionView));
    }

    public static void onConfigLoaded(ShannonDetectAct act) {
        // Posting to the decor view runs the start on the main thread after the messages already
        // queued, not inside the caller's own call.
        act.getWindow().getDecorView().post(new DetectStartRunnable(act));
    }

    public static void setCards(ShannonDetectAct act, Card[] cards) {
        act.cards = cards;
    }

    public static CaptureSession getDetectHelper(ShannonDetectAct act) {
        return act.detectHelper;
    }

    public static MediaTaskQueue getTaskQueue(ShannonDetectAct act) {
        return act.taskQueue;
    }

    public static JSONObject getQuitData(ShannonDetectAct act) {
        return act.quitData;
    }

    @Override
    public void onBackPressed() {
        // With a fragment on the back stack, or no page running, back keeps its default behaviour
        // and no dialog is shown.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || MediaTaskQueue.getCurrent(taskQueue) == null) {
            super.onBackPressed();
            return;
        }
        // The capture stays paused while the dialog is up; continueDetect or quitDetect decides
        // what follows.
        MediaTaskQueue.getCurrent(taskQueue).pauseCapture();
        try {
            quitData = new JSONObject().put("collectType", taskQueue.getCurrentName())
                    .put("cards", cards != null ? cards.length : 0);
        } catch (JSONException e) {
            // Putting values under fixed keys gives no JSONException in practice, so the checked
            // exception is only rewrapped.
            throw new IllegalStateException(e);
        }
        NormalDialog dialog = new NormalDialog();
        dialog.setOnButtonClickListener(new NormalDialogClickListener(this, dialog));
        dialog.show(this);
    }

    @Override
    public void onRequestShown() {
        // When a page is running, it pauses while the requirement page is shown;
        // onRequestDismissed resumes it the same way.
        DetectionPage current = MediaTaskQueue.getCurrent(taskQueue);
        if (current != null) {
            current.pauseCapture();
        }
    }

    @Override
    public void onRequestDismissed() {
        DetectionPage current = MediaTaskQueue.getCurrent(taskQueue);
        if (current != null) {
            current.resumeCapture();
        }
    }

    /** The user stays: the capture goes on. */
    public void continueDetect() {
        MediaTaskQueue.getCurrent(taskQueue).resumeCapture();
    }

    /** The user leaves: every card is dropped and the caller is told the session was left. */
    public void quitDetect() {
        // The queue is released before the screen finishes, and the result is reported last.
        taskQueue.release();
        finish();
        ConfigHolder.getInstance().notifyResult(2, "quit");
    }
}
