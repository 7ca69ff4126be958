/*
 * Click listener that forwards a view click to the activity's onBackClick handler.
 */
package cysaro.act;

import android.view.View;

import com.didichuxing.diface.act.DFBaseAct;

public class ActClickListener implements View.OnClickListener {
    public final DFBaseAct act;

    public ActClickListener(DFBaseAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.onBackClick();
    }
}
