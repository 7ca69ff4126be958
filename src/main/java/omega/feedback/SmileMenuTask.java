/*
 * Runnable that adds one smile menu item to the floating view for the given Application; unlike
 * FeedbackInitTask it catches nothing, so failures reach whoever runs it.
 */
package omega.feedback;

import android.app.Application;

import com.didichuxing.afanty.beans.SmileMenuItem;
import com.didichuxing.omega.sdk.feedback.FloatingView;

/**
 * 菜单项,添加
 */
public final class SmileMenuTask implements Runnable {

    public final Application application;

    public final SmileMenuItem menuItem;

    public SmileMenuTask(SmileMenuItem menuItem,Application application) {
        this.menuItem = menuItem;
        this.application = application;
    }

    @Override
    public void run() {
        FloatingView.addSmileMenuItem(menuItem,application);
    }
}
