/*
 * Acts as a Weex render listener for a ThanosFragment. Only onException acts: it makes the
 * fragment's error layout visible, and errCode and msg are ignored. The view-created,
 * render-success and refresh-success callbacks do nothing, so a later successful render does not
 * hide the layout again; only ThanosClickListener does that.
 */
package app.home.ui.listener;

import android.view.View;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.garmetro.garvilix.home.fragment.ThanosFragment;

public class ThanosRenderListener implements IWXRenderListener {
    public final ThanosFragment fragment;

    public ThanosRenderListener(ThanosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        ThanosFragment.getErrorLayout(fragment).setVisibility(View.VISIBLE);
    }
}
