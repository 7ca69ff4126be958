/*
 * Reports one engine-number mismatch for an uploaded image. It logs the file name, the engine
 * number expected for the image and the one in the recognized item, and appends them to the
 * activity's log view. RecognitionCallback posts it when the expected value is empty or differs.
 */
package app.telrerex;

import android.util.Log;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class EngineNoMismatchTask implements Runnable {
    public final RecognitionCallback outer;
    public final CarInfoItem item;

    public EngineNoMismatchTask(RecognitionCallback outer, CarInfoItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        String message = "fileName=" + outer.task.item.fileName + " 发动机号错误   人工识别：" +
                outer.task.item.engineNo + " 服务器返回：" + item.engineNo;
        Log.i("getImageFromSDcard", message);
        outer.task.activity.logView.append("\n ------fileName=" + outer.task.item.fileName +
                "\n 发动机号错误   人工识别：" + outer.task.item.engineNo + " 服务器返回：" + item.engineNo);
    }
}
