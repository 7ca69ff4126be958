// Stand-in for the face SDK's mask-check screens (outside code; the camera is a device): the
// permission, guide and detection pages as one screen. Its start button takes the picture the
// camera stand-in gives (a file named by the system property "camera.picture") and sends it to the
// mask check on the risk gateway through the app's RiskGatewayClient. A done check
// (status 0 or 2) ends the flow with CODE_OK; any other status shows the answer's page and waits
// for another try or a cancel; no picture or no answer ends it with CODE_RETRY; leaving it
// with CODE_CANCEL. The flow's end goes to the app's CysaRoGalnozo.
package com.didichuxing.diface.gauze.act;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;
import com.didichuxing.diface.gauze.DiFaceGauzeConfig;
import com.didichuxing.diface.gauze.http.data.GauzeCompareResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.galnozo.config.RiskGatewayClient;
import app.sdk.base.http.ApiCallback;
import cysaro.gauze.CysaRoGalnozo;
import cysaro.gauze.GalnozoCallback;
import sdk.core.base.http.ResultAdapter;

public class DiFaceGauzePermissionActivity extends DFBaseAct {
    /** The config of the running check (it holds the caller's context, so it is not parcelled). */
    private static DiFaceGauzeConfig current;

    private TextView message;

    public static void start(Context context, DiFaceGauzeConfig config) {
        current = config;
        Intent intent = new Intent(context, DiFaceGauzePermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        message.setText("Mask check");
        box.addView(message);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(v -> capture());
        box.addView(start);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> onBackClick());
        box.addView(cancel);
        setContent(box);
    }

    public void capture() {
        String path = System.getProperty(DFPreGuideAct.CAMERA_PICTURE_PROPERTY);
        byte[] picture = null;
        try {
            picture = path == null ? null : Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null || current == null) {
            end(GalnozoCallback.CODE_RETRY);
            return;
        }
        showLoading();
        RiskGatewayClient.getInstance(this).getApi().verifyMask(current.getSessionId(), current.getToken(),
                new ResultAdapter.ImagePart(picture, "bestImg"), current.getData(),
                new ApiCallback<NewBaseResult<GauzeCompareResult>, GauzeCompareResult>() {
                    @Override
                    public void onSuccess(GauzeCompareResult result, int code, String msg) {
                        hideLoading();
                        if (result != null && (result.status == 0 || result.status == 2)) {
                            end(GalnozoCallback.CODE_OK);
                        } else if (result != null && result.resultPage != null) {
                            message.setText(result.resultPage.title + "\n" + result.resultPage.text);
                        } else {
                            end(GalnozoCallback.CODE_RETRY);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoading();
                        end(GalnozoCallback.CODE_RETRY);
                    }
                });
    }

    @Override
    public void onBackClick() {
        end(GalnozoCallback.CODE_CANCEL);
    }

    private void end(int code) {
        current = null;
        CysaRoGalnozo.finishWithCode(code);
        finish();
    }
}
