/*
 * Reports a vehicle identification code mismatch for one item. It writes the file name, the vin on
 * the owning task's item (labelled as manually identified) and the vin on the returned item to
 * logcat, and appends the same to the activity's log view.
 */
package app.telrerex;

import android.util.Log;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class ReportMismatchTask implements Runnable {

    public final RecognitionCallback owner;
    public final CarInfoItem item;

    public ReportMismatchTask(RecognitionCallback recognitionCallback, CarInfoItem carInfo) {
        this.owner = recognitionCallback;
        this.item = carInfo;
    }

    @Override
    public void run() {
        Log.i("getImageFromSDcard",
                "fileName=" + owner.task.item.fileName + " 车辆识别码错误   人工识别：" + owner.task.item.vin
                        + " 服务器返回：" + item.vin);
        owner.task.activity.logView.append(
                "\n ------fileName=" + owner.task.item.fileName + "\n " + "车辆识别码错误   人工识别："
                        + owner.task.item.vin + " 服务器返回：" + item.vin);
    }
}
