/*
 * Click handler that passes its card, item and position to FeedHotRecommendCard.dispatchItemClick.
 * It behaves like HotRecommendClickListener and HotRecommendTapListener.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedHotRecommendCard;

public class HotRecommendCardClickListener
  implements View.OnClickListener
{
  public final FeedHotRecommendCard card;
  public final FeedHotRecommendCard.HotRecommendItem item;
  public final int position;
  
  public HotRecommendCardClickListener(FeedHotRecommendCard paramFeedHotRecommendCard, FeedHotRecommendCard.HotRecommendItem paramHotRecommendItem, int paramInt)
  {
    this.card = paramFeedHotRecommendCard;
    this.item = paramHotRecommendItem;
    this.position = paramInt;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The position is the one captured at construction and is not recomputed at click time.
    FeedHotRecommendCard.dispatchItemClick(card, item, position);
  }
}
