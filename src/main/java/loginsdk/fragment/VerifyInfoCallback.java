/*
 * Handles the reply to a verify-info request for a login step. When errno is 0, it saves the
 * verify session id and, when present, the first comment's "comment" string into the LoginStore
 * singleton. It then puts the remaining count as a string into the FragmentMessenger and moves the
 * view from the current state to nextState. A null reply, an IO failure or an empty comment list
 * sets a network-error title and logs, while a nonzero errno shows the server's error text
 * instead.
 */
package loginsdk.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.GetVerifyInfoResponse;
import com.didi.unifylogin.utils.LoginState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.login.base.fragment.LoginScreenSwitcher;
import app.login.state.LoginLogger;
import app.login.store.LoginStore;
import app.net.rpc.RpcService;

import java.io.IOException;

import login.view.contract.PageView;

public final class VerifyInfoCallback implements RpcService.RpcCallback<GetVerifyInfoResponse> {

    public final PageView view;
    public final FragmentMessenger messenger;
    public final LoginState state;
    public final LoginState nextState;
    public final Context context;

    public VerifyInfoCallback(PageView view, FragmentMessenger messenger, LoginState currentState, LoginState
            nextState, Context context) {
        this.view = view;
        this.messenger = messenger;
        this.state = currentState;
        this.nextState = nextState;
        this.context = context;
    }

    @Override
    public void onSuccess(GetVerifyInfoResponse response) {
        view.hideLoading();
        if (null == response) {
            view.setTitleResId(R.string.login_unify_net_error);
            LoginLogger.log("LoginFragmentManager get verifyinfo response is null");
            return;
        }

        // On a nonzero errno the screen stays where it is and nothing is stored.
        if (response.errno != 0) {
            LoginLogger.log("LoginFragmentManager get verifyinfo response error");
            String errorMsg = TextUtils.isEmpty(response.error) ?
                    context.getString(R.string.login_unify_net_error) : response.error;
            view.showError(errorMsg);
        } else {
            // The session id is stored before the comment list is checked, so it is kept even when
            // the empty-list branch returns without switching screens.
            LoginStore.getInstance().setVerifySessionId(response.verify_session_id);
            if (response.verifyComment.size() == 0) {
                view.setTitleResId(R.string.login_unify_net_error);
                LoginLogger.log("LoginFragmentManager get verifyinfo response verify_comment is null");
                return;
            }
            JsonElement firstComment = response.verifyComment.get(0);
            // Only a JSON-object first element is read; a primitive element, or one lacking
            // "comment", leaves the stored comment unchanged and the flow still continues.
            if (null != firstComment && firstComment.isJsonObject()) {
                JsonObject talkingInfo = firstComment.getAsJsonObject();
                if (null != talkingInfo && null != talkingInfo.get("comment")) {
                    LoginStore.getInstance().setVerifyComment(talkingInfo.get("comment").getAsString());
                }
            }
            // The remain value is turned into text with String.valueOf; for example, 3 becomes
            // "3".
            messenger.setRemain(String.valueOf(response.remain));
            LoginScreenSwitcher.transform(state, nextState, view);
        }
    }

    @Override
    public void onFailure(IOException e) {
        view.hideLoading();
        view.setTitleResId(R.string.login_unify_net_error);
        LoginLogger.log("LoginFragmentManager get verifyinfo failure");
        e.printStackTrace();
    }
}
