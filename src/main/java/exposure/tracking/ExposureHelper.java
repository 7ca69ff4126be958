/*
 * Attaches exposure trackers to Android views and drives them through static calls. A per-view
 * ViewExposure is kept in the view tag under R.id.tag_exposure. getTracker reads that slot,
 * bindExposureData reuses or creates a tracker and sets its item, and the report methods stamp a
 * trace id on whatever tracker the slot holds. Container trackers are built with newTracker on an
 * activity's decor view or a fragment's root view. Fragment visibility comes back in through
 * FragmentExposureCallback and resumes or pauses the tracker found on the fragment's view.
 */
package exposure.tracking;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.tracking.exposure.ContainerExposure;
import app.tracking.exposure.ExposureItem;
import app.tracking.exposure.ViewExposure;
import app.common.widget.fragment.lifecycle.visibility.VisibilityListenerHost;
import com.garvilix.cube_statistic.R;

public class ExposureHelper {

  public static ContainerExposure newTracker(View containerView) {
    return new ContainerExposure(containerView);
  }

  /** The callers' other name for {@link #newTracker}. */
  public static ContainerExposure with(View containerView) {
    return newTracker(containerView);
  }

  /**
   * Returns the tracker already tagged on the view, or else constructs a new ViewExposure; any
   * storing of that new tracker in the tag is left to its constructor.
   */
  public static ViewExposure getOrCreateTracker(View containerView) {
    ViewExposure container = getTracker(containerView);
    return container == null ? new ViewExposure(containerView) : container;
  }

  /**
   * A null view gives null. If the tag slot already holds a tracker, it is reused and only its
   * item is replaced; a non-ViewExposure object in that slot throws ClassCastException.
   */
  public static ViewExposure bindExposureData(View view, ExposureItem exposureItem) {
    if (view == null) {
      return null;
    }
    ViewExposure exposure;
    Object tag = view.getTag(R.id.tag_exposure);
    if (tag == null) {
      exposure = getOrCreateTracker(view);
    } else {
      exposure = (ViewExposure) tag;
    }
    exposure.setItem(exposureItem);
    return exposure;
  }

  /**
   * Reads the separate tag_exposure_data slot and expects a non-null view; an absent tag gives
   * null.
   */
  public static ExposureItem getExposureData(View view) {
    Object tag = view.getTag(R.id.tag_exposure_data);
    return tag == null ? null : (ExposureItem) tag;
  }

  public static ViewExposure getTracker(View containerView) {
    if (containerView == null) {
      return null;
    }
    return containerView.getTag(R.id.tag_exposure) != null
        ? (ViewExposure) containerView.getTag(R.id.tag_exposure)
        : null;
  }

  /**
   * getGlobalVisibleRect returns true when any part of the view is on screen; the filled rectangle
   * is thrown away because only the boolean matters.
   */
  public static boolean isGlobalVisible(View v) {
    Rect r = new Rect();
    return v.getGlobalVisibleRect(r);
  }

  /**
   * Does nothing on an untagged view; otherwise sets a fresh 32-hex-digit sequence id as the
   * tracker's trace id.
   */
  public static void reportExposure(View view) {
    if (view.getTag(R.id.tag_exposure) != null) {
      ((ViewExposure) view.getTag(R.id.tag_exposure)).setTraceId(
          UniqueIdGenerator.generateSequenceId());
    }
  }

  public static void reportExposureForKey(View view, String key) {
    if (view.getTag(R.id.tag_exposure) != null) {
      ((ViewExposure) view.getTag(R.id.tag_exposure)).setTraceId(key);
    }
  }

  public static void reportExposureOf(ViewExposure tracker) {
    if (tracker != null) {
      tracker.setTraceId(UniqueIdGenerator.generateSequenceId());
    }
  }

  public static void onActivityVisible(Activity activity) {
    if (activity == null) {
      return;
    }
    // The returned container tracker is not kept here.
    newTracker(activity.getWindow().getDecorView());
  }

  public static void onFragmentShown(Fragment fragment) {
    if (fragment == null) {
      return;
    }

    // fragment.getView() is null before the fragment's view exists, and getTracker then returns
    // null, so nothing resumes.
    ViewExposure tracker = getTracker(fragment.getView());

    if (tracker == null) {
      return;
    }

    tracker.resume();
  }

  public static void onFragmentHidden(Fragment fragment) {
    if (fragment == null) {
      return;
    }

    ViewExposure tracker = getTracker(fragment.getView());

    if (tracker == null) {
      return;
    }

    tracker.pause();
  }

  /**
   * T must be both a Fragment and a VisibilityListenerHost. Call it once the fragment's view
   * exists, because getView() feeds the new container tracker.
   */
  public static <T extends Fragment & VisibilityListenerHost> void bindFragment(T fragment) {
    newTracker(fragment.getView());
    fragment.addVisibilityListener(new FragmentExposureCallback(fragment));
  }
}
