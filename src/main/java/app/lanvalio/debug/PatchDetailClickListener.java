/*
 * On click, fills the activity's patch_detail TextView with the patch's app version, patch
 * version, package path and the install path from LanvaLioUtils.getInstallPath, separating them
 * with blank lines.
 */
package app.lanvalio.debug;

import android.view.View;
import android.widget.TextView;

import app.files.LanvaLioUtils;

import com.didi.sdk.onehotpatch.DebugActivity;
import com.didi.sdk.onehotpatch.R;
import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;

public class PatchDetailClickListener implements View.OnClickListener {
    public final DebugActivity activity;

    public final PatchModule module;

    public PatchDetailClickListener(DebugActivity debugActivity, PatchModule module) {
        this.activity = debugActivity;
        this.module = module;
    }

    /**
     * The text is rebuilt on every click, so the install path is recomputed each time.
     */
    @Override
    public void onClick(View v) {
        ((TextView) this.activity.findViewById(R.id.patch_detail)).setText("app版本：" + this.module.appVersion + "\n\npatch版本：" + this.module.version + "\n\npatch包路径:" + this.module.modulePath + "\n\npatch安装路径:" + LanvaLioUtils.getInstallPath(this.activity, this.module));
    }
}
