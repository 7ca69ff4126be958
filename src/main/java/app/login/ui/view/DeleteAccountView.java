/*
 * Result page for account deletion that lists the deletion contents and can show a confirmation
 * dialog.
 */
package app.login.ui.view;

import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;

import java.util.List;

public interface DeleteAccountView extends ResultView {
    void showDeleteContents(List<DeleteAccountResponse.DeleteContent> contents);

    void showDeleteConfirmDialog();
}
