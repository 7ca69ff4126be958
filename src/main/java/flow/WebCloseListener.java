/*
 * Click listener that holds one VelsaZaWebActivity and, on click, passes it to that class's static
 * method a.
 */
package flow;

import android.view.View;

import com.didi.greatwall.frame.component.act.VelsaZaWebActivity;

public class WebCloseListener implements View.OnClickListener {

    public final VelsaZaWebActivity activity;

    public WebCloseListener(VelsaZaWebActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VelsaZaWebActivity.a(activity);
    }
}
