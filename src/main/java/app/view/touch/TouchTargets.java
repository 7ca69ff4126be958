/*
 * Finds the view that is currently receiving a touch gesture by reading ViewGroup's internal
 * touch-target chain through reflection. findTouchTarget starts at a root and follows each group's
 * first touch target down to the deepest view. If coordinates are given, it then narrows a list or
 * recycler to the child under that point. isReflectionReady resolves the two reflected fields into
 * static fields and must succeed before getFirstTouchTarget runs; while it fails, every lookup
 * returns null.
 */
package app.view.touch;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class TouchTargets {

  public static Field firstTouchTarget;
  public static Field childField;

  public static View findTouchTarget(ViewGroup root, int[] touchXY) {
    if (isReflectionReady() == false || root == null) {
      return null;
    }

    View touchTarget = getFirstTouchTarget(root);
    // Stops at the first view that is not a ViewGroup or that holds no current target. If the root
    // itself has none, the result is null.
    while (true) {
      View nextTarget = (touchTarget instanceof ViewGroup) ?
          getFirstTouchTarget((ViewGroup) touchTarget) : null;
      if (nextTarget == null) {
        break;
      } else {
        touchTarget = nextTarget;
      }
    }

    // touchXY is read as [x, y] and compared against each child's global visible rectangle.
    if (touchXY != null) {
      touchTarget = findChildAt(touchTarget, touchXY);
    }
    return touchTarget;
  }

  public static boolean isReflectionReady() {
    // Lookups run only while the first field is unresolved. The empty catches leave a field null,
    // so the method answers false instead of throwing.
    if (firstTouchTarget == null) {
      try {
        final Class<?>  ViewGroupCls = Class.forName("android.view.ViewGroup");
        if (ViewGroupCls != null) {
          firstTouchTarget = ViewGroupCls.getDeclaredField("mFirstTouchTarget");
          firstTouchTarget.setAccessible(true);
        }
      } catch (Exception e) {}
      try {
        if (firstTouchTarget != null) {
          // The child field is looked up on the declared type of mFirstTouchTarget, so a type with
          // no field named child leaves reflection unready.
          childField = firstTouchTarget.getType().getDeclaredField("child");
          childField.setAccessible(true);
        }
      } catch (Exception e) {}
    }
    return (firstTouchTarget != null && childField != null);
  }

  /**
   * Both reflected fields are dereferenced, so isReflectionReady must have returned true first.
   * Any failure, a missing target or a non-View child yields null.
   */
  public static View getFirstTouchTarget(ViewGroup root) {
    try {
      Object target = firstTouchTarget.get(root);
      if (target != null) {
        Object child = childField.get(target);
        return (child instanceof View) ? (View) child : null;
      }
    } catch (Exception e) {}
    return null;
  }

  /**
   * Lists and recyclers are searched by child index, and the first child whose visible rectangle
   * contains the point wins; the list itself is the fallback. Scroll views give null, and any
   * other view, null included, is returned unchanged.
   */
  public static View findChildAt(View touchTarget, int[] touchXY) {
    if (!(touchTarget instanceof AbsListView) && !(touchTarget instanceof RecyclerView)) {
      if ((touchTarget instanceof ScrollView) || (touchTarget instanceof HorizontalScrollView)) {
        return null;
      }
      return touchTarget;
    }

    ViewGroup vp = (ViewGroup) touchTarget;
    for (int i = 0; i < vp.getChildCount(); i++) {
      View child = vp.getChildAt(i);
      Rect r = new Rect();
      child.getGlobalVisibleRect(r);
      if (r.contains(touchXY[0], touchXY[1])) {
        return child;
      }
    }
    return touchTarget;
  }
}
