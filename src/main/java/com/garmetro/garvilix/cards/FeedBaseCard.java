/*
 * Builds a feed card's view holder from the subclass's layout, optionally stacked under a shared
 * header, and binds that header before handing the rest of binding to the subclass. The inflate
 * and bind hooks route to createHolder and onBindView. A header exists only when mCardData is a
 * MyBaseCardData with a non-empty title, and hasTitle checks this once when the holder is built
 * and again on every bind. Subclasses supply the layout id, the holder, the business binding and
 * parseData, which fills mCardData from JSON.
 */
package com.garmetro.garvilix.cards;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didichuxing.didiam.foundation.card.BaseCard;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import sdk.router.api.Router;
import com.garmetro.garvilix.R;

import java.io.Serializable;

public abstract class FeedBaseCard<H extends BaseCardHolder, D> extends BaseCard {
    /**
     * The service cards send this as the cardId tracking parameter.
     */
    public String dataId; // feed card id
    public int viewType;
    public int index;
    /**
     * Header fields that any card's JSON may carry. Gson fills them by their serialized names, so
     * subTitle is read from the "tipText" key.
     */
    public static class MyBaseCardData implements Serializable {
        @SerializedName("title")
        public String title; //卡片标题
        @SerializedName("title2")
        public String title2; //卡片标题
        @SerializedName("url")
        public String url; //跳转url
        @SerializedName("moreText")
        public String moreText; //更多按钮文字
        @SerializedName("moreUrl")
        public String moreUrl; //跳转url
        @SerializedName("canJump")
        public boolean canJump; //是否可跳转
        @SerializedName("tipText")
        public String subTitle; //副标题
    }

    @Override
    public CardViewHolder inflateViewHolder(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    @Override
    public void bindWithPosition(CardViewHolder viewHolder, int i) {
        // Unchecked cast. The holder here is the one createHolder built through the subclass's
        // createViewHolder, so it has type H.
        onBindView((H) viewHolder, i);
    }

    public boolean hasTitle() {
        return mCardData instanceof MyBaseCardData &&
                !StringUtil.isEmpty(((MyBaseCardData) mCardData).title);
    }

    public H createHolder(ViewGroup parent) {
        // Inflated without attaching, so the parent only supplies layout params. The view is then
        // returned as is or placed inside the header wrapper.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return (H) createViewHolder(hasTitle() ?  wrapWithHeader(parent, layoutView) : layoutView);
    }

    public void onBindView(H holder, int index) {
        if (hasTitle()) {
            bindHeader(holder, index);
        }
        onBindViewBusi(holder, index);
    }

    public View wrapWithHeader(ViewGroup parent, View layoutView) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_card_common_header, container, false));
        container.addView(layoutView);
        return container;
    }

    public void bindHeader(BaseCardHolder holder, int index) {
        // createHolder adds the header only when a title existed at build time, so a holder built
        // without one may have no header title view, and binding stops here.
        if (null == holder.headerTitleView) {
            return;
        }

        final MyBaseCardData data = (MyBaseCardData) mCardData;

        // onBindView calls this only with a non-empty title, so on that path the header is always
        // made visible.
        holder.headerView.setVisibility(TextUtils.isEmpty(data.title) ? View.GONE : View.VISIBLE);
        holder.headerTitleView.setText(data.title);
        holder.headerTitle2View.setText(data.title2);
        holder.headerSubTitleView.setText(data.subTitle);
        holder.headerMoreTextView.setText(data.moreText);

        // With no moreUrl, the more button is hidden and its listener removed, so a reused holder
        // does not keep an earlier card's click target.
        if (StringUtil.isEmpty(data.moreUrl)) {
            holder.headerMoreView.setVisibility(View.GONE);
            holder.headerMoreView.setOnClickListener(null);
        } else {
            holder.headerMoreView.setVisibility(View.VISIBLE);
            holder.headerMoreView.setOnClickListener((View view) -> onMoreClick(holder, data, view));
        }
        // The lambdas capture data as bound now. A tap opens url or moreUrl through the router and
        // does nothing when that url is empty.
        holder.headerView.setOnClickListener((View view) -> onTitleClick(holder, data, view));

    }

    private void onMoreClick(BaseCardHolder holder, MyBaseCardData data, View view) {
        openMoreUrl(holder.headerView, data);
    }

    private void onTitleClick(BaseCardHolder holder, MyBaseCardData data, View view) {
        openUrl(holder.headerView, data);
    }

    public void openUrl(View view, MyBaseCardData data) {
        if (!StringUtil.isEmpty(data.url)) {
            Router.open(data.url);
        }
    }

    public void openMoreUrl(View view, MyBaseCardData data) {
        if (!StringUtil.isEmpty(data.moreUrl)) {
            Router.open(data.moreUrl);
        }

    }

    /**
     * show content view
     */
    public void expandLayout(BaseCardHolder holder) {
        // Restores full width and content height after collapseLayout. A new plain LayoutParams
        // replaces whatever params the root had, margins included.
        holder.rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * hide content view
     */
    public void collapseLayout(BaseCardHolder holder) {
        holder.rootView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    /**
     * Implementations parse the card JSON with the given Gson and store it in mCardData, which
     * hasTitle, bindHeader and the subclass binding then read.
     */
    public abstract void parseData(JsonObject dataObject, Gson gson);
}
