/*
 * Click handler that toggles the eye icon and switches the owner ID field between masked and plain
 * text.
 */
package app.card.listener;

import android.view.View;

import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

import ui.text.filter.MaskTransformation;

public class PasswordToggleClickListener implements View.OnClickListener {

    public final MyViewHolder holder;

    public PasswordToggleClickListener(MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The icon is flipped first and its new state read back. Selected clears the
        // transformation method so the text shows plainly, and unselected applies a new
        // MaskTransformation.
        MyViewHolder.getEyeIcon(holder).setSelected(!MyViewHolder.getEyeIcon(holder).isSelected());
        MyViewHolder.getOwnerIdNoView(holder).setTransformationMethod(
            MyViewHolder.getEyeIcon(holder).isSelected() ? null
                : new MaskTransformation());
    }
}
