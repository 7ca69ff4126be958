// Stand-in for the mask SDK's pre-guide screen (outside code): it asks the risk gateway for the
// check's guide (the app's RiskGatewayClient, /dd_mask_guide); the app's GalnozoGuideCallback
// goes on to the guide screen or straight to the detection, or ends the check on a failure.
package com.didichuxing.diface.gauze.act;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.didichuxing.diface.gauze.DiFaceGauzeConfig;

import app.galnozo.callback.GalnozoGuideCallback;
import app.galnozo.config.RiskGatewayClient;

public class DiFaceGauzePreGuideActivity extends DiFaceGauzeBaseActivity {
    public static final String SDK_VERSION = "1.0.0";
    private static DiFaceGauzeConfig current;

    private DiFaceGauzeConfig config;

    public static void start(Context context, DiFaceGauzeConfig config) {
        current = config;
        Intent intent = new Intent(context, DiFaceGauzePreGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static DiFaceGauzeConfig getConfig(DiFaceGauzePreGuideActivity act) {
        return act.config;
    }

    @Override
    public void initData() {
        config = current;
    }

    @Override
    public void initView() {
        TextView text = new TextView(this);
        text.setText("口罩检测");
        setContent(text);
        showLoading();
        RiskGatewayClient.getInstance(this).getApi().fetchGuide(config.getSessionId(), config.getToken(),
                SDK_VERSION, config.getData(), null, new GalnozoGuideCallback(this));
    }
}
