/*
 * Click listener whose onClick does nothing, so clicks on the view it is set on produce no action.
 */
package login.ui.listener;

import android.view.View;

import com.didi.unifylogin.base.view.AbsLoginBaseFragment;

public class NoOpClick implements View.OnClickListener{
    public final AbsLoginBaseFragment fragment;

    public NoOpClick(AbsLoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
