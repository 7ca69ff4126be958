/*
 * Maps a fragment's visibility changes to ExposureHelper: visible resumes and hidden pauses the
 * exposure tracker stored on the fragment's root view.
 */
package exposure.tracking;

import androidx.fragment.app.Fragment;

import app.common.widget.fragment.lifecycle.visibility.VisibilityListener;

public final class FragmentExposureCallback implements VisibilityListener {

  public final Fragment fragment;

  public FragmentExposureCallback(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onVisibilityChanged(boolean isVisibleForUser) {
    if (isVisibleForUser) {
      ExposureHelper.onFragmentShown(fragment);
    } else {
      ExposureHelper.onFragmentHidden(fragment);
    }
  }
}
