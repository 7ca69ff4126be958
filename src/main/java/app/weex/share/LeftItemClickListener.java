/*
 * Fires clickleftitem on the _root element of the title operation's activity so the page can
 * handle the left item; if the activity is not an EventEmitter, the click is ignored.
 */
package app.weex.share;

import android.app.Activity;
import android.view.View;

import com.didi.thanos.weex.EventEmitter;

public class LeftItemClickListener implements View.OnClickListener {

    public final TitleOperateImpl operate;

    public LeftItemClickListener(TitleOperateImpl operate) {
        this.operate = operate;
    }

    @Override
    public void onClick(View v) {
        Activity a = operate.activity;
        if (a instanceof EventEmitter) {
            ((EventEmitter) a).fireEvent("_root", "clickleftitem", null);
        }
    }
}
