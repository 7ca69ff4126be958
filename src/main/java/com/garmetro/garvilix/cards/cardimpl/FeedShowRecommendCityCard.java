/*
 * Shows up to eight recommended cities in two rows of four, with a hint about why the current
 * location cannot be served. The view holder adds four empty TextView cells to each row once. Each
 * bind then queues two tasks on the card's TaskManager. The first, marked for a work thread, asks
 * RecommendCityProvider for the cities. The second, marked for the UI thread, clears the cells,
 * fills them and wires their clicks. A tapped city is posted on the default EventBus as a
 * city-selection event.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.TextUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garvilix.cityselector.EventMsgSelectCity;
import com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCity;
import com.garvilix.cityselector.dataprovider.chefucityV2.RecommendCityProvider;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedShowRecommendCityCard extends FeedBaseCard {
    /**
     * Cells per row; with two rows this caps the shown cities at eight.
     */
    private final static int MAX_PER_LINE = 4;

    /**
     * There is one TaskManager per card instance, and every bind queues a new pair of tasks on it.
     */
    private TaskManager taskManager = new TaskManager("feed-recommend-card");
    private String hintOfNoLoc;

    @Override
    public void onBindView(CardViewHolder holder, final int position) {
        bindViewHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public RecommendViewHolder newViewHolder(View itemView) {
        return new RecommendViewHolder(itemView);
    }

    /**
     * 推荐城市样式
     */
    public class RecommendViewHolder extends BaseCardHolder {

        public RecommendViewHolder(View itemView) {
            super(itemView);
            // Cells are added after any children the row already has, while the bind code reads
            // cells by child index 0 to 3. Each row must therefore start with no children in the
            // layout.
            addCityCells((LinearLayout) itemView.findViewById(R.id.node_recommend_line1));
            addCityCells((LinearLayout) itemView.findViewById(R.id.node_recommend_line2));
        }
    }

    public void bindViewHolder(RecommendViewHolder holder, final int position) {
        taskManager.a(new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public clc.utils.taskmanager.a a(clc.utils.taskmanager.a param) {
                clc.utils.taskmanager.a out = new clc.utils.taskmanager.a();
                RecommendCityProvider recommendProvider = new RecommendCityProvider();
                // The provider is called with a null Intent.
                out.a(recommendProvider.getCities((Intent) null));

                return out;
            }
        }).a(new Task(Task.RunningStatus.UI_THREAD) {
            @Override
            public clc.utils.taskmanager.a a(clc.utils.taskmanager.a param) {

                Object[] out = param.a();
                //推荐城市
                List<RecommendCity.RpcBizCityItem> recommendCities = (List<RecommendCity.RpcBizCityItem>) out[0];
                // Only whether hintOfNoLoc is empty matters. Null or empty shows that the location
                // cannot be obtained; any other value shows that the located city is not yet open.
                String hint = TextUtil.isEmpty(hintOfNoLoc) ? "暂时无法获取您的定位" : "当前定位城市尚未开城";
                ((TextView) holder.rootView.findViewById(R.id.cf_hint_no_location)).setText(hint);

                TextView titleTextView = (TextView) holder.rootView.findViewById(R.id.title_recommend);
                // The title is shown on every bind and is hidden again below only when there are
                // no cities.
                titleTextView.setVisibility(View.VISIBLE);

                LinearLayout firstLine = (LinearLayout) holder.rootView.findViewById(R.id.node_recommend_line1);
                LinearLayout secondLine = (LinearLayout) holder.rootView.findViewById(R.id.node_recommend_line2);
                // Cells from an earlier bind are emptied before the new cities are filled in.
                for (LinearLayout line : new LinearLayout[] {firstLine, secondLine}) {
                    for (int i = 0; i < MAX_PER_LINE; ++i) {
                        TextView cell = (TextView) line.getChildAt(i);
                        cell.setText("");
                        cell.setOnClickListener(null);
                    }
                }

                // On an empty result the cleared cells stay in place with no text and no listener,
                // and the title is hidden.
                if(recommendCities == null || recommendCities.isEmpty()) {
                    titleTextView.setVisibility(View.GONE);
                    return null;
                }

                int recommendCityIndex = 0;
                for (final RecommendCity.RpcBizCityItem city : recommendCities) {
                    if(city != null) {
                        // Null entries are skipped without using up a cell. Up to eight non-null
                        // cities are shown even when nulls are mixed in, and any later ones are
                        // dropped.
                        if (recommendCityIndex >= MAX_PER_LINE * 2) {
                            break;
                        }
                        // Indexes 0 to 3 fill the first row and 4 to 7 the second; the modulo
                        // picks the cell within the row.
                        LinearLayout parent = recommendCityIndex >= 0 && recommendCityIndex < MAX_PER_LINE ? firstLine : secondLine;
                        TextView cityView = ((TextView)parent.getChildAt(recommendCityIndex % MAX_PER_LINE));
                        cityView.setVisibility(View.VISIBLE);
                        // The index is incremented inside the text expression, so a separator is
                        // added unless the city is the last in its row. Example: the third city
                        // (index 2) makes it 3, not a multiple of four, so it shows "name | "; the
                        // fourth (index 3) makes it 4 and shows only its name.
                        cityView.setText(city.cityName + (++recommendCityIndex % MAX_PER_LINE == 0 ? "" : " | "));
                        cityView.setOnClickListener((v) -> onCityClick(city, v));
                    }
                }
                return null;
            }

            private void onCityClick(RecommendCity.RpcBizCityItem success, View v) {
                EventMsgSelectCity eventMsgSelectCity = new EventMsgSelectCity();
                // The event carries the clicked city object itself, so setting openBizForWrapper
                // below also changes that shared item.
                eventMsgSelectCity.newCity = success;
                eventMsgSelectCity.cityProviderType = 100005;
                eventMsgSelectCity.newCity.openBizForWrapper = true;
                EventBus.getDefault().post(eventMsgSelectCity);
            }
        }).a();
    }

    @Override
    public void parseData(JsonObject jsonData, Gson gson) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_card_recommend_cities;
    }

    /**
     * 添加城市节点
     */
    private void addCityCells(LinearLayout lineLayout) {
        Context context = lineLayout.getContext();
        // Adds exactly MAX_PER_LINE plain TextViews with default layout parameters, which the bind
        // code later fills by index.
        for (int i = 0; i < MAX_PER_LINE; ++i) {
            TextView textView = new TextView(context);
            lineLayout.addView(textView);
        }
    }

    public void setHintOfNoLoc(String str) {
        this.hintOfNoLoc = str;
    }

}
