/*
 * Compares the CarInfoItem returned for one uploaded image with the expected values in the
 * ImageLoadTask's item, one field at a time. A match raises the activity's counter for that field;
 * a mismatch posts a report task. Failures are sorted into unrecognized images and other errors,
 * each with its own counter and log entry. Report tasks and count views are posted through
 * MainThreadExecutor, while the counters are raised directly via incrementAndGet.
 */
package app.telrerex;

import android.text.TextUtils;
import android.util.Log;

import app.callback.SimpleCallback;
import app.executor.MainThreadExecutor;

import com.didichuxing.didiam.bizcarcenter.pic.TestCarIdenActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

/**
 * Result handler for one upload. Each outcome calls task.counter.complete() exactly once, so the
 * pending count drops once per image.
 */
public class RecognitionCallback extends SimpleCallback<CarInfoItem> {
    public final ImageLoadTask task;

    public RecognitionCallback(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(CarInfoItem recognized) {
        // An expected value that is null or empty is always reported as a mismatch, whatever came
        // back; only an exact, case-sensitive equals counts as a match. The same rule holds for
        // all four fields.
        if (TextUtils.isEmpty(this.task.item.vin) || !this.task.item.vin.equals(recognized.vin)) {
            MainThreadExecutor.getInstance().execute(new ReportMismatchTask(this, recognized));
        } else {
            TestCarIdenActivity.getVinMatchCount(this.task.activity).incrementAndGet();
        }

        if (TextUtils.isEmpty(this.task.item.engineNo) || !this.task.item.engineNo.equals(recognized.engineNo)) {
            MainThreadExecutor.getInstance().execute(new EngineNoMismatchTask(this, recognized));
        } else {
            TestCarIdenActivity.getEngineNoMatchCount(this.task.activity).incrementAndGet();
        }

        if (TextUtils.isEmpty(this.task.item.plateNo) || !this.task.item.plateNo.equals(recognized.plateNo)) {
            MainThreadExecutor.getInstance().execute(new PlateNoMismatchTask(this, recognized));
        } else {
            TestCarIdenActivity.getPlateNoMatchCount(this.task.activity).incrementAndGet();
        }

        if (TextUtils.isEmpty(this.task.item.regTime) || !this.task.item.regTime.equals(recognized.regTime)) {
            MainThreadExecutor.getInstance().execute(new RegTimeMismatchTask(this, recognized));
        } else {
            TestCarIdenActivity.getRegTimeMatchCount(this.task.activity).incrementAndGet();
        }

        // Completing before posting CountUpdateTask means the pending number it shows already
        // excludes this image.
        task.counter.complete();
        MainThreadExecutor.getInstance().execute(new CountUpdateTask(this));
    }

    @Override
    public void onFail(int errNo, String failedMsg) {
        // 705001 is the only code treated as an unrecognized image; any other code, including 0,
        // counts as a network error.
        if (errNo == 705001) {
            Log.i("getImageFromSDcard", "整张图片未识别   errNo=" + errNo + " failedMsg=" + failedMsg);
            MainThreadExecutor.getInstance().execute(new UnrecognizedImageTask(this, failedMsg));
            TestCarIdenActivity.getUnrecognizedCount(this.task.activity).incrementAndGet();
        } else {
            Log.i("getImageFromSDcard", "其他网络错误   errNo=" + errNo + " failedMsg=" + failedMsg);
            MainThreadExecutor.getInstance().execute(new NetworkErrorTask(this, errNo, failedMsg));
            TestCarIdenActivity.getNetworkErrorCount(this.task.activity).incrementAndGet();
        }

        task.counter.complete();
        MainThreadExecutor.getInstance().execute(new CountRefreshTask(this));
    }
}
