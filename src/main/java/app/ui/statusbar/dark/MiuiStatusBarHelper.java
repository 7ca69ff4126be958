/*
 * Sets or clears a MIUI status bar dark-mode flag through reflection on the window class. On
 * systems without that class or method, the lookup throws and the call does nothing except print
 * the exception.
 */
package app.ui.statusbar.dark;

import android.app.Activity;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util7.StatusBarHelper;

public class MiuiStatusBarHelper implements StatusBarHelper {

    /**
     * 通过MIUI的窗口扩展标志设置状态栏字体图标颜色
     *
     * @param activity     需要设置的activity
     * @param darkStatusBar 是否把状态栏字体及图标颜色设置为深色
     */
    @Override
    public void setDarkMode(Activity activity, boolean darkStatusBar) {
        // 小米
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // This is a static field, so the argument passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is always passed as the second argument. The first argument is either the
            // flag or zero, which chooses between setting and clearing it.
            extraFlagField.invoke(activity.getWindow(), darkStatusBar ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
