package com.didi.thanos.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.omega.sdk.Omega;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A page whose bundle can't be had ends in the view's error path: its listener and the load record hear it. */
@RunWith(RobolectricTestRunner.class)
public class ThanosViewTest {

    @Test
    public void aBundleThatCantBeLoadedReportsTheFailure() throws Exception {
        final List<String> errors = new ArrayList<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThanosView view = new ThanosView(activity, "https://pages.example/missing.html");
        view.setRemoteUrl("/no/such/bundle.js");
        view.setIWXRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View v) {
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                errors.add("rendered");
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                errors.add(errCode);
            }
        });
        view.loadUrl();
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(List.of(WXErrorCode.WX_ERR_JSBUNDLE_DOWNLOAD.getErrorCode()), errors);
        boolean recorded = false;
        for (String line : Omega.events()) {
            recorded |= line.startsWith("OMGTHPageLoad") && line.contains("result=failed");
        }
        assertTrue(Omega.events().toString(), recorded);
    }
}
