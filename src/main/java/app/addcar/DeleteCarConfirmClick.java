package app.addcar;

import android.view.View;

/**
 * Confirm action of the delete dialog; reaches the activity through the dialog click that created
 * it.
 */
public class DeleteCarConfirmClick implements View.OnClickListener {
    public final DeleteCarDialogClick dialogClick;

    public DeleteCarConfirmClick(DeleteCarDialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    public void onClick(View v) {
        // Progress text goes up before the request starts; DeleteCarConfirmCallback handles the result.
        dialogClick.activity.showText("正在删除...",false);
        CachedCarInfoRepository.getInstance().deleteCar(new DeleteCarConfirmCallback(this),dialogClick.activity.plateNo);
    }
}
