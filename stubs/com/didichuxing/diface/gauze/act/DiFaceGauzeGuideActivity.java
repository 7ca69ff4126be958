// Stand-in for the mask SDK's guide screen (outside code): how to take the picture, with the app's
// GuideStartListener (on to the detection) and GuideContinueListener (leaves as a back tap).
package com.didichuxing.diface.gauze.act;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.diface.gauze.DiFaceGauzeConfig;
import com.didichuxing.diface.gauze.http.data.GauzeGuideResult;

import app.galnozo.callback.GuideContinueListener;
import app.galnozo.callback.GuideStartListener;

public class DiFaceGauzeGuideActivity extends DiFaceGauzeBaseActivity {
    private static DiFaceGauzeConfig current;
    private static GauzeGuideResult currentGuide;

    private DiFaceGauzeConfig config;
    private GauzeGuideResult guideResult;

    public static void start(Activity act, DiFaceGauzeConfig config, GauzeGuideResult guide) {
        current = config;
        currentGuide = guide;
        act.startActivity(new Intent(act, DiFaceGauzeGuideActivity.class));
    }

    public static DiFaceGauzeConfig getConfig(DiFaceGauzeGuideActivity act) {
        return act.config;
    }

    public static GauzeGuideResult getGuideResult(DiFaceGauzeGuideActivity act) {
        return act.guideResult;
    }

    @Override
    public void initData() {
        config = current;
        guideResult = currentGuide;
    }

    @Override
    public void initView() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("请摘下口罩，正对摄像头");
        box.addView(text);
        Button start = new Button(this);
        start.setText("开始");
        start.setOnClickListener(new GuideStartListener(this));
        box.addView(start);
        Button later = new Button(this);
        later.setText("暂不");
        later.setOnClickListener(new GuideContinueListener(this));
        box.addView(later);
        setContent(box);
    }
}
