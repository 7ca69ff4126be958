/*
 * Shows the user's nickname and avatar, plus order and coupon entries, at the top of the personal
 * page. Its data is not parsed from JSON: a caller hands an RpcPerson.Result to setResultData, and
 * bindPersonalInfo reads it to fill the data-bound views and wire the two entries. Each entry
 * click opens the result's order or coupon url and sends a tracking event. setResultData must run
 * before the bind, because a null result leaves the card unbound.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garvilix.cube_statistic.track.Tracker;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.databinding.PersonalInfoBinding;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.my.bean.RpcPerson;

import java.io.Serializable;

/**
 * 个人中心顶部动态卡片
 */
public class FeedPersonalInfoCard extends FeedBaseCard {
    /**
     * 子类需要实现：继承自MyBaseCardData
     */
    static class MyCardData extends FeedBaseCard.MyBaseCardData implements Serializable{
    }

    public static class PersonalInfoViewHolder extends BaseCardHolder {
        PersonalInfoBinding binding;

        public PersonalInfoViewHolder(PersonalInfoBinding binding) {
            super(binding.getRoot());
            this.binding= binding;
        }
    }

    public PersonalInfoViewHolder inflateViewHolder(View itemView) {
        // The layout is inflated through data binding and is not attached; itemView serves only as
        // parent and context source. The holder's root is therefore the new binding root, not
        // itemView.
        PersonalInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()),
                R.layout.feed_personal_info_card, (ViewGroup) itemView, false);
        return new PersonalInfoViewHolder(binding);
    }

    @Override
    public void onBindView(CardViewHolder holder, int position) {
        bindPersonalInfo((PersonalInfoViewHolder) holder, position);
    }

    @Override
    public void parseData(JsonObject jsonData, Gson gson) {
        // 数据由外部传入，故无需此处解析
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_personal_info_card;
    }

    @Override
    public CardViewHolder createViewHolder(View itemView) {
        return inflateViewHolder(itemView);
    }

    // 绑定个人信息
    public void bindPersonalInfo(PersonalInfoViewHolder holder, int position) {
        Context context = holder.rootView.getContext();

        // With no result, the method returns before wiring the entries, so their click listeners
        // stay unset. With a result but null info, the nickname and avatar keep their old values
        // while the entries are still wired.
        if (mResultData != null){
            if(mResultData.info != null){
                holder.binding.nickView.setText(mResultData.info.appNick);
                // The avatar is loaded as a bitmap, and default_avatar is shown until the image
                // arrives.
                Glide.with(context).load(mResultData.info.avatarUrl).asBitmap()
                        .placeholder(R.drawable.default_avatar).into(holder.binding.avatarView);
            }
        }else{
            return;
        }



        holder.binding.orderEntry.setOnClickListener((v) -> onOrderClick(context, v));
        holder.binding.couponEntry.setOnClickListener((v) -> onCouponClick(context, v));
    }

    private void onOrderClick(Context context, View v) {
        // mResultData is read at click time, so a result set after binding decides which url
        // opens.
        openUrl(context, mResultData.orderUrl);
        Tracker.create().page("mine").module("topBar").event((Object) "order").send();
    }

    private void onCouponClick(Context context, View v) {
        openUrl(context, mResultData.couponUrl);
        Tracker.create().page("mine").module("topBar").event((Object) "coupon").send();
    }

    private RpcPerson.Result mResultData;

    public void setResultData(RpcPerson.Result result) {
        this.mResultData = result;
    }

    private void openUrl(Context context, String url) {
        sdk.router.api.Router.open(url);
    }
}
