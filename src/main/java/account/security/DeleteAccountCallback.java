/*
 * Handles the response listing what deleting the account means, for DeleteAccountPresenter. It
 * reaches the view and context through the presenter's static accessors and hides loading in every
 * outcome. On success it writes the chosen list and a loaded flag back onto the presenter, so
 * later presenter code can read them. On an error or a network failure it only shows a message.
 */
package account.security;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;

import java.io.IOException;
import java.util.List;

import app.login.ui.view.DeleteAccountView;
import app.net.rpc.RpcService;

/**
 * The answer of what deleting the account means: the server's contents, else the configured
 * texts, else the default warnings are shown, and the delete button may then ask to confirm.
 */
public class DeleteAccountCallback implements RpcService.RpcCallback<DeleteAccountResponse> {
    public final DeleteAccountPresenter presenter;

    public DeleteAccountCallback(DeleteAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(DeleteAccountResponse response) {
        DeleteAccountView view = (DeleteAccountView) DeleteAccountPresenter.getViewForLoading(presenter);
        view.hideLoading();
        // A null response or any non-zero errno ends here. The server's error text is preferred,
        // else the network-error string, and the presenter's contents and loaded flag stay
        // unchanged.
        if (response == null || response.errno != 0) {
            view.showError(response != null && response.error != null ? response.error
                    : DeleteAccountPresenter.getContextForError(presenter).getString(R.string.login_unify_net_error));
            return;
        }
        List<DeleteAccountResponse.DeleteContent> contents = response.contents;
        // An empty list counts as missing, just like null, so a reply with zero contents still
        // falls through to the configured and then the default lists.
        if (contents == null || contents.isEmpty()) {
            contents = DeleteAccountPresenter.getConfigContents(presenter);
        }
        if (contents == null || contents.isEmpty()) {
            contents = DeleteAccountPresenter.getDefaultWarnings(presenter);
        }
        presenter.deleteContents = contents;
        presenter.contentsLoaded = true;
        view.showDeleteContents(contents);
    }

    @Override
    public void onFailure(IOException e) {
        DeleteAccountView view = (DeleteAccountView) DeleteAccountPresenter.getViewForFailure(presenter);
        view.hideLoading();
        view.showError(DeleteAccountPresenter.getContextForError(presenter).getString(R.string.login_unify_net_error));
    }
}
