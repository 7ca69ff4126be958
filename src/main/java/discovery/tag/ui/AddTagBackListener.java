/*
 * Click listener that finishes the Activity hosting the AddTagFragment, which closes the whole
 * screen rather than only removing the fragment.
 */
package discovery.tag.ui;

import android.view.View;

import com.didichuxing.didiam.bizdiscovery.tag.AddTagFragment;

public class AddTagBackListener implements View.OnClickListener {
    public final AddTagFragment fragment;

    public AddTagBackListener(AddTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
