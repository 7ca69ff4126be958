/*
 * Click handler that closes the given activity; the title bar factory attaches it as the default
 * back action, and setNaviLeft with a title replaces it.
 */
package app.weex.share;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener{

    public final TitleViewFactoryImpl factory;
    public final Activity activity;

    public BackClickListener(TitleViewFactoryImpl factory, Activity activity) {
        this.factory=factory;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
