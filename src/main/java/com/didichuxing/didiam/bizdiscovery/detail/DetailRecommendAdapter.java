/*
 * Feeds recommended news cards into the detail page's RecyclerView. Each NewsBaseCard supplies its
 * layout id as the view type, creates its own holder and binds it. The adapter only keeps the card
 * list, replaces it or appends to it by page, and attaches a click listener to each item.
 */
package com.didichuxing.didiam.bizdiscovery.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.gardenor.card.framework.card.BaseViewHolder;

import discovery.detail.RecommendCardClickListener;

import java.util.ArrayList;

public class DetailRecommendAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public ArrayList<NewsBaseCard> cards = new ArrayList<>();

    // 记录最近一次 getItemViewType 的位置，供 onCreateViewHolder 取对应的卡片
    public int selectedViewType;

    public String pagerId;

    public DetailRecommendAdapter(String pagerId) {
        this.pagerId = pagerId;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        selectedViewType = position;
        return cards.get(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        final NewsBaseCard card = cards.get(position);
        card.bindViewHolder(holder, position);
        // A new listener is made on every bind, so the click always refers to the card now at this
        // position.
        holder.itemView.setOnClickListener(new RecommendCardClickListener(this, card));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; the holder comes from the card at the position last passed to
        // getItemViewType, so creation relies on that call coming first for the same position.
        return cards.get(selectedViewType).createViewHolder(parent);
    }

    public void addCards(ArrayList<NewsBaseCard> newsBaseCards) {

        if (newsBaseCards != null && newsBaseCards.size() != 0) {
            NewsBaseCard firstCard = newsBaseCards.get(0);
            // A first page replaces the list and later pages are appended; null or empty input
            // changes nothing but still triggers the notify.
            if (firstCard.pageNum == 1) {
                cards.clear();
            }
            cards.addAll(newsBaseCards);
        }
        notifyDataSetChanged();
    }
}
