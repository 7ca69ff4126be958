/*
 * Hosts `AddTagFragment` full-screen in a `FrameLayout` that is built in code instead of inflated
 * from a layout.
 */
package com.didichuxing.didiam.bizdiscovery.tag;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.foundation.BaseActivity;

public class AddTagActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // The id must be set before the transaction, because the fragment manager finds the
        // container by `R.id.add_tag_container`.
        frameLayout.setId(R.id.add_tag_container);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        Fragment fragment = new AddTagFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.add_tag_container, fragment).commit();
    }
}
