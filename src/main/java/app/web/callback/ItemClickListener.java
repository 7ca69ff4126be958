/*
 * Click handler for views in the right-button container; each click is reported to the holder's
 * callback with code 0.
 */
package app.web.callback;

import android.view.View;

import com.didi.didipay.web.DidipayWebActivity;

import org.json.JSONObject;

/**
 * Reports the index of the clicked view within the right container.
 */
public class ItemClickListener implements View.OnClickListener {
    public final DidipayWebActivity.SetRightButtonsFunction callbackHolder;

    public ItemClickListener(DidipayWebActivity.SetRightButtonsFunction callbackHolder){
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onClick(View v) {
        // If no callback is registered, the click is ignored.
        if(callbackHolder.getCallback() == null){
            return;
        }
        try {
            JSONObject j = new JSONObject();
            // indexOfChild gives -1 when the view is not a direct child, such as a nested view, so
            // -1 is sent in that case.
            j.put("index", DidipayWebActivity.getRightContainer(callbackHolder.activity).indexOfChild(v));
            callbackHolder.getCallback().onCallBack(0, j);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
