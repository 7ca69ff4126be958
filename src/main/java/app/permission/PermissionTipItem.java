/*
 * Tip entry that returns the title and content view given at construction. Each getter returns the
 * same reference every time, and the activity is held alongside them.
 */
package app.permission;

import android.view.View;

import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import sdk.shared.base.tips.TipItem;

public class PermissionTipItem implements TipItem {
    public final DiSafetyBaseActivity activity;
    public final String title;
    public final View contentView;

    public PermissionTipItem(DiSafetyBaseActivity activity, String title, View contentView) {
        this.activity = activity;
        this.title = title;
        this.contentView = contentView;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public View getContentView() {
        return contentView;
    }
}
