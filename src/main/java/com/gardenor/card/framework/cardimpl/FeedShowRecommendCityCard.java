package com.gardenor.card.framework.cardimpl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import clc.utils.taskmanager.TaskManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

public class FeedShowRecommendCityCard extends FeedBaseCard<FeedShowRecommendCityCard.RecommendViewHolder, Object> {

    public String hintOfNoLoc;

    /**
     * Each of the two lines gets this many TextViews, eight cells in all.
     */
    public static final int COLUMN_COUNT = 4;

    public TaskManager TM;

    public FeedShowRecommendCityCard() {
        TM = new TaskManager("feed-recommend-card");
    }

    public void setHintOfNoLoc(String hint){
        hintOfNoLoc = hint;
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_card_recommend_cities;
    }

    @Override
    public RecommendViewHolder createViewHolder(View rootView) {
        return new RecommendViewHolder(rootView);
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {

    }



    @Override
    public void bindData(RecommendViewHolder rootHolder, int pos) {


    }

    public class RecommendViewHolder extends FeedBaseHolder {

        /**
         * Cells are added once when the holder is built. Bind adds none, so rebinding never
         * duplicates them.
         */
        public RecommendViewHolder(View rootView) {
            super(rootView);
            fillLine((LinearLayout) rootView.findViewById(R.id.node_recommend_line1));
            fillLine((LinearLayout) rootView.findViewById(R.id.node_recommend_line2));
        }
    }

    private void fillLine(LinearLayout lineLayout) {
        int column = FeedShowRecommendCityCard.COLUMN_COUNT;
        for (int i = 0; i < column; i++) {
            // Cells start empty and take the default layout params that addView gives them.
            TextView textView = new TextView(lineLayout.getContext());
            lineLayout.addView(textView);
        }
    }
}
