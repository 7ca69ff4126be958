/*
 * Event carrying a cancel dialog title. getTitle fills a null or empty title with the default
 * string resource and stores it, so later calls return that same text.
 */
package app.pair;

import android.text.TextUtils;

import com.didichuxing.diface.appeal.R;

import sdk.face.base.util.ResUtils;

public class CancelDialogInfo {
    public String title;

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = ResUtils.getString(R.string.df_appeal_cancel_default_title);
        }
        return title;
    }

    public CancelDialogInfo() {
    }

    public CancelDialogInfo(String title) {
        this.title = title;
    }
}
