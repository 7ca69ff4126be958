/* Stand-in for the face SDK's answer callback (outside code): it opens the answer envelope of an
 * RPC call. A gateway answer other than 200, an inner code other than the face server's success
 * or a failed call reach onFailure with the code and message (-1 for a call that got no answer);
 * a success reaches onSuccess with the result, its code and message. */
package app.sdk.base.http;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;
import com.didichuxing.dfbasesdk.data.NewBaseResult;

import java.io.IOException;

import app.net.rpc.RpcService;

public abstract class ApiCallback<R extends NewBaseResult<T>, T> implements RpcService.Callback<R> {

    public abstract void onSuccess(T data, int code, String msg);

    public abstract void onFailure(int code, String msg);

    @Override
    public void onSuccess(R result) {
        if (result == null) {
            onFailure(-1, "empty answer");
        } else if (result.apiCode != NewBaseResult.API_SUCCESS) {
            onFailure(result.apiCode, result.apiMsg);
        } else if (result.data == null) {
            onFailure(-1, result.apiMsg);
        } else if (result.data.code != BaseInnerResult.CODE_SUCCESS) {
            onFailure(result.data.code, result.data.message);
        } else {
            onSuccess(result.data.result, result.data.code, result.data.message);
        }
    }

    @Override
    public void onFailure(IOException e) {
        onFailure(-1, e == null ? null : e.getMessage());
    }
}
