/*
 * Single-choice popup adapter that reports Gravity.CENTER, so that RolePopupHelper's role list is
 * laid out centered.
 */
package app.login.state;

import android.app.Activity;
import android.view.Gravity;

import com.didi.sdk.view.SingleChoicePopup;

import java.util.List;

public final class CenteredChoiceAdapter extends SingleChoicePopup.SingleChoiceAdapter {

    public CenteredChoiceAdapter(Activity activity, List data) {
        super(activity, data);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
