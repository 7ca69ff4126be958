/*
 * Click handler that moves focus to the plate-number field and opens the holder's hint view
 * against that field.
 */
package app.card.listener;

import android.app.Activity;
import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

import app.base.ui.widget.HintState;

public class InsuranceCityPickClickListener implements View.OnClickListener {

    public final MyViewHolder holder;

    public InsuranceCityPickClickListener(MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // In touch mode, requestFocus succeeds only while the view is focusable in touch mode, so
        // that flag is turned on before the request and off again at the end.
        MyViewHolder.getPlateNoView(holder).setFocusableInTouchMode(true);
        MyViewHolder.getPlateNoView(holder).requestFocus();
        MyViewHolder.getPlateNoView(holder).setCursorVisible(true);
        // The hint starts FILLED when the plate field already holds text and EMPTY when it is
        // blank. The field's context must be an Activity for the cast.
        MyViewHolder.getHintView(holder).setup((Activity) MyViewHolder.getPlateNoView(holder).getContext(),
            MyViewHolder.getPlateNoView(holder), 26, "",
            MyViewHolder.getPlateNoView(holder).getText().length() > 0 ? HintState.FILLED
                : HintState.EMPTY);
        MyViewHolder.getHintView(holder).show(MyViewHolder.getPlateNoView(holder));
        MyViewHolder.getPlateNoView(holder).setFocusableInTouchMode(false);
    }
}
