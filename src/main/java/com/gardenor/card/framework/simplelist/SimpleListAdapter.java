/*
 * Shows a list of BaseCard objects. Each card supplies its layout id as the view type, creates its
 * own holder and binds itself. Cards are told when they show and hide: onCardShow runs after each
 * bind, and onCardHide runs when a holder is recycled and for every card removed by a refreshing
 * update. updateData either replaces or appends cards and then notifies the whole list.
 */
package com.gardenor.card.framework.simplelist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gardenor.card.framework.card.BaseCard;
import com.gardenor.card.framework.card.BaseViewHolder;

import app.util4.Logger;
import simplelist.SimpleListData;

import java.util.ArrayList;

public class SimpleListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public String pageName;
    public ArrayList<BaseCard> cards = new ArrayList<>();
    /**
     * Written by getItemViewType and read by onCreateViewHolder to choose which card creates the
     * holder.
     */
    public int currentPosition;

    public SimpleListAdapter(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Logger.info("SimpleListAdapter", "onViewAttachedToWindow holder.cardLifeCycle" + holder.card);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Logger.info("SimpleListAdapter", "onViewDetachedFromWindow holder.cardLifeCycle" + holder.card);
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Hides the card this holder last bound; holder.card is set in onBindViewHolder.
        holder.card.onCardHide();
        Logger.info("SimpleListAdapter", "onViewRecycled holder.cardLifeCycle" + holder.card);
    }

    @Override
    public int getItemCount() {
        if (cards == null)
            return 0;
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // remembered so onCreateViewHolder can ask the card at this position for its holder
        currentPosition = position;
        // The layout id serves as the view type, so cards with the same layout can reuse each
        // other's recycled holders.
        return cards.get(position).getLayoutId();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return cards.get(currentPosition).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Logger.info("SimpleListAdapter", "onBindViewHolder position=" + position);
        BaseCard card = cards.get(position);
        // The holder keeps its card so that onViewRecycled can call onCardHide on it.
        holder.card = card;
        card.bindViewHolder(holder, position);
        holder.card.onCardShow();
    }

    public ArrayList<BaseCard> getCards() {
        return cards;
    }

    public void updateData(SimpleListData<ArrayList<BaseCard>> data) {
        if (data == null)
            return;
        //刷新
        if (data.refreshing) {
            // Every old card is hidden before the list is cleared on refresh.
            for (BaseCard cube : cards) {
                cube.onCardHide();
            }
            cards.clear();
        }
        if (data.cards != null && data.cards.size() > 0) {
            // New cards are appended after the existing ones, whether or not more pages follow.
            cards.addAll(data.cards);
        }
        // Notifies the whole data set whether cards were replaced, appended or left unchanged.
        notifyDataSetChanged();
    }
}
