/*
 * Shows the user's nickname and avatar plus order and coupon entries. parseData leaves the card
 * data untouched. Instead, the data arrives as an RpcPerson.Result passed in through
 * setResultData. bindData reads that result, and static helpers let other code read it or open a
 * route through a card reference.
 */
package com.gardenor.card.framework.cardimpl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.bean.RpcPerson;

import app.card.listener.PersonalCouponClickListener;
import app.card.listener.PersonalOrderClickListener;
import app.router.ServiceRegistry;

import java.io.Serializable;

public class FeedPersonalInfoCard extends FeedBaseCard<FeedPersonalInfoCard.MyViewHolder, FeedPersonalInfoCard.MyCardData> {

    /**
     * Stays null until setResultData is called; while it is null, bindData changes nothing, so the
     * views keep their layout defaults and have no click listeners.
     */
    public RpcPerson.Result mResultData;

    @Override
    public int getLayoutId() {
        return R.layout.feed_personal_info_card;
    }

    @Override
    public MyViewHolder createViewHolder(View rootView) {
        return new MyViewHolder(rootView);
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {

    }

    @Override
    public void bindData(MyViewHolder rootHolder, int pos) {
        Context context = rootHolder.itemView.getContext();
        if (mResultData != null) {
            // A result without info still gets the click listeners below but leaves the name and
            // avatar views as they were.
            if (mResultData.info != null) {
                rootHolder.nameView.setText(mResultData.info.appNick);
                // Glide loads the avatar as a bitmap and shows default_avatar until the image
                // arrives.
                Glide.with(context).asBitmap().load(mResultData.info.avatarUrl)
                        .placeholder(R.drawable.default_avatar).into(rootHolder.avatarView);
            }
            // Both listeners get this card and the item view's context.
            rootHolder.orderView.setOnClickListener(new PersonalOrderClickListener(this, context));
            rootHolder.couponView.setOnClickListener(new PersonalCouponClickListener(this, context));
        }
    }

    private void openUrl(Context context, String url) {
        // Builds a route from the url with the registered router and navigates to it at once.
        ServiceRegistry.getRouter().build(url).navigate();
    }

    public void setResultData(RpcPerson.Result resultData) {
        // Only stores the result; the views change on the next bindData.
        mResultData = resultData;
    }

    /**
     * These static helpers give code that holds a card reference access to the result and to the
     * private openUrl.
     */
    public static RpcPerson.Result getResultData(FeedPersonalInfoCard card) {
        return card.mResultData;
    }

    public static void openCardUrl(FeedPersonalInfoCard card, Context context, String url) {
        card.openUrl(context, url);
    }

    static class MyCardData extends MyBaseCardData implements Serializable {
    }

    public static class MyViewHolder extends FeedBaseHolder {
        public TextView nameView;
        public ImageView avatarView;
        public View orderView;
        public View couponView;

        public MyViewHolder(View rootView) {
            super(rootView);
            nameView = rootView.findViewById(R.id.person_name);
            avatarView = rootView.findViewById(R.id.person_avatar);
            orderView = rootView.findViewById(R.id.person_order);
            couponView = rootView.findViewById(R.id.person_coupon);
        }
    }

}
