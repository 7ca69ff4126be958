/*
 * Each instance holds one fixed link index and passes it unchanged to the presenter's
 * onOtherWayClick on every click, so one class serves several links.
 */
package app.login.ui.handler;

import android.view.View;

import com.didi.unifylogin.view.PreFaceFragment;

public class PreFaceOtherWayClick implements View.OnClickListener {
    public final PreFaceFragment fragment;
    public final int index;
    public PreFaceOtherWayClick(final PreFaceFragment fragment, final int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.onOtherWayClick(index);
    }
}
