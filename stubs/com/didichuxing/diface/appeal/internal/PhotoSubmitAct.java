// Stand-in for the face SDK's photo appeal screen (outside code; the camera is a device): its
// button takes the picture the camera stand-in gives (a file named by the system property
// "camera.picture") and submits it with the appeal through the app's AppealSubmitter; the app's
// SubmitCallback handles the answer. A taken appeal shows the confirmation whose button (the app's
// SubmitDialogListener) ends the appeal; leaving the screen cancels it.
package com.didichuxing.diface.appeal.internal;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import app.pair.AppealSubmitter;
import app.pair.CancelDialogInfo;
import app.pair.SubmitCallback;
import app.pair.SubmitDialogListener;
import sdk.core.base.http.ResultAdapter;
import sdk.face.base.util.EventBus2;

public class PhotoSubmitAct extends DFBaseAct {
    /** The appeal being filed (the screen is started for one appeal at a time). */
    private static AppealParam pending;

    private AppealParam param;

    public static void start(Context context, AppealParam param) {
        pending = param;
        Intent intent = new Intent(context, PhotoSubmitAct.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        param = pending;
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("Appeal: take a photo of your face");
        box.addView(hint);
        Button submit = new Button(this);
        submit.setText("Submit");
        submit.setOnClickListener(v -> submit(this));
        box.addView(submit);
        setContent(box);
    }

    public static void submit(PhotoSubmitAct act) {
        String path = System.getProperty(DFPreGuideAct.CAMERA_PICTURE_PROPERTY);
        byte[] photo;
        try {
            photo = path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            photo = null;
        }
        SubmitCallback callback = new SubmitCallback(act);
        if (photo == null || act.param == null) {
            callback.onFailed(-1, "no photo");
            return;
        }
        act.showLoading();
        new AppealSubmitter(act).submit(act.param, Collections.singletonList("faceImg"),
                Collections.singletonList(new ResultAdapter.ImagePart(photo, "face.jpg")), callback);
    }

    public static void onSubmitSuccess(PhotoSubmitAct act) {
        AlertDialogFragment dialog = new AlertDialogFragment.Builder(act)
                .setMessage("Your appeal was sent")
                .setPositiveButton("OK", new SubmitDialogListener(act))
                .create();
        dialog.show(act.getSupportFragmentManager(), "appeal_submitted");
    }

    @Override
    public void onBackClick() {
        EventBus2.post(new CancelDialogInfo());
        finish();
    }
}
