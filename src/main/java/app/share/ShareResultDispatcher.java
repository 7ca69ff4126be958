/*
 * Holds one process-wide listener and turns a WeChat SDK response's error code into onSuccess,
 * onCancel or onError on it. The shared instance is created lazily under a class lock. setListener
 * replaces any earlier listener, and results that arrive while none is set are dropped.
 */
package app.share;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class ShareResultDispatcher {
	public static interface ShareResultListener {
		void onError();
		void onCancel();
		void onSuccess();
	} 
	
	public static ShareResultDispatcher instance = null;
	public ShareResultListener listener = null;
	
	public static ShareResultDispatcher getInstance() {
	    if (instance == null) {
	    	synchronized (ShareResultDispatcher.class) {
	    		if (instance == null) {
	    			instance = new ShareResultDispatcher(); 
	    		}
	    	}
	    }
	    return instance;
	  }
	
	public void setListener(ShareResultListener shareListener) {
		listener = shareListener;
	}
	
	public void dispatchResult(BaseResp baseResp) {
		if (listener == null) {
			return;
		}
		// Any code not listed here reaches no callback.
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_UNSUPPORT:
			case BaseResp.ErrCode.ERR_SENT_FAILED:
			   listener.onError();
			   break;
			case BaseResp.ErrCode.ERR_OK:
			  listener.onSuccess();
			  break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
			  listener.onCancel();
			  break;
		}
	}
}
