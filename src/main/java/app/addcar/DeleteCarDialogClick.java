/*
 * Asks the user to confirm deleting the car in a dialog. The positive button is wired to
 * DeleteCarConfirmClick, which shows progress text and deletes the car by the activity's plateNo.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class DeleteCarDialogClick implements View.OnClickListener {
    public final AddCarActivity activity;
    public DeleteCarDialogClick(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the positive button gets a listener, and the dialog is shown under the tag "delete"
        // in the activity's fragment manager.
        CommonDialogFragment
                .builder()
                .setMessage("确认删除此车辆信息?")
                .setPositiveText("确定")
                .setNegativeText("取消")
                .setPositiveListener(new DeleteCarConfirmClick(this))
                .show(activity.getSupportFragmentManager(),"delete");
    }
}
