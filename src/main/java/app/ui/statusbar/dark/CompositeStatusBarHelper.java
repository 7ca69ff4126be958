/*
 * Applies both mechanisms on each call: first the MIUI extra flag through the superclass, then a
 * fresh generic helper for the standard or Meizu flags.
 */
package app.ui.statusbar.dark;

import android.app.Activity;

public class CompositeStatusBarHelper extends MiuiStatusBarHelper {

    @Override
    public void setDarkMode(Activity activity, boolean darkStatusBar) {

        // 小米
        super.setDarkMode(activity, darkStatusBar);

        AndroidStatusBarHelper defaultStatusBarHelper = new AndroidStatusBarHelper();
        defaultStatusBarHelper.setDarkMode(activity, darkStatusBar);
    }
}
