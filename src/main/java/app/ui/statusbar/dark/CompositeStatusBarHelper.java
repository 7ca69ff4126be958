package app.ui.statusbar.dark;

import android.app.Activity;

/**
 * Applies the vendor extension flags first and then the default helper, so both paths run on every
 * call.
 */
public class CompositeStatusBarHelper extends MiuiStatusBarHelper {

    @Override
    public void setDarkMode(Activity activity, boolean darkStatusBar) {

        // 小米
        super.setDarkMode(activity, darkStatusBar);

        DefaultStatusBarHelper defaultStatusBarHelper = new DefaultStatusBarHelper();
        defaultStatusBarHelper.setDarkMode(activity, darkStatusBar);
    }
}
