/*
 * Builds each feed card's view and binds its title header. createViewHolder inflates the body
 * layout, nests it in an optional footer container, and then either puts a header above it or
 * places it in an optional body wrapper. The choice depends on hasTitle, and bindViewHolder makes
 * the same check, so the inherited cardTitle decides both the view tree and the binding. viewType
 * is the key for every CardRegistry lookup, so it must be set before createViewHolder runs. Clicks
 * on the header go through the registry listeners to onTitleClick and onMoreClick, which navigate
 * with the router.
 */
package com.gardenor.card.framework;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.card.BaseCard;

import app.util5.StringUtils;
import feed.card.registry.CardClickListener;
import feed.card.registry.CardLayoutConfig;
import feed.card.registry.CardRegistry;
import feed.card.registry.CardSecondaryClickListener;
import app.router.ServiceRegistry;

import java.io.Serializable;

/**
 * Header包含title、更多和须知；header是可选的
 * Body里面的内容可以各种各样
 * Footer是完全可选的
 */
public abstract class FeedBaseCard<H extends FeedBaseHolder, D> extends BaseCard<H, D> {

    public int index;
    public String dataId;
    public String buId;
    /**
     * Key passed to every CardRegistry call, which pick the body layout, footer, wrapper and
     * header for this card.
     */
    public int viewType;
    public boolean needLogin;

    /**
     * When the registry gives a footer, the card goes inside it and the footer takes the
     * content-container id; when it gives none, the bare card is returned.
     */
    private View wrapInContainer(ViewGroup parent, View card) {
        ViewGroup footer = CardRegistry.inflateFooter(viewType, parent, card);
        if (footer != null) {
            footer.addView(card);
            footer.setId(R.id.cube_card_content_container);
            return footer;
        }
        return card;
    }

    /**
     * False when cardTitle is null or its title is null or "", so a card whose title is "" gets no
     * header.
     */
    public boolean hasTitle() {
        return !(cardTitle == null || TextUtils.isEmpty(cardTitle.title));
    }

    @Override
    public H createViewHolder(ViewGroup parent) {
        int bodyLayout;
        int bodyLayoutId = CardRegistry.getExtraLayout(viewType);
        // A registry layout overrides getLayoutId() unless the registry returns NO_LAYOUT.
        if (bodyLayoutId == CardLayoutConfig.NO_LAYOUT) {
            bodyLayout = getLayoutId();
        } else {
            bodyLayout = bodyLayoutId;
        }
        View card = LayoutInflater.from(parent.getContext())
                .inflate(bodyLayout, parent, false);
        // The footer wrap comes first, so a header added later sits above the card and footer as
        // one group.
        card = wrapInContainer(parent, card);
        if (hasTitle()) {
            card = wrapWithTitle(parent, card);
        } else {
            card = wrapInLayout(parent, card);
        }
        // The holder is built on the outermost wrapped view, so its findViewById lookups cover the
        // header, body and footer.
        return createViewHolder(card);
    }

    @Override
    public void bindViewHolder(H holder, int position) {
        // Follows the same rule as createViewHolder, so bindTitle runs only on views that were
        // given a header.
        if (hasTitle()) {
            bindTitle(holder, position);
        }
        bindData(holder, position);
    }

    private View wrapWithTitle(ViewGroup parent, View card) {
        // title在第一个部分，紧接着是内容部分
        ViewGroup layout = CardRegistry.inflateBody(viewType, parent, card);
        if (layout == null) { // 用默认的布局
            // When the registry has no wrapper, a full-width, wrap-height vertical LinearLayout is
            // built on the application context, so the header stacks above the card.
            layout = new LinearLayout(ServiceRegistry.getAppEnvironment().getApplication());
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
        }
        // The header is added before the card, so in a vertical layout it shows first.
        View header = CardRegistry.inflateHeader(viewType, layout);
        layout.addView(header);
        layout.addView(card);
        return layout;
    }

    private View wrapInLayout(ViewGroup parent, View card) {
        // Unlike wrapWithTitle, there is no default layout here: a null from the registry leaves
        // the card unwrapped.
        ViewGroup layout = CardRegistry.inflateBody(viewType, parent, card);
        if (layout != null) {
            layout.addView(card);
            card = layout;
        }
        return card;
    }

    public void bindTitle(FeedBaseHolder holder, int position) {
        // Stops when the holder's view has no tv_title view, so layouts without a header are
        // skipped.
        if (holder.titleView == null) {
            return;
        }
        if (cardTitle != null) {
            // The header hides when the title is empty and shows otherwise.
            holder.headerView.setVisibility(TextUtils.isEmpty(cardTitle.title) ?
                    View.GONE : View.VISIBLE);
            holder.titleView.setText(cardTitle.title);
            holder.title2View.setText(cardTitle.title2);
            holder.subTitleView.setText(cardTitle.subTitle);
            holder.moreTextView.setText(cardTitle.moreText);
            holder.subTitleView.setTextColor(app.util6.StringUtils.parseColorOrDefault(cardTitle.tipsColor,
                    holder.subTitleView.getContext().getResources().getColor(R.color.gray_main)));
            // The arrow shows when either link exists: with moreUrl "  " and url null it hides;
            // with moreUrl null and url "a" it shows.
            if (StringUtils.isBlank(cardTitle.moreUrl) && TextUtils.isEmpty(cardTitle.url)) {
                holder.arrowView.setVisibility(View.GONE);
                holder.arrowView.setOnClickListener(null);
            } else {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.arrowView.setOnClickListener(
                        new CardClickListener(this, holder));
            }
            holder.headerView.setOnClickListener(new CardSecondaryClickListener(this, holder));
        }
    }

    public void onTitleClick(View view) {
        if (cardTitle != null && !StringUtils.isBlank(cardTitle.url)) {
            //点击跳转
            ServiceRegistry.getRouter().build(cardTitle.url).navigate();
        }
    }

    /**
     * Prefers moreUrl and falls back to url.
     */
    public void onMoreClick(View view) {
        if (cardTitle == null) {
            return;
        }
        if (!StringUtils.isBlank(cardTitle.moreUrl)) {
            //点击跳转
            ServiceRegistry.getRouter().build(cardTitle.moreUrl).navigate();
        } else {
            ServiceRegistry.getRouter().build(cardTitle.url).navigate();
        }
    }

    public abstract void parseData(JsonObject jsonObject, Gson gson);

    public void setMatchParentWidth(FeedBaseHolder holder) {
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Gives the item a size of zero so it takes no space; setMatchParentWidth gives it back full
     * width and content height.
     */
    public void collapse(FeedBaseHolder holder) {
        holder.itemView
                .setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    /**
     * Title block filled by Gson from the JSON keys named below; the JSON key "tipText" fills
     * subTitle.
     */
    public static class MyBaseCardData implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("title2")
        public String title2;
        @SerializedName("tipText")
        public String subTitle;
        @SerializedName("moreText")
        public String moreText;
        @SerializedName("moreUrl")
        public String moreUrl;
        @SerializedName("url")
        public String url;
        @SerializedName("canJump")
        public boolean canJump;
    }
}
