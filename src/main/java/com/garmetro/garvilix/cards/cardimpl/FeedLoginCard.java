/*
 * Shows a login prompt card with an animated car and a button that starts the login flow. The
 * holder inflates its own data-binding layout, and on each bind the animation is set as the car
 * image's background and then started from a UI-thread post.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.unifylogin.api.LoginApi;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.UiThreadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.databinding.FeedLoginCardBinding;

import java.io.Serializable;

public class FeedLoginCard extends FeedBaseCard {

    @Override
    public int getLayoutId() {
        return R.layout.feed_login_card;
    }

    @Override
    public void onBindView(CardViewHolder h, int pos) {
        bindHolder((LoginViewHolder) h, pos);
    }

    @Override
    public CardViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    /**
     * No payload is read, since the card shows fixed content.
     */
    @Override
    public void parseData(JsonObject data, Gson gson) {
    }

    public LoginViewHolder newViewHolder(View itemView) {
        // Inflates the layout through data binding with the item view as parent but not attached,
        // so the binding's root, not the passed view, becomes the holder's view.
        FeedLoginCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()),
                R.layout.feed_login_card, (ViewGroup) itemView, false);
        return new LoginViewHolder(binding);
    }

    public void bindHolder(final LoginViewHolder h, int pos) {
        h.rootView.getContext();


        h.binding.ivCar.setBackgroundResource(R.drawable.car_anim);//代码加载一个car_anim.xml作为背景
        // The cast requires car_anim to be an animation-list drawable. Starting is posted to the
        // UI thread rather than run during binding.
        final AnimationDrawable animationDrawable = (AnimationDrawable) h.binding.ivCar.getBackground();
        UiThreadUtil.post(() -> startAnimation(animationDrawable));
        h.binding.btnLogin.setOnClickListener(v -> onLoginClick(v));
    }

    private static void startAnimation(AnimationDrawable ad) {
        ad.start();
    }

    private static void onLoginClick(View v) {

        LoginApi.get().startLogin(v.getContext());
    }


    public static class MyCardData extends MyBaseCardData implements Serializable {

    }

    public static class LoginViewHolder extends BaseCardHolder {

        FeedLoginCardBinding binding;


        public LoginViewHolder(FeedLoginCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
