/*
 * Text watcher that caps the plate-number field at 8 characters.
 */
package app.card.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

public class InsurancePlateTextWatcher implements TextWatcher {

    public final MyViewHolder holder;

    public InsurancePlateTextWatcher(MyViewHolder holder) {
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
        // Longer input is cut to its first 8 characters and the cursor moved to the end, so typing
        // a ninth character after "12345678" leaves "12345678". The setText call fires this
        // watcher again, but the length is then 8 and nothing changes.
        if (s.length() > 8) {
            MyViewHolder.getPlateNoView(holder).setText(s.subSequence(0, 8));
            MyViewHolder.getPlateNoView(holder)
                .setSelection(MyViewHolder.getPlateNoView(holder).length());
        }
    }
}
