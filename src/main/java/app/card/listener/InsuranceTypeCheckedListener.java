/*
 * Radio-group listener that updates the holder's enterprise flag from the checked button and then
 * refreshes the car type.
 */
package app.card.listener;

import android.widget.RadioGroup;

import com.gardenor.card.framework.R;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;

public class InsuranceTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final MyViewHolder holder;

    public InsuranceTypeCheckedListener(MyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The flag is true only when the checked id is rb_service_private. Clearing the group
        // reports -1 and so sets false.
        MyViewHolder.setEnterprise(holder, checkedId == R.id.rb_service_private);
        //重置一次用车性质
        MyViewHolder.refreshCarType(holder);
    }
}
