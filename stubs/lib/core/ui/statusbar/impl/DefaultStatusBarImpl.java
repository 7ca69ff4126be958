/*
 * Part of the replacement of the outside status bar helper: its default implementation, which sets
 * the icon colour with the platform's light status bar flag.
 */
package lib.core.ui.statusbar.impl;

import android.app.Activity;

import app.util7.StatusBarHelper;

public class DefaultStatusBarImpl implements StatusBarHelper {
    @Override
    public void setDarkMode(Activity activity, boolean darkStatusBar) {
        StatusBarHelper.setLightStatusBar(activity, darkStatusBar);
    }
}
