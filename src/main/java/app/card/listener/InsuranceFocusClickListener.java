/*
 * Click handler that focuses the owner ID number field and shows the holder's hint view against
 * it.
 */
package app.card.listener;

import android.app.Activity;
import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

import app.base.ui.widget.HintState;

public class InsuranceFocusClickListener implements View.OnClickListener {

    public final MyViewHolder holder;

    public InsuranceFocusClickListener(MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Focus in touch mode needs focusableInTouchMode, so the flag is enabled just around
        // requestFocus and cleared once the hint is shown.
        MyViewHolder.getOwnerIdNoView(holder).setFocusableInTouchMode(true);
        MyViewHolder.getOwnerIdNoView(holder).requestFocus();
        MyViewHolder.getOwnerIdNoView(holder).setCursorVisible(true);
        // Unlike the plate field, the hint state here is always FILLED, whatever the field holds.
        // The cast needs the field's context to be an Activity.
        MyViewHolder.getHintView(holder).setup((Activity) MyViewHolder.getOwnerIdNoView(holder).getContext(),
            MyViewHolder.getOwnerIdNoView(holder), 26, "",
            HintState.FILLED);
        MyViewHolder.getHintView(holder).show(MyViewHolder.getOwnerIdNoView(holder));
        MyViewHolder.getOwnerIdNoView(holder).setFocusableInTouchMode(false);
    }
}
