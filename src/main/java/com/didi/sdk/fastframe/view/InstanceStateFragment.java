/*
 * Saves PostInertialTask state for this fragment into the outgoing Bundle and restores it from the
 * saved Bundle in onActivityCreated, onViewCreated and onViewStateRestored. The same Bundle can
 * therefore reach restore at up to three points during one recreation.
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import platform.sdk.core.kit.state.PostInertialTask;

public class InstanceStateFragment extends Fragment {

    public void restoreState(Bundle bundle) {
        // A null Bundle means a fresh creation with no saved state, so restore is skipped.
        if (bundle != null) {
            PostInertialTask.restore(bundle, this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This runs after super, so the fragment's own state is written first and the task data is
        // added to the same outState.
        PostInertialTask.save(outState, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restoreState(savedInstanceState);
    }



    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        restoreState(savedInstanceState);
    }
}
