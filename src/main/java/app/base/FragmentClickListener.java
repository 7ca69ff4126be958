/*
 * Click listener that forwards the click to the fragment's back-click listener if one is set.
 */
package app.base;

import android.view.View;

import com.didichuxing.didiam.foundation.BaseFragment;

public class FragmentClickListener implements View.OnClickListener {

    public final BaseFragment fragment;

    public FragmentClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Unlike the activity version, this one finishes nothing; with no listener set, a click
        // has no effect.
        if (BaseFragment.getBackClickListener(fragment) != null) {
            BaseFragment.getBackClickListener(fragment).onClick(v);
        }
    }
}
