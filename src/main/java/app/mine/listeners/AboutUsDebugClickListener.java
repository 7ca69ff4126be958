/*
 * Passes the clicked view to DebugSwitch.attachView each time the bound view is clicked.
 */
package app.mine.listeners;

import android.view.View;

import com.didi.thanos.weex.debug.DebugSwitch;
import com.garmetro.garvilix.mine.AboutUsActivity;

/**
 * 描述：AboutUsActivity 点击监听器
 */
public class AboutUsDebugClickListener implements View.OnClickListener {
    public final AboutUsActivity activity;

    public AboutUsDebugClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The argument is whichever view fired the click, not the stored activity, so one instance
        // can serve several views.
        DebugSwitch.attachView(v);
    }
}
