/*
 * Reports one plate-number mismatch for an uploaded image. It logs the file name, the plate number
 * expected for the image and the one in the recognized item, and appends them to the activity's
 * log view. RecognitionCallback posts it when the expected value is empty or differs.
 */
package app.telrerex;

import android.util.Log;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class PlateNoMismatchTask implements Runnable {
    public final RecognitionCallback outer;
    public final CarInfoItem item;

    public PlateNoMismatchTask(RecognitionCallback outer, CarInfoItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        String message = "fileName=" + outer.task.item.fileName + " 车牌错误   人工识别：" +
                outer.task.item.plateNo + " 服务器返回：" + item.plateNo;
        Log.i("getImageFromSDcard", message);
        outer.task.activity.logView.append("\n ------fileName=" + outer.task.item.fileName +
                "\n 车牌错误   人工识别：" + outer.task.item.plateNo + " 服务器返回：" + item.plateNo);
    }
}
