/*
 * Shows a card with this month's and last month's car expenditure read from JSON, plus an add
 * button. parseData stores a CarExpenditureCardData in mCardData, and onBindView casts mCardData
 * to that type. Binding shows each month's cost or a placeholder icon, and stores the month's date
 * as the tag of that month's view. The holder wires its clicks once: the add button opens the add
 * screen, and a month view opens the expenditure list for its tagged date. Each of these opens
 * login first when the user is not logged in, and each click is also sent as a tracking event.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.unifylogin.api.LoginFacade;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.didiam.widget.font.FontUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.event.EventTracker;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;

import java.io.Serializable;

public class FeedCarExpenditureCard extends FeedBaseCard {

    /**
     * One month's figures as read from JSON; both are kept as strings, and cost is put on screen
     * exactly as received, with no formatting.
     */
    public static class CarExpenditureItem implements Serializable {
        @SerializedName("date")
        String date;

        @SerializedName("cost")
        String cost;

    }

    /**
     * Either month may be absent; for an absent month, bind shows the placeholder and tags that
     * month's view with null.
     */
    public static class CarExpenditureCardData extends MyBaseCardData implements Serializable {

        @SerializedName("currentMonth")
        CarExpenditureItem currentMonth;

        @SerializedName("preMonth")
        CarExpenditureItem preMonth;


    }


    @Override
    public void onBindView(CardViewHolder holder, int position) {
        bindExpenditure((ExpenditureHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View cardView) {
        return createHolder(cardView);
    }

    @Override
    public void parseData(JsonObject obj, Gson gson) {
        // Replaces the previous card data; bindExpenditure casts and reads mCardData without a
        // null check, so binding needs a parsed object here.
        mCardData = gson.fromJson(obj, CarExpenditureCardData.class);
    }

    public ExpenditureHolder createHolder(View itemView) {
        return new ExpenditureHolder(itemView);
    }

    public void bindExpenditure(ExpenditureHolder holder, int position) {


        // A missing month or a null or empty cost hides the amount and shows the placeholder icon.
        // Both branches set both views, so a recycled holder never shows the amount and the icon
        // together.
        if (((CarExpenditureCardData) mCardData).currentMonth == null || TextUtils.isEmpty(((CarExpenditureCardData) mCardData).currentMonth.cost)) {
            holder.thisMonthText.setVisibility(View.GONE);
            holder.thisMonthNullIcon.setVisibility(View.VISIBLE);
        } else {
            holder.thisMonthText.setText(((CarExpenditureCardData) mCardData).currentMonth.cost);
            holder.thisMonthText.setVisibility(View.VISIBLE);
            holder.thisMonthNullIcon.setVisibility(View.GONE);
        }

        if (((CarExpenditureCardData) mCardData).preMonth == null || TextUtils.isEmpty(((CarExpenditureCardData) mCardData).preMonth.cost)) {
            holder.lastMonthText.setVisibility(View.GONE);
            holder.lastMonthNullIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lastMonthText.setText(((CarExpenditureCardData) mCardData).preMonth.cost);
            holder.lastMonthText.setVisibility(View.VISIBLE);
            holder.lastMonthNullIcon.setVisibility(View.GONE);
        }

        // the month date travels with the clicked view to the expenditure list
        holder.thisMonthView.setTag(((CarExpenditureCardData) mCardData).currentMonth == null ? null : ((CarExpenditureCardData) mCardData).currentMonth.date);
        // The tag depends only on whether the month object exists, not on its cost. A month with a
        // date but an empty cost shows the placeholder and still opens the list when clicked.
        holder.lastMonthView.setTag(((CarExpenditureCardData) mCardData).preMonth == null ? null : ((CarExpenditureCardData) mCardData).preMonth.date);

    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_card_car_expenditure;
    }

    /**
     * Looks up and wires its views once per holder; bindExpenditure later only changes text,
     * visibility and tags.
     */
    public static class ExpenditureHolder extends BaseCardHolder {
        View thisMonthView;
        View lastMonthView;
        TextView thisMonthText;
        TextView lastMonthText;
        ImageView thisMonthNullIcon;
        ImageView lastMonthNullIcon;

        public ExpenditureHolder(View itemView) {
            super(itemView);
            // Set here, not at bind time, because the add action does not depend on the card's
            // data.
            itemView.findViewById(R.id.car_expenditure_add).setOnClickListener(v -> {
                if (LoginFacade.getStore().isLoggedIn()) {
                    Intent i = new Intent(itemView.getContext(), AddExpenditureActivity.class);
                    itemView.getContext().startActivity(i);
                } else {
                    LoginFacade.getAction().goToLogin(itemView.getContext());
                }
                // Sent after navigation on every click, whether or not the user was logged in.
                EventTracker.create().page("mine").module("expenditure")
                        .element((Object) "record").sendClick();
            });

            thisMonthView = itemView.findViewById(R.id.expenditure_this_month);
            lastMonthView = itemView.findViewById(R.id.expenditure_last_month);
            // Each month view has its own handler so the tracking element differs; both then share
            // the same cost-click logic.
            thisMonthView.setOnClickListener(this::onThisMonthClick);
            lastMonthView.setOnClickListener(this::onLastMonthClick);

            thisMonthText = (TextView) itemView.findViewById(R.id.expenditure_this_month_text);
            lastMonthText = (TextView) itemView.findViewById(R.id.expenditure_last_month_text);
            thisMonthNullIcon = (ImageView) itemView.findViewById(R.id.expenditure_this_month_null);
            lastMonthNullIcon = (ImageView) itemView.findViewById(R.id.expenditure_last_month_null);
            thisMonthText.setTypeface(FontUtil.getTypeface(thisMonthText.getContext()));
            lastMonthText.setTypeface(FontUtil.getTypeface(lastMonthText.getContext()));

        }

        private void onThisMonthClick(View v) {
            EventTracker.create().page("mine").module("expenditure")
                    .element((Object) "thisMonth").sendClick();
            // clickListener is a field initializer, so it is assigned before this constructor body
            // sets the listeners and is never null here.
            clickListener.onClick(v);
        }

        private void onLastMonthClick(View v) {
            EventTracker.create().page("mine").module("expenditure")
                    .element((Object) "lastMonth").sendClick();
            clickListener.onClick(v);
        }

        private View.OnClickListener clickListener = v -> onCostClick(v);

        /**
         * Static and reads everything from the clicked view; the tag is cast to String, which
         * holds because bindExpenditure only ever sets a date string or null.
         */
        private static void onCostClick(View v) {
            // A null tag means that month had no data; the click is still tracked by the caller,
            // but nothing opens.
            if (v.getTag() == null) {
                return;
            }
            if (LoginFacade.getStore().isLoggedIn()) {
                Intent i = new Intent(v.getContext(), CarExpenditureListActivity.class);
                i.putExtra("date", (String) v.getTag());
                v.getContext().startActivity(i);
            } else {
                LoginFacade.getAction().goToLogin(v.getContext());
            }
        }

    }
}
