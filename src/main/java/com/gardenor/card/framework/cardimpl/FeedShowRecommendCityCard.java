/*
 * Shows a no-location hint and up to eight recommended cities in two rows of four text cells. The
 * holder adds the cells when it is created. Each bindData queues a worker-thread load of the city
 * list on the card's task manager, then a UI-thread step that clears every cell and fills it
 * again. Tapping a city posts a city-selection event on the default EventBus.
 */
package com.gardenor.card.framework.cardimpl;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import common.task.model.TaskResult;

import com.garvilix.cityselector.EventMsgSelectCity;
import com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.city.rpc.RecommendCityRepository;

public class FeedShowRecommendCityCard extends FeedBaseCard<FeedShowRecommendCityCard.RecommendViewHolder, Object> {

    /**
     * Only whether it is empty matters: showCities uses that to pick one of two fixed hint
     * strings.
     */
    public String hintOfNoLoc;

    /**
     * Cells per row; with two rows, this caps the shown cities at eight.
     */
    public static final int COLUMN_COUNT = 4;

    public TaskManager TM;

    public FeedShowRecommendCityCard() {
        // One task manager per card, created with the card and used by every bindData.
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



    /**
     * Loads the recommended cities on a worker thread (TM), then fills the cells on the UI thread;
     * a tapped city is selected for the home (provider 100005), as the other card version does.
     */
    @Override
    public void bindData(RecommendViewHolder rootHolder, int pos) {
        TM.addTask(new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskResult a(TaskResult param) {
                // The repository result travels to the next task as the first value of the
                // TaskResult; null is passed to getItems as the argument.
                return new TaskResult().addValue(new RecommendCityRepository().getItems(null));
            }
        }).addTask(new Task(Task.RunningStatus.UI_THREAD) {
            @Override
            public TaskResult a(TaskResult param) {
                // The cast relies on the worker task having stored the list as the first value.
                showCities(rootHolder.itemView, (List<RecommendCity.RpcBizCityItem>) param.getValues()[0]);
                return null;
            }
        }).execute();
    }

    private void showCities(View rootView, List<RecommendCity.RpcBizCityItem> recommendCities) {
        ((TextView) rootView.findViewById(R.id.cf_hint_no_location)).setText(TextUtils.isEmpty(hintOfNoLoc) ? "暂时无法获取您的定位" : "当前定位城市尚未开城");
        TextView titleTextView = rootView.findViewById(R.id.title_recommend);
        // The title is hidden when the list is null or empty.
        titleTextView.setVisibility(recommendCities == null || recommendCities.isEmpty() ? View.GONE : View.VISIBLE);
        LinearLayout firstLine = rootView.findViewById(R.id.node_recommend_line1);
        LinearLayout secondLine = rootView.findViewById(R.id.node_recommend_line2);
        // the cells of an earlier bind are emptied before the cities are filled in
        for (LinearLayout line : new LinearLayout[] {firstLine, secondLine}) {
            for (int i = 0; i < COLUMN_COUNT; i++) {
                // Relies on each row having at least COLUMN_COUNT TextView children; fillLine adds
                // them when the holder is built.
                TextView cell = (TextView) line.getChildAt(i);
                cell.setText("");
                cell.setOnClickListener(null);
            }
        }
        // A null list leaves every cell blank; an empty list ends the same way through the loop
        // below.
        if (recommendCities == null) {
            return;
        }
        int index = 0;
        for (RecommendCity.RpcBizCityItem city : recommendCities) {
            // the first four cities on the first line, the next ones on the second
            if (city == null) {
                // A null entry is skipped without using up a cell, so the cities after it move
                // forward.
                continue;
            }
            // Stops after eight cities, whatever the size of the list.
            if (index >= COLUMN_COUNT * 2) {
                break;
            }
            // An index of 0 to 3 picks the first row and 4 to 7 the second, and index % 4 gives
            // the column; for example, index 5 lands in column 1 of the second row.
            TextView cityView = (TextView) (index < COLUMN_COUNT ? firstLine : secondLine).getChildAt(index % COLUMN_COUNT);
            // index is raised here; " | " is appended unless the city ends a row, so the fourth
            // city (index becomes 4) gets no separator while the fifth (index becomes 5) gets one.
            cityView.setText(city.cityName + (++index % COLUMN_COUNT == 0 ? "" : " | "));
            // The lambda captures this city item and sets openBizForWrapper on it before posting,
            // so each tap changes the shared item object.
            cityView.setOnClickListener(v -> {
                EventMsgSelectCity event = new EventMsgSelectCity();
                event.newCity = city;
                event.cityProviderType = 100005;
                city.openBizForWrapper = true;
                EventBus.getDefault().post(event);
            });
        }
    }

    /**
     * An inner, non-static class so its constructor can call the card's fillLine.
     */
    public class RecommendViewHolder extends FeedBaseHolder {

        public RecommendViewHolder(View rootView) {
            super(rootView);
            fillLine((LinearLayout) rootView.findViewById(R.id.node_recommend_line1));
            fillLine((LinearLayout) rootView.findViewById(R.id.node_recommend_line2));
        }
    }

    /**
     * Appends COLUMN_COUNT plain TextViews to the row; it runs once per row for each new holder.
     */
    private void fillLine(LinearLayout lineLayout) {
        int column = FeedShowRecommendCityCard.COLUMN_COUNT;
        for (int i = 0; i < column; i++) {
            TextView textView = new TextView(lineLayout.getContext());
            lineLayout.addView(textView);
        }
    }
}
