/*
 * Test screen that hands image loading work to background tasks and keeps tallies in atomic
 * counters. A click on textView0 goes to RecognizeClickListener. loadImages and loadImage submit
 * LoadImagesTask and ImageLoadTask to the shared BackgroundExecutor, each given this activity.
 * readManualResults turns a text file on external storage into CarInfoItem records. The counters
 * are exposed through static getters.
 */
package com.didichuxing.didiam.bizcarcenter.pic;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garvilix.cube.adapter.priteren.CarInfoItem;

import app.telrerex.RecognizeClickListener;
import app.telrerex.LoadImagesTask;
import app.telrerex.ImageLoadTask;
import app.executor.PendingTaskCounter;
import app.executor.BackgroundExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TestCarIdenActivity extends BaseActivity {

    public TextView textView0, textView1, textView2, textViewSize;
    public ImageView imageView;

    public int index;

    /**
     * AtomicInteger lets code on executor threads increment these without locking and without
     * losing updates.
     */
    public AtomicInteger startedCount = new AtomicInteger();
    public AtomicInteger finishedCount = new AtomicInteger();
    public AtomicInteger failedCount = new AtomicInteger();

    public AtomicInteger skippedCount = new AtomicInteger();
    public AtomicInteger retryCount = new AtomicInteger();

    public AtomicInteger successCount = new AtomicInteger();
    public AtomicInteger errorCount = new AtomicInteger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_car_iden);
        textView0 = findViewById(R.id.textView0);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textViewSize = findViewById(R.id.textViewSize);
        imageView = findViewById(R.id.image);

        // Only textView0 gets a listener; the other views are just bound for display.
        textView0.setOnClickListener(new RecognizeClickListener(this));
    }

    public void loadImages() {
        // The task runs on the BackgroundExecutor, not on the main thread, and receives this
        // activity.
        BackgroundExecutor.getInstance().execute(new LoadImagesTask(this));
    }

    /**
     * Builds one CarInfoItem per non-empty line. Lines with fewer than six whitespace-separated
     * tokens are skipped, and tokens beyond six are ignored. For example, "a.jpg V1 E1 P1 N1 R1"
     * gives fileName a.jpg, vin V1, engineNo E1, plateNo P1, ownerName N1 and regTime R1. A
     * missing file shows a toast and returns an empty list. On any exception the trace is printed
     * and the items read so far are returned.
     */
    public ArrayList<CarInfoItem> readManualResults() {
        String LOG_FILE = Environment.getExternalStorageDirectory() + "/car_images_reslut_manual.txt";
        ArrayList<CarInfoItem> carInfoItems = new ArrayList<>();
        try {
            File file = new File(LOG_FILE);
            if (file.isFile() && file.exists()) {
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file));
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // ['file_name','vin','engine_no','plate_no','owner_name','register_date']

                String lineTxt;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    if (!"".equals(lineTxt)) {
                        // Splits on runs of whitespace. A line that starts with a space yields an
                        // empty first token, which shifts every field by one column.
                        String infos[] = lineTxt.split("\\s+");
                        if (infos.length < 6) {
                            continue;
                        }
                        CarInfoItem carInfoItem = new CarInfoItem();
                        carInfoItem.fileName = infos[0];
                        carInfoItem.vin = infos[1];
                        carInfoItem.engineNo = infos[2];
                        carInfoItem.plateNo = infos[3];
                        carInfoItem.ownerName = infos[4];
                        carInfoItem.regTime = infos[5];

                        carInfoItems.add(carInfoItem);
                    }
                }

                inputStreamReader.close();
                bufferedReader.close();
            } else {
                Toast.makeText(getApplicationContext(), "can not find file", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return carInfoItems;
    }

    /**
     * Submits one ImageLoadTask for this item; the counter passed in goes with the task.
     */
    public void loadImage(CarInfoItem carInfo, PendingTaskCounter counter) {
        BackgroundExecutor.getInstance().execute(new ImageLoadTask(this, carInfo, counter));
    }

    /**
     * Returns the ORIENTATION value of the first row, or 0 for a null cursor. Unlike the picture
     * screen's version, this one catches no exception.
     */
    private int getImageOrientation(Uri uri) {
        String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
        Cursor cur = managedQuery(uri, orientationColumn, null, null, null);
        if (cur != null) {
            cur.moveToFirst();
            int orientation = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            return orientation;
        }
        return 0;
    }

    /**
     * Scales to exactly radio_w by radio_h without keeping the aspect ratio, then rotates. For
     * example, 800 by 600 scaled to 400 by 300 gives sw 0.5 and sh 0.5, and with rotation 90 the
     * result is 300 by 400. A rotation of 0 skips postRotate, and filtering smooths the scaling.
     */
    public Bitmap resizeAndRotate(Bitmap bitmap, int radio_w, int radio_h, int rotation) {
        Bitmap bit = null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        float sw = (float) radio_w / (float) w;
        float sh = (float) radio_h / (float) h;
        m.postScale(sw, sh);
        if (rotation != 0) {
            m.postRotate(rotation);
        }
        bit = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
        return bit;
    }


    /**
     * Static accessors hand the shared counters to code outside this class.
     */
    public static AtomicInteger getSuccessCount(TestCarIdenActivity activity) {
        return activity.successCount;
    }

    public static AtomicInteger getErrorCount(TestCarIdenActivity activity) {
        return activity.errorCount;
    }

    public static AtomicInteger getStartedCount(TestCarIdenActivity activity) {
        return activity.startedCount;
    }

    public static AtomicInteger getFinishedCount(TestCarIdenActivity activity) {
        return activity.finishedCount;
    }

    public static AtomicInteger getFailedCount(TestCarIdenActivity activity) {
        return activity.failedCount;
    }

    public static AtomicInteger getRetryCount(TestCarIdenActivity activity) {
        return activity.retryCount;
    }
}
