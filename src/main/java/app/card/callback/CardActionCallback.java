/*
 * Interface for code that must react when a card is hidden or shown.
 */
package app.card.callback;

public abstract interface CardActionCallback
{
  public abstract void onCardHide();
  
  public abstract void onCardShow();
}
