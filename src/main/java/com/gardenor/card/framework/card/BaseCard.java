/*
 * Base for list cards that a RecyclerView adapter drives: the card supplies a layout id, builds
 * its holder from the inflated view, and binds its parsed data of type D into that holder. Paging
 * and source metadata sit in public fields beside the data. The show and hide callbacks do nothing
 * by default.
 */
package com.gardenor.card.framework.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.annotations.SerializedName;

import app.card.callback.CardActionCallback;

import java.io.Serializable;

public abstract class BaseCard<H extends BaseViewHolder, D> implements Serializable, CardActionCallback {

    /**
     * 卡片来源
     */
    public String fromNet;
    /**
     * 列表对应的pageName
     */
    public String pageName;
    /**
     * 页码：第几页
     */
    public int pageNum;
    /**
     * 页总数
     */
    public int pageTotal;
    /**
     * Last adapter position this card was bound at; bindViewHolder sets it before bindData runs.
     */
    public int position;
    /**
     * Defaults to true for every new card.
     */
    public boolean hasDivider = true;

    public static class CardTitle implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("title2")
        public String title2;
        @SerializedName("tipsText")
        public String subTitle;
        @SerializedName("tipsIcon")
        public String tipsIcon;
        @SerializedName("tipsColor")
        public String tipsColor;

        @SerializedName("canJump")
        public boolean canJump;
        @SerializedName("url")
        public String url;

        @SerializedName("moreUrl")
        public String moreUrl;
        @SerializedName("moreText")
        public String moreText;

    }

    public CardTitle cardTitle;

    public abstract H createViewHolder(View itemView);

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the item view itself; the
     * view is then passed to the subclass's createViewHolder(View).
     */
    public H createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(itemView);
    }

    public abstract void bindData(H vh, int position);

    /**
     * Stores position first so that bindData and anything reading this.position see the current
     * value, e.g. a card moved from slot 3 to slot 5 reports 5 once it is rebound.
     */
    public void bindViewHolder(H vh, int position) {
        this.position = position;
        bindData(vh, position);
    }

    public D mCardData;

    @Override
    public void onCardShow() {

    }

    @Override
    public void onCardHide() {

    }

    public abstract int getLayoutId();

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // With no data this falls back to the identity hash; otherwise two cards holding equal
        // data hash the same.
        if (mCardData == null) {
            return super.hashCode();
        }
        return mCardData.hashCode();
    }

    @Override
    public String toString() {
        return "BaseCard{" +
                "fromNet='" + fromNet + '\'' +
                ", pageName='" + pageName + '\'' +
                ", pageNum=" + pageNum +
                ", pageTotal=" + pageTotal +
                ", position=" + position +
                ", hasDivider=" + hasDivider +
                ", mCardData=" + mCardData +
                '}';
    }
}
