/*
 * Starts a batch recognition run. It loads the items from the activity, records their count as
 * totalCount, and passes each item to recognizeItem together with one shared PendingTaskCounter
 * sized to that count.
 */
package app.telrerex;

import android.util.Log;

import app.executor.PendingTaskCounter;

import com.didichuxing.didiam.bizcarcenter.pic.TestCarIdenActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import java.util.ArrayList;

public class LoadImagesTask implements Runnable {

    public final TestCarIdenActivity activity;

    public LoadImagesTask(TestCarIdenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList carInfoBeans = activity.loadCarInfoItems();
        Log.i("getImageFromSDcard", "carInfoBeans.size()=" + carInfoBeans.size());
        activity.totalCount = carInfoBeans.size();
        PendingTaskCounter pendingTaskCounter = new PendingTaskCounter(carInfoBeans.size());
        // The finish action is a ReportUpdateTask over the same list, so the summary uses that
        // list's size as the denominator.
        pendingTaskCounter.setFinishAction(new ReportUpdateTask(this, carInfoBeans));
        for (int index = 0; index < carInfoBeans.size(); index++) {
            CarInfoItem carInfoBean = (CarInfoItem) carInfoBeans.get(index);
            activity.recognizeItem(carInfoBean, pendingTaskCounter);
        }
    }
}
