/*
 * Long-click handler that shows a long "Oops" toast and returns false, so Android treats the long
 * press as not consumed.
 */
package app.settings.actions;

import android.view.View;
import android.widget.Toast;

import com.garmetro.garvilix.app.settings.SettingActivity;

public class OopsLongClickListener implements View.OnLongClickListener {

    public final SettingActivity activity;

    public OopsLongClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(activity, "Oops", Toast.LENGTH_LONG).show();
        return false;
    }
}
