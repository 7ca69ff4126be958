/*
 * Card that shows two cost figures, for the current and the previous month; a month with no cost
 * shows a placeholder image instead. The JSON holds a "data" object with "currentMonth" and
 * "preMonth" entries. bindData reads them and stores each month's date as the tag of that month's
 * tappable view. The holder wires all click listeners once at creation, passing itself to each,
 * and sets a number typeface on both figures.
 */
package com.gardenor.card.framework.cardimpl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import ui.text.filter.NumberFonts;
import app.card.listener.CarExpenditureDetailClickListener;
import app.card.listener.CarExpenditureThisMonthClickListener;
import app.card.listener.CarExpenditureLastMonthClickListener;
import app.card.listener.CarExpenditureListClickListener;

import java.io.Serializable;

public class FeedCarExpenditureCard extends FeedBaseCard<FeedCarExpenditureCard.CarExpenditureViewHolder, FeedCarExpenditureCard.CarExpenditureData> {


    @Override
    public int getLayoutId() {
        return R.layout.feed_card_car_expenditure;
    }

    @Override
    public void parseData(JsonObject cardData, Gson gson) {
       mCardData = gson.fromJson(cardData, CarExpenditureData.class);
    }

    @Override
    public CarExpenditureViewHolder createViewHolder(View itemView) {
        return new CarExpenditureViewHolder(itemView);
    }

    @Override
    public void bindData(CarExpenditureViewHolder holder, int position) {
        // Collapses when either the outer wrapper or its "data" object is missing; if the object
        // is present but both months are null, the card still shows, with both placeholders.
        if (mCardData == null || mCardData.cardData == null) {
            collapse(holder);
            return;
        }
        setMatchParentWidth(holder);
        CarExpenditureCardData cardData = mCardData.cardData;
        // A null month or an empty cost string counts as missing: the figure is hidden and its
        // placeholder shown. Both branches set the visibility of both views, so a reused holder
        // never keeps the state of an earlier card.
        if (cardData.currentMonth == null || TextUtils.isEmpty(cardData.currentMonth.cost)) {
            holder.thisMonthText.setVisibility(View.GONE);
            holder.thisMonthNull.setVisibility(View.VISIBLE);
        } else {
            // The cost is shown as the raw string, with no number formatting.
            holder.thisMonthText.setText(cardData.currentMonth.cost);
            holder.thisMonthText.setVisibility(View.VISIBLE);
            holder.thisMonthNull.setVisibility(View.GONE);
        }
        if (cardData.preMonth == null || TextUtils.isEmpty(cardData.preMonth.cost)) {
            holder.lastMonthText.setVisibility(View.GONE);
            holder.lastMonthNull.setVisibility(View.VISIBLE);
        } else {
            holder.lastMonthText.setText(cardData.preMonth.cost);
            holder.lastMonthText.setVisibility(View.VISIBLE);
            holder.lastMonthNull.setVisibility(View.GONE);
        }
        // Stores the date, or null when the month is absent, so the tag left by a previously bound
        // card is always overwritten.
        holder.thisMonthView.setTag(cardData.currentMonth == null ? null : cardData.currentMonth.date);
        holder.lastMonthView.setTag(cardData.preMonth == null ? null : cardData.preMonth.date);
    }

    public static class CarExpenditureViewHolder extends FeedBaseHolder {
        public TextView thisMonthText;
        public TextView lastMonthText;
        public View thisMonthView;
        public View lastMonthView;
        /**
         * Not attached to any view here; getClickListener exposes it to code that holds the
         * holder.
         */
        public View.OnClickListener clickListener;
        public ImageView thisMonthNull;
        public ImageView lastMonthNull;

        public CarExpenditureViewHolder(View itemView) {
            super(itemView);
            // Every listener gets this holder rather than the card.
            itemView.findViewById(R.id.car_expenditure_add).setOnClickListener(new CarExpenditureDetailClickListener(this));
            thisMonthView = itemView.findViewById(R.id.expenditure_this_month);
            lastMonthView = itemView.findViewById(R.id.expenditure_last_month);
            clickListener = new CarExpenditureListClickListener(this);
            thisMonthView.setOnClickListener(new CarExpenditureThisMonthClickListener(this));
            lastMonthView.setOnClickListener(new CarExpenditureLastMonthClickListener(this));
            thisMonthText = itemView.findViewById(R.id.expenditure_this_month_text);
            lastMonthText = itemView.findViewById(R.id.expenditure_last_month_text);
            thisMonthNull = itemView.findViewById(R.id.expenditure_this_month_null);
            lastMonthNull = itemView.findViewById(R.id.expenditure_last_month_null);
            thisMonthText.setTypeface(NumberFonts.loadNumberTypeface(thisMonthText.getContext()));
            lastMonthText.setTypeface(NumberFonts.loadNumberTypeface(lastMonthText.getContext()));
        }

        public static View.OnClickListener getClickListener(CarExpenditureViewHolder holder) {
            return holder.clickListener;
        }
    }

    /**
     * Outer wrapper for the top-level JSON; parseData fills this type, so mCardData is the wrapper
     * and the months sit one level down.
     */
    public static class CarExpenditureData implements Serializable{
        @SerializedName("data")
        public CarExpenditureCardData cardData;
    }

    public static class CarExpenditureCardData extends MyBaseCardData implements Serializable {
        @SerializedName("currentMonth")
        public CarExpenditureItem currentMonth;
        @SerializedName("preMonth")
        public CarExpenditureItem preMonth;
    }

    public static class CarExpenditureItem implements Serializable {
        /**
         * Both date and cost are kept as strings, exactly as received.
         */
        @SerializedName("date")
       public String date;
        @SerializedName("cost")
       public String cost;
    }


}
