/*
 * Text watcher on the plate-number field that refreshes the hint view while the text is empty or
 * one character long.
 */
package app.card.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

import app.base.ui.widget.HintState;

public class InsurancePlateInputWatcher implements TextWatcher {

    public final MyViewHolder holder;

    public InsurancePlateInputWatcher(MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text longer than one character leaves the hint alone, so only changes to 0 or 1
        // character update it; typing a second character (length 2) returns here.
        if (s.length() > 1) {
            return;
        }
        // Only the focused field updates the hint, so text set while the field is unfocused does
        // not open it. One character gives FILLED and an empty field gives EMPTY.
        if (MyViewHolder.getPlateNoView(holder).hasFocus()) {
            MyViewHolder.getHintView(holder)
                .setup((Activity) MyViewHolder.getPlateNoView(holder).getContext(),
                    MyViewHolder.getPlateNoView(holder), 26, "",
                    s.length() > 0 ? HintState.FILLED : HintState.EMPTY);
            MyViewHolder.getHintView(holder).show(MyViewHolder.getPlateNoView(holder));
        }
    }
}
