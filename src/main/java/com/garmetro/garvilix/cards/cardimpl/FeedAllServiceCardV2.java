/*
 * Shows a service card whose entries fill a fixed grid under an optional banner image. Each bind
 * picks a layout from the entry count: two entries make one row, three make a row of three, four
 * make two rows of two, and any other count collapses the card. The row layouts are inflated
 * lazily into the holder's entry container and kept there, and visibility switches between them
 * when a reused holder gets a different count. Slots inside them are found by string tags, and
 * each slot binds an entry's title, icon and tap.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.trace.Tracker;
import com.garvilix.cube_statistic.trace.param.TraceParams;
import sdk.router.api.Router;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;

import java.io.Serializable;
import java.util.List;

public class FeedAllServiceCardV2 extends FeedBaseCard {

    @Override
    public void onBindViewBusi(CardViewHolder holder, int position) {
        bindServiceCard((ServiceV2ViewHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View layoutView) {
        return newHolder(layoutView);
    }

    @Override
    public void parseData(JsonObject dataObject, Gson gson) {
        // Gson fills mCardData. Missing keys leave fields null or false.
        mCardData = gson.fromJson(dataObject, AllServiceCardData.class);
    }

    public ServiceV2ViewHolder newHolder(View layoutView) {
        return new ServiceV2ViewHolder(layoutView, dataId);
    }

    public void bindServiceCard(ServiceV2ViewHolder holder, int index) {
        if (null == mCardData ||
                null == ((AllServiceCardData) mCardData).mItemList ||
                0 == ((AllServiceCardData) mCardData).mItemList.size()) {
            return;
        }

        bindEntries(holder, ((AllServiceCardData) mCardData).mItemList);
        // The banner is shown only for a non-empty iconUrl. Its tap jumps to the card-level url
        // inherited from the header data and tracks the bind position.
        if(!StringUtil.isEmpty(((AllServiceCardData) mCardData).iconUrl)) {
            holder.bannerView.setVisibility(View.VISIBLE);
            Glide.with(holder.rootView.getContext())
                    .load(((AllServiceCardData)mCardData).iconUrl)
                    .asBitmap()
                    .into(holder.bannerView);
            holder.bannerView.setOnClickListener((View v) -> onServiceClick(index, v));
        } else {
            holder.bannerView.setVisibility(View.GONE);
        }
    }

    private void onServiceClick(int index, View v){
        Router.jump(((AllServiceCardData)mCardData).url,false);
        Tracker.create()
                .page("home")
                .event("carOperation")
                .position(index)
                .params(new TraceParams()
                        .put("buId",((AllServiceCardData)mCardData).id)
                        .put("buName",((AllServiceCardData)mCardData).name)
                        .put("entryType","main")
                        .put("cardId",dataId)
                )
                .send();
    }

    private void bindEntries(ServiceV2ViewHolder holder, List<AllServiceItem> entries) {
        if (entries == null || entries.isEmpty()) {
            return;
        }
        int entryCount = entries.size();

        // 打开容器Layout
        expandLayout(holder);

        // The expand call before this switch restores a root that an earlier bind collapsed, and
        // the default case collapses it again. For example, 1 or 5 entries end at a 0×0 root,
        // while 3 entries stay expanded with the three-slot row.
        switch (entryCount) {
            case 4:
                bindDoubleLineEntries(holder, entries);
                break;
            case 3:
                bindTribbleEntries(holder, entries);
                break;
            case 2:
                bindSingleLineEntries(holder, entries);
                break;
            default:
                // 关闭容器Layout
                collapseLayout(holder);
                break;
        }
    }

    private void bindTribbleEntries(ServiceV2ViewHolder holder, List<AllServiceItem> entries) {
        // Built on first use with no parent, so the layout root's own layout params are dropped
        // and addView gives it RelativeLayout's default wrap-content params. Later binds reuse it.
        if (holder.tribbleContainer == null) {
            holder.tribbleContainer = (ViewGroup)LayoutInflater.from(holder.rootView.getContext())
                    .inflate(R.layout.feed_all_service_card_item_v2_tribble, null);
            holder.entryContainer.addView(holder.tribbleContainer);
        }
        // Hides the other two layouts, which exist only if an earlier bind on this holder built
        // them.
        if (holder.doubleLineContainer != null) {
            holder.doubleLineContainer.setVisibility(View.GONE);
        }

        if (holder.singleLineContainer != null) {
            holder.singleLineContainer.setVisibility(View.GONE);
        }

        holder.tribbleContainer.setVisibility(View.VISIBLE);

        // Slots are found by tag strings from resources, and entries 0 to 2 fill the slots tagged
        // entry 0 to 2. findViewWithTag returns null when no slot has that tag.
        bindEntry((ViewGroup) holder.tribbleContainer.findViewWithTag(holder.tribbleContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_0)), entries.get(0));
        bindEntry((ViewGroup) holder.tribbleContainer.findViewWithTag(holder.tribbleContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_1)), entries.get(1));
        bindEntry((ViewGroup) holder.tribbleContainer.findViewWithTag(holder.tribbleContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_2)), entries.get(2));
    }

    private void bindDoubleLineEntries(ServiceV2ViewHolder holder, List<AllServiceItem> entries) {
        if (holder.doubleLineContainer == null) {
            holder.doubleLineContainer = (ViewGroup) LayoutInflater.from(holder.rootView.getContext())
                    .inflate(R.layout.feed_all_service_card_item_v2_double_line, null);
            holder.entryContainer.addView(holder.doubleLineContainer);
        }
        if(holder.singleLineContainer != null) {
            holder.singleLineContainer.setVisibility(View.GONE);
        }

        if(holder.tribbleContainer != null) {
            holder.tribbleContainer.setVisibility(View.GONE);
        }

        holder.doubleLineContainer.setVisibility(View.VISIBLE);

        // Both rows reuse the entry 0 and entry 1 tags, so each lookup is scoped to its own row.
        // Entries 0 and 1 go to the first row, and 2 and 3 to the second.
        ViewGroup layout1 = (ViewGroup) holder.doubleLineContainer.findViewById(R.id.double_line1);
        ViewGroup layout2 = (ViewGroup) holder.doubleLineContainer.findViewById(R.id.double_line2);

        Resources resources = holder.doubleLineContainer.getContext().getResources();
        bindEntry((ViewGroup)layout1.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_0)), entries.get(0));
        bindEntry((ViewGroup)layout1.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_1)), entries.get(1));

        bindEntry((ViewGroup)layout2.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_0)), entries.get(2));
        bindEntry((ViewGroup)layout2.findViewWithTag(resources.getString(R.string.tag_feedcard_item_entry_1)), entries.get(3));
    }

    private void bindSingleLineEntries(ServiceV2ViewHolder holder, List<AllServiceItem> entries) {
        // Any exception while building or binding this one-row layout collapses the card instead
        // of propagating. A missing tagged slot is one example, since bindEntry then gets a null
        // layout.
        try {
            if(holder.singleLineContainer == null) {
                holder.singleLineContainer = (ViewGroup) LayoutInflater.from(holder.rootView.getContext())
                        .inflate(R.layout.feed_all_service_card_item_v2_single_line_real, null);
                holder.entryContainer.addView(holder.singleLineContainer);
            }
            if(holder.doubleLineContainer != null) {
                holder.doubleLineContainer.setVisibility(View.GONE);
            }

            if(holder.tribbleContainer != null) {
                holder.tribbleContainer.setVisibility(View.GONE);
            }

            holder.singleLineContainer.setVisibility(View.VISIBLE);

            bindEntry((ViewGroup)holder.singleLineContainer.findViewWithTag(holder.singleLineContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_0)), entries.get(0));
            bindEntry((ViewGroup)holder.singleLineContainer.findViewWithTag(holder.singleLineContainer.getContext().getResources().getString(R.string.tag_feedcard_item_entry_1)), entries.get(1));
        } catch (Exception e) {
            collapseLayout(holder);
        }
    }

    private void bindEntry(ViewGroup layout, AllServiceItem allServiceItem) {
        // The title view is optional. A slot without a tagged text view still gets its icon and
        // tap.
        TextView textView = (TextView)layout.findViewWithTag(layout.getContext().getString(R.string.tag_feedcard_item_textview));
        if(textView != null) {
            textView.setText(allServiceItem.title);
        }

        // A slot with no tagged image view stores null under the key, so the search repeats on
        // every later bind of that slot.
        ImageView imageView = (ImageView) layout.getTag(R.string.tag_feedcard_item_imageview);
        if(imageView == null) {
            imageView = (ImageView) layout.findViewWithTag(layout.getContext().getString(R.string.tag_feedcard_item_imageview));
            layout.setTag(R.string.tag_feedcard_item_imageview, imageView);
        }
        if(imageView != null) {
            // The view is found by its string tag once and kept in a keyed tag on the slot.
            // Glide's view target keeps its request in the view tag and rejects a foreign tag,
            // so the tag is cleared before loading.
            if(!(imageView.getTag() instanceof com.bumptech.glide.request.Request)) {
                imageView.setTag(null);
            }
            // Loads the entry's iconUrl as a bitmap. Loading into the same view again replaces
            // that view's earlier request.
            Glide.with(layout.getContext())
                    .load(allServiceItem.iconUrl)
                    .asBitmap()
                    .into(imageView);
        }
        // Each bind replaces the slot's listener, so a tap always targets the entry bound last.
        layout.setOnClickListener((View v) -> onEntryClick(allServiceItem, v));
    }

    private void onEntryClick(AllServiceItem item, View v){
        // Jumps to the tapped entry's url, but the tracking params describe the card, not the
        // entry: buId and buName come from the card data.
        Router.jump(item.url,false);
        Tracker.create()
                .page("home")
                .event("carOperation")
                .position(position)
                .params(new TraceParams()
                        .put("buId",((AllServiceCardData)mCardData).id)
                        .put("buName",((AllServiceCardData)mCardData).name)
                        .put("entryType","main")
                        .put("cardId",dataId)
                )
                .send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_all_service_card_v2;
    }

    /**
     * Separate from FeedAllServiceCard's class of the same name but reads the same keys. The
     * entries here also carry iconUrl.
     */
    public static class AllServiceCardData extends MyBaseCardData implements Serializable {

        @SerializedName("entries")
        public List<AllServiceItem> mItemList; //服务列表

        @SerializedName("id")
        public String id; // 微业务线id

        @SerializedName("name")
        public String name; // 微业务线名字

        @SerializedName("iconUrl")
        public String iconUrl; // banner图片url
    }

    public static class AllServiceItem implements Serializable {
        /**
         * The icon bindEntry loads into the entry's slot.
         */
        @SerializedName("iconUrl")
        public String iconUrl;   //服务图片链接

        @SerializedName("url")
        public String url;

        @SerializedName("buId")
        public String buId; //微业务线id

        @SerializedName("buName")
        public String title; //服务标题

        @SerializedName("subTitle")
        public String subTitle; //服务副标题

        @SerializedName("needLogin")
        public boolean needLogin; //是否中台登录
    }

    public static class ServiceV2ViewHolder extends BaseCardHolder {
        ImageView bannerView;
        RelativeLayout entryContainer;


        /**
         * Each stays null until its entry count is first bound. Once set, it remains a child of
         * entryContainer.
         */
        ViewGroup singleLineContainer;
        ViewGroup doubleLineContainer;
        ViewGroup tribbleContainer;

        public ServiceV2ViewHolder(View itemView, String dataId) {
            super(itemView);
            bannerView = (ImageView)itemView.findViewById(R.id.card_banner);
            entryContainer = (RelativeLayout) itemView.findViewById(R.id.entry_contaienr);
        }
    }
}
