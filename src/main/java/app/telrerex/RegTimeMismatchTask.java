/*
 * Reports one registration-time mismatch for an uploaded image. It logs the file name, the regTime
 * expected for the image and the one in the recognized item, and appends them to the activity's
 * log view. RecognitionCallback posts it when the expected value is empty or differs.
 */
package app.telrerex;

import android.util.Log;

import com.garvilix.cube.adapter.priteren.CarInfoItem;

public class RegTimeMismatchTask implements Runnable {
    public final RecognitionCallback outer;
    public final CarInfoItem item;

    public RegTimeMismatchTask(RecognitionCallback outer, CarInfoItem item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void run() {
        String message = "fileName=" + outer.task.item.fileName + " 注册时间错误   人工识别：" +
                outer.task.item.regTime + " 服务器返回：" + item.regTime;
        Log.i("getImageFromSDcard", message);
        outer.task.activity.logView.append("\n ------fileName=" + outer.task.item.fileName +
                "\n 注册时间错误   人工识别：" + outer.task.item.regTime + " 服务器返回：" + item.regTime);
    }
}
