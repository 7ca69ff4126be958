/*
 * Animator update listener that sets the cars pager's ViewPager height to each animated value,
 * carrying out the holder's height animation frame by frame.
 */
package app.card.listener;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.gardenor.card.framework.cardimpl.FeedCarsCard;

public class HeightAnimatorListener
  implements ValueAnimator.AnimatorUpdateListener
{
  public final FeedCarsCard.MyViewHolder holder;
  
  public HeightAnimatorListener(FeedCarsCard.MyViewHolder paramMyViewHolder)
  {
    this.holder = paramMyViewHolder;
  }
  
  @Override
  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // The cast assumes the ViewPager's parent is a FrameLayout; any other parent layout throws
    // ClassCastException.
    FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)holder.carsPager.getViewPager().getLayoutParams();
    // The animator must produce Integer values; a float animator fails this cast.
    localLayoutParams.height = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
    // The params are set again because changing the height field alone does not start a new layout
    // pass.
    holder.carsPager.getViewPager().setLayoutParams(localLayoutParams);
  }
}
