// Stand-in for the face SDK's guide screen (outside code; the camera is a device): it shows the
// guide with a start button; on start it takes the picture the camera stand-in gives (a file named
// by the system property "camera.picture") and, as the plain stand-in of the server's face
// comparison, passes a picture that decodes as an image and fails one that doesn't.
package com.didichuxing.diface.biz.preguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.act.DFBaseAct;
import com.didichuxing.diface.core.DiFaceResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DFPreGuideAct extends DFBaseAct {
    public static final String KEY_PARAM = "face_param";
    public static final String CAMERA_PICTURE_PROPERTY = "camera.picture";

    public DiFaceParam param;

    public static void start(Context context, DiFaceParam param) {
        Intent intent = new Intent(context, DFPreGuideAct.class);
        intent.putExtra(KEY_PARAM, param);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        param = (DiFaceParam) getIntent().getSerializableExtra(KEY_PARAM);
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        String text = param == null ? null : param.getGuideHintText();
        hint.setText(text == null || text.isEmpty() ? "Face verification" : text);
        box.addView(hint);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(v -> capture());
        box.addView(start);
        setContent(box);
    }

    /** Takes the camera's picture and ends the session with the comparison's result. */
    public void capture() {
        String path = System.getProperty(CAMERA_PICTURE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
            return;
        }
        Bitmap picture;
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            finishWithResult(new DiFaceResult(null, DiFaceResult.ResultCode.FAILED_BELVINEX_FAILED));
            return;
        }
        finishWithResult(new DiFaceResult(param == null ? null : param.getSessionId(), DiFaceResult.ResultCode.SUCCESS));
    }
}
