/*
 * Passes the clicked view to DebugSwitch.attachView whenever a view bound to this listener is
 * clicked.
 */
package app.mine.listeners;

import android.view.View;

import com.didi.thanos.weex.debug.DebugSwitch;
import com.garmetro.garvilix.mine.AboutUsActivity;

/**
 * 描述：AboutUsActivity 点击监听器
 */
public class AboutUsDebugViewClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsDebugViewClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view that received the click is what gets attached; the stored activity plays no
        // part in this call.
        DebugSwitch.attachView(v);
    }
}
