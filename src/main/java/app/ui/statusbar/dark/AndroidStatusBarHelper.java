/*
 * Switches an activity's status bar text and icons between dark and light. On API 23 and up it
 * rebuilds the window's system UI flags and then toggles the light-status-bar bit. Below that it
 * uses reflection on WindowManager.LayoutParams to reach a vendor flag field and writes it back.
 * Any reflection failure is printed and leaves the window unchanged.
 */
package app.ui.statusbar.dark;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

import app.util7.StatusBarHelper;

public class AndroidStatusBarHelper implements StatusBarHelper {

    /**
     * 设置状态栏字体图标颜色，6.0以上使用系统标志，以下尝试魅族的标志
     *
     * @param activity     需要设置的activity
     * @param darkStatusBar 是否把状态栏字体及图标颜色设置为深色
     */
    @Override
    public void setDarkMode(Activity activity, boolean darkStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Starts from zero, so any visibility flags set earlier on the decor view are dropped
            // when this value is applied.
            int systemUiVisibility = 0;
            Window window = activity.getWindow();
            // The light-status-bar bit only shows when translucent status is off and system bar
            // backgrounds are drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Runs after the reset, so the light bit is added to the fresh flags instead of being
            // wiped by them.
            setLightStatusBarFlag(activity, darkStatusBar);
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            try {
                Class<?> instance = WindowManager.LayoutParams.class;
                final Field darkFlag = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                final Field meizuFlags = instance.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // This is a static field, so the instance argument is null; the flags field below
                // is read from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkStatusBar) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changes to the params object take effect only once they are set back on the
                // window.
                activity.getWindow().setAttributes(lp);
                darkFlag.setAccessible(false);
                meizuFlags.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置状态栏字体图标为深色，需要6.0以上
     *
     * @param activity     需要设置的activity
     * @param darkStatusBar 是否把状态栏字体及图标颜色设置为深色
     */
    @TargetApi(23)
    public void setLightStatusBarFlag(Activity activity, boolean darkStatusBar) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (darkStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears just that one bit and keeps every other flag.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
