// Stand-in for the face SDK's photo appeal screen (outside code): its buttons are the app's
// TakeFaceClickListener (the photo screen TakePhotoAct, whose result is the face photo's file) and
// SubmitClickListener, which submits the photo with the appeal through the app's AppealSubmitter;
// the app's SubmitCallback handles the answer. A taken appeal shows the confirmation whose button (the app's
// SubmitDialogListener) ends the appeal; leaving the screen cancels it.
package com.didichuxing.diface.appeal.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.appeal.AppealParam;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import app.pair.AppealSubmitter;
import app.pair.CancelDialogInfo;
import app.pair.SubmitCallback;
import app.pair.SubmitClickListener;
import app.pair.TakeFaceClickListener;
import app.pair.SubmitDialogListener;
import sdk.core.base.http.ResultAdapter;
import sdk.face.base.util.EventBus2;

public class PhotoSubmitAct extends DFBaseAct {
    /** The appeal being filed (the screen is started for one appeal at a time). */
    private static AppealParam pending;

    private AppealParam param;
    /** The face photo the photo screen handed back. */
    private String photoPath;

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
        hint.setText("申诉：请拍摄一张本人人脸照片");
        box.addView(hint);
        Button take = new Button(this);
        take.setText("拍照");
        take.setOnClickListener(new TakeFaceClickListener(this));
        box.addView(take);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new SubmitClickListener(this));
        box.addView(submit);
        setContent(box);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TakePhotoAct.REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            photoPath = data.getStringExtra(TakePhotoAct.KEY_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TakePhotoAct.KEY_PATH, photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // the platform re-made the screen (a rotation): the photo taken on the first one
        photoPath = savedInstanceState.getString(TakePhotoAct.KEY_PATH);
    }

    public static void submit(PhotoSubmitAct act) {
        String path = act.photoPath;
        byte[] photo;
        try {
            photo = path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            photo = null;
        }
        SubmitCallback callback = new SubmitCallback(act);
        if (photo == null || act.param == null) {
            callback.onFailed(-1, "没有照片");
            return;
        }
        act.showLoading();
        new AppealSubmitter(act).submit(act.param, Collections.singletonList("faceImg"),
                Collections.singletonList(new ResultAdapter.ImagePart(photo, "face.jpg")), callback);
    }

    public static void onSubmitSuccess(PhotoSubmitAct act) {
        AlertDialogFragment dialog = new AlertDialogFragment.Builder(act)
                .setMessage("申诉已提交")
                .setPositiveButton("确定", new SubmitDialogListener(act))
                .create();
        dialog.show(act.getSupportFragmentManager(), "appeal_submitted");
    }

    @Override
    public void onBackClick() {
        EventBus2.post(new CancelDialogInfo());
        finish();
    }
}
