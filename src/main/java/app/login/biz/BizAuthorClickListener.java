/*
 * Opens the URL carried by one business entry when its view is clicked, passing the activity and
 * that URL to RealNameLauncher.
 */
package app.login.biz;

import android.view.View;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.entrance.BizAuthorActivity;

import app.login.state.RealNameLauncher;

public class BizAuthorClickListener implements View.OnClickListener {
    public final BizAuthorActivity activity;
    public final AllBizStatusData.BizInfo bizInfo;

    public BizAuthorClickListener(BizAuthorActivity activity, AllBizStatusData.BizInfo bizInfo) {
        this.activity = activity;
        this.bizInfo = bizInfo;
    }

    @Override
    public void onClick(View view) {
        // The URL is read from the entry at click time, not when the listener is built.
        RealNameLauncher.openUrl(activity, bizInfo.getUrl());
    }
}
