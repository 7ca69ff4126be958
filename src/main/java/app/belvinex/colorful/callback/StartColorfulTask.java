/*
 * Runnable that makes GuideCallback's DiFaceColorfulActivity.a call, reading the activity and
 * guide result from the callback's fields when it runs.
 */
package app.belvinex.colorful.callback;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

public class StartColorfulTask implements Runnable {

    public final GuideCallback guideCallback;

    public StartColorfulTask(GuideCallback callback) {
        this.guideCallback = callback;
    }

    @Override
    public void run() {
        DiFaceColorfulActivity.a((Activity) guideCallback.activity, guideCallback.guideResult);
    }
}
