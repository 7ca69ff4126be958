/*
 * Runnable that performs the deferred start of the bioassay activity, using the activity and guide
 * result held by the GuideCheckCallback it wraps.
 */
package app.belvinex.colorful.callback;

import android.app.Activity;

import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;

public class GuideStartTask implements Runnable {
    public final GuideCheckCallback task;

    public GuideStartTask(GuideCheckCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        DiFaceBioassayActivity.start((Activity) task.activity, task.guideResult);
    }
}
