/*
 * Click handler that hands the click straight to the home fragment's onLoginClick.
 */
package login.ui.listener;

import android.view.View;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

public class HomeLoginClick implements View.OnClickListener{

    public final AbsLoginHomeFragment fragment;

    public HomeLoginClick(AbsLoginHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onLoginClick();
    }
}
