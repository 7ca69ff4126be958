/*
 * Runs when the user confirms the delete dialog. It asks the expenditure list activity to delete
 * the record whose id was captured when the swipe item was tapped.
 */
package car.expenditure.picker;

import android.view.View;

import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;

public class DeleteConfirmListener implements View.OnClickListener {

    public final SwipeDeleteItemClickListener owner;
    /**
     * The id is fixed when this listener is created, not looked up again at confirm time.
     */
    public final String id;

    public DeleteConfirmListener(SwipeDeleteItemClickListener owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        CarExpenditureListActivity.deleteRecord(owner.activity, id);
    }

}
