/*
 * Shows a login prompt card that needs no data: it is typed with Void and parseData ignores its
 * input. On each bind the image view gets a fixed drawable as its background and the login button
 * gets a LoginCardClickListener holding this card.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import app.card.listener.LoginCardClickListener;

public class FeedLoginCard extends FeedBaseCard<FeedLoginCard.MyViewHolder, Void> {

    public static class MyViewHolder extends FeedBaseHolder {
        public Button loginButton;
        public ImageView loginGifView;

        public MyViewHolder(View itemView) {
            super(itemView);
            loginButton = (Button) itemView.findViewById(R.id.btn_login);
            loginGifView = (ImageView) itemView.findViewById(R.id.card_login_gif);
        }
    }

    @Override
    public void parseData(JsonObject data, Gson jsonDeserializer) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_login_card;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        // The click listener is replaced on every bind, so a recycled holder points at the card
        // that bound it last.
        holder.loginGifView.setBackgroundResource(R.drawable.car_anim_00000);
        holder.loginButton.setOnClickListener(new LoginCardClickListener(this));
    }
}
