/*
 * Turns a raw RPC result into parsed data or an error and routes each outcome through small
 * Runnable notifiers to onData, notifyError and onFinish. onSuccess checks the result, calls
 * parseResult and caches the data under cacheKey. Failures go through deliverError, which serves
 * the last cached data instead when some exists. dispatch picks the main thread or inline
 * execution, and the notified flag limits the finish notifier to one delivery.
 */
package app.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.InvalidTokenException;

import app.net.rpc.RpcService;
import app.executor.BackgroundExecutor;
import app.storage.ConfigStore;
import app.util5.HandlerUtils;

import java.io.IOException;

/**
 * Rpc服务请求的回调对象
 */
public abstract class RpcCallback<T extends BaseRpcResult, R> implements RpcService.RpcCallback<T> {

    //默认在主线程分发回调
    public volatile boolean dispatchOnMain = true;
    /**
     * Starts true and is cleared after the first finish notifier is dispatched, so onFinish is
     * delivered once even if onSuccess or onFailure runs again.
     */
    public volatile boolean notified = true;
    /**
     * When this is blank, nothing is cached and errors never fall back to cached data.
     */
    public String cacheKey;//缓存键

    public static final String PARSER_FAIL_MESSAGE = "parser and check fail";
    public static final String EMPTY_ERROR_MESSAGE = "error message is empty";

    //----------线程调度----------//

    /**
     * 后台执行线程
     */
    public void runInBackground(@NonNull Runnable runnable) {
        BackgroundExecutor.getInstance().execute(runnable);
    }

    /**
     * 主线程执行
     */
    public void postToMain(@NonNull Runnable runnable) {
        HandlerUtils.post(runnable);
    }

    /**
     * Every notifier in this class except the token handler passes through here, so dispatchOnMain
     * controls where onData, notifyError and onFinish run.
     */
    public void dispatch(@NonNull Runnable runnable) {
        if (dispatchOnMain) {
            postToMain(runnable);//切到主线程执行
        } else {
            runnable.run();//在当前线程直接执行
        }
    }

    //----------中间执行逻辑----------//

    /**
     * 中间逻辑启动
     */
    public void onBegin() {
    }

    /**
     * 拿到结果
     *
     * @param result
     */
    @Override
    public void onSuccess(T result) {
        try {
            if (result == null) {
                dispatch(new EmptyErrorNotifier(this));
                return;
            }
            if (!result.isSuccess()) {
                String errMsg = result.errMsg == null ? EMPTY_ERROR_MESSAGE : result.errMsg;
                if (result.errNo == BaseRpcResult.ERRNO_TOKEN_INVALID || result.errNo == BaseRpcResult.ERRNO_TOKEN_EXPIRED
                        || result.errNo == BaseRpcResult.ERRNO_LOGIN_REQUIRED) {// token 失效
                    // This is posted to the main thread whatever dispatchOnMain says, because it
                    // shows a toast; the error itself still goes through deliverError.
                    postToMain(new InvalidTokenHandler(this));
                    deliverError(result.errNo, new InvalidTokenException());
                } else {
                    deliverError(result.errNo, new IOException(errMsg));
                }
                return;
            }

            //解析data
            R data = parseResult(result);
            if (data == null) {
                dispatch(new ParseFailNotifier(this));
                return;
            }

            dispatch(new SuccessNotifier(this, data));

            //写入缓存
            if (!TextUtils.isEmpty(cacheKey)) {
                // Saved so that a later failure with the same key can be served by the fallback in
                // deliverError.
                ConfigStore.getInstance().putObjectAsync(cacheKey, data);
            }

        } catch (Exception e) {
            dispatch(new ExceptionNotifier(this, e));
            e.printStackTrace();
        } finally {
            // Runs after every branch, including the early returns and caught exceptions, so the
            // finish notifier follows the success or error notifier.
            if (notified) {
                dispatch(new SuccessCompleteNotifier(this));
                notified = false;
            }
        }
    }

    /**
     * 中间逻辑结束
     */
    public void onFinish() {
    }

    /**
     * 失败时返回Exception
     *
     * @param e
     */
    @Override
    public void onFailure(IOException e) {
        if (e != null) e.printStackTrace();
        try {
            // The incoming exception is only printed; callers get code -1 with a fixed
            // network-failure message, or the cached data if cacheKey has some.
            deliverError(-1, new IOException("网络连接失败，请检查网络设置后重试"));
        } catch (final Exception e1) {
            dispatch(new ParseFailNotifier(this));
            e1.printStackTrace();
        } finally {
            if (notified) {
                dispatch(new FailureCompleteNotifier(this));
                notified = false;
            }
        }
    }

    //----------处理不同执行结果的后台执行任务----------//

    /**
     * 成功时，解析返回结果的Data，并转化为R
     *
     * @param baseRpcResult
     * @return
     */
    public abstract R parseResult(T baseRpcResult);

    /**
     * 成功时返回Data以供使用
     *
     * @param result
     */
    public abstract void onData(R result);

    /**
     * 失败时返回Exception
     *
     * @param e
     */
    @Deprecated
    public void notifyException (Exception e) {
    }

    /**
     * 失败时返回Exception
     *
     * @param errCode
     * @param e
     */
    public void notifyError(int errCode, Exception e) {
        // The default forwards to notifyException and drops errCode.
        notifyException(e);
    }

    /**
     * notify error with fallback when cache presented
     *
     * @param errCode
     * @param exp
     */
    public void deliverError(int errCode, Exception exp) {
        // Example: with cacheKey set and an object stored, onData receives that object, and
        // errCode and exp reach notifyError only if onData throws. Otherwise FailureNotifier
        // delivers them.
        boolean fallbackSuccess = false;
        //上次缓存是否存在
        if (!TextUtils.isEmpty(cacheKey)) {
            Object fallback = ConfigStore.getInstance().getObject(cacheKey);
            if (fallback != null) {
                fallbackSuccess = true;
                dispatch(new SuccessFallbackNotifier(this, fallback, errCode, exp));
            }
        }

        if (!fallbackSuccess) {//缓存不存在
            dispatch(new FailureNotifier(this, errCode, exp));
        }
    }

    //----------构造器重载----------//

    public RpcCallback() {
    }

    /**
     * cache key in constructor to make track clear
     *
     * @param cacheKey
     */
    public RpcCallback(String cacheKey) {
        this.cacheKey = cacheKey;

    }

    /**
     * Passing false runs the callbacks inline on the calling thread.
     */
    public RpcCallback(boolean dispatchOnMain, String cacheKey) {
        this.dispatchOnMain = dispatchOnMain;
        this.cacheKey = cacheKey;
    }

}
