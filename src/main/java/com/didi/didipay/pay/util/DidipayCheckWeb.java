/*
 * Detects a blank, single-color WebView page and reports it to Raven. Each new picture the WebView
 * draws calls checkWeb, which is throttled to one check per 600 ms and queues a job on a
 * one-thread executor. The job waits 500 ms, captures a half-size screenshot on the UI thread and
 * samples ten horizontal bands for a dominant color. Two uniform results in a row send a report
 * and stop checking, a non-uniform result stops checking at once, and lastCheck reports when only
 * one uniform result was seen. init must run first to store the WebView and read the remote
 * switch, and firstCheckWeb arms the cycle.
 */
package com.didi.didipay.pay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.didi.raven.RavenSdk;

import external.core.debug.DebugConfig;
import external.base.config.toggle.ConfigCenter;
import external.base.config.toggle.SwitchItem;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DidipayCheckWeb {


    /**
     * Raven app id used for error reports; when it is empty, both trackError methods return
     * without reporting.
     */
    public String ravenAppId;

    public WebView webView;

    /**
     * Base64 JPEG of the last uniform screenshot, filled only when DebugConfig.enabled and sent as
     * sn in the report; it is cleared whenever checking ends.
     */
    public String whitePicture;

    /**
     * Set from the remote switch in init; while it is false, checkWeb does nothing.
     */
    public boolean isAllow = false;

    /**
     * 检测间隔 600ms
     **/
    public long lastCheckTime = -1;

    /**
     * Unbounded queue behind the single worker thread; stopTask empties it so pending checks do
     * not run after a verdict.
     */
    public final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    /**
     * 单线程后台检测
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, queue);

    /**
     * 检查白屏开关
     */
    public AtomicBoolean checkWhite = new AtomicBoolean(false);

    /**
     * True after one uniform result; a second uniform result while it is set triggers the report,
     * and lastCheck reads it together with checkWhite.
     */
    public AtomicBoolean firstWhite = new AtomicBoolean(false);

    public void setRavenAppId(String ravenAppId) {
        this.ravenAppId = ravenAppId;
    }

    /**
     * 第一次校验白屏
     */
    public void firstCheckWeb() {
        // Resets state before arming: pending jobs are dropped and the earlier snapshot and first
        // result are cleared, so a previous page's result cannot count toward this one.
        stopTask();
        whitePicture = "";
        checkWhite.set(true);
        firstWhite.set(false);
        if (webView != null) {
            // Starts a check right away instead of waiting for the next drawn picture; the 600 ms
            // throttle and the switch still apply.
            checkWeb(webView);
        }

    }


    public void init(WebView view) {
        webView = view;

        // Every new picture the WebView produces calls checkWeb, which returns at once unless
        // checking is armed.
        view.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView view, @Nullable Picture picture) {
                checkWeb(view);

            }

        });

        // The switch is read only here; if it is missing or closed, isAllow stays false and no
        // checks run for this instance.
        SwitchItem whiteWebSwitch = ConfigCenter.getSwitch("didipay_webview_check_switch");
        if (whiteWebSwitch != null && whiteWebSwitch.isOpen()) {
            isAllow = true;
        }
    }


    private void checkWeb(final WebView webView) {

        // Both the armed flag and the remote switch must be true before any check is scheduled.
        if (!checkWhite.get()) return;

        if (!isAllow) return;

        //检测间隔 600ms
        long currentTime = System.currentTimeMillis();
        // With lastCheckTime at -1 the first call always passes; pictures at 1000 ms and 1500 ms
        // differ by 500, which is 600 or less, so the second one is dropped.
        if (currentTime - lastCheckTime <= 600) return;
        lastCheckTime = currentTime;


        // Context and URL are read before the job is queued, so the report names the URL of the
        // page that triggered the check.
        final Context context = webView.getContext();
        final String currentUrl = webView.getUrl();

        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    long start = System.currentTimeMillis();

                    // Only an Activity context can post the capture to the UI thread; with any
                    // other context the job ends without a verdict.
                    if (context instanceof Activity) {


                        WeakReference<WebView> referenceWView = new WeakReference<>(webView);

                        try {
                            // Pauses 500 ms on the worker thread, so the capture shows the page
                            // half a second after the trigger.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        final WebView targetView = referenceWView.get();
                        if (targetView == null) return;

                        //在主线程绘制截图
                        final Bitmap[] shot = new Bitmap[1];
                        // The worker blocks on the latch until the UI-thread capture finishes;
                        // countDown sits in finally so a drawing exception cannot leave the worker
                        // waiting.
                        final CountDownLatch latch = new CountDownLatch(1);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    shot[0] = screenshot(targetView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    latch.countDown();
                                }
                            }
                        });
                        latch.await();
                        bitmap = shot[0];
                        // A failed capture leaves shot[0] null and ends the job with no verdict,
                        // so checking stays armed.
                        if (bitmap == null) return;

                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        // Placeholder for band 1's dominant color; band 1 either sets it or ends
                        // the job, so later bands always compare against a real color.
                        int lastColorValue = -100;


                        // Splits the image into 10 horizontal bands and samples every 4th column
                        // and row in each. For example, a height of 800 gives band 1 rows 0 to 79,
                        // band 2 rows 80 to 159, and so on.
                        for (int v = 1; v <= 10; v++) {

                            double size = 0;
                            HashMap<Integer, Integer> colors = new HashMap<>();


                            //每隔4个像素采样一次
                            for (int x = 0; x < width; x += 4) {
                                for (int y = (v - 1) * height / 10; y < height * v / 10; y += 4) {

                                    int pixel = bitmap.getPixel(x, y);

                                    Integer currentColorCount = colors.get(pixel);
                                    if (currentColorCount == null) {
                                        currentColorCount = 0;
                                    }

                                    // Counts how often each exact pixel value appears in the band,
                                    // while size tracks the total number of samples.
                                    colors.put(pixel, ++currentColorCount);

                                    size += 1;
                                }
                            }

                            //降序排列
                            Map<Integer, Integer> tempMap = sortDescend(colors);

                            //取出值最大以及对应的
                            if (tempMap.size() > 0) {

                                // The first key of the descending map is the band's most frequent
                                // color; the sort is stable, so ties keep the HashMap's iteration
                                // order.
                                Iterator keys = tempMap.keySet().iterator();
                                int maxIndex = (int) keys.next();
                                int maxValue = tempMap.get(maxIndex);

                                //判断单色比例
                                double aRadio = sumRadio(maxValue, size);

                                // A band counts as uniform when its dominant color covers at least
                                // 90% of the samples after rounding to two decimals; for example,
                                // 179 of 200 gives 0.895, which rounds to 0.90 and passes.
                                boolean allOfTheOneColor = (aRadio >= 0.9);

                                if (allOfTheOneColor) {
                                    if (v == 1) {
                                        lastColorValue = maxIndex;
                                    } else {
                                        // A later band that is uniform in a different color means
                                        // the page is not blank, so the verdict is non-white and
                                        // checking stops.
                                        if (lastColorValue != maxIndex) {

                                            bitmap.recycle();
                                            handleFlag(false, currentUrl);
                                            return;
                                        }
                                    }
                                } else {
                                    bitmap.recycle();
                                    handleFlag(false, currentUrl);
                                    return;
                                }

                            } else {
                                // An empty band, which occurs when the screenshot is under 10
                                // pixels tall, ends the job with no verdict.
                                return;
                            }

                        }


                        // The snapshot is encoded before handleFlag so that a second uniform
                        // result can attach it to the report.
                        if (DebugConfig.enabled) {
                            //将base64的字符串上传
                            whitePicture = bitmap2Base64(bitmap);
                        }

                        // Reached only when all ten bands are uniform in band 1's dominant color.
                        handleFlag(true, currentUrl);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        };


        // Checks the armed flag again just before queueing; any exception from execute is printed
        // and the job is dropped.
        if (checkWhite.get()) {
            try {
                executor.execute(checkRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Applies one job's verdict. A uniform result sets firstWhite the first time and reports the
     * second time; a non-uniform result disarms checking and resets everything.
     */
    private void handleFlag(boolean isWhite, String currentUrl) {

        Log.i("aaaaa", "状态:  isWhite：" + isWhite + ", firstWhite:" + firstWhite);

        if (isWhite) {
            if (firstWhite.get()) {
                //中断检测 上报错误 同时 上传截图
                trackError(currentUrl);

                // firstWhite stays true in this branch, but lastCheck will not report again
                // because checkWhite is now false; stopTask drops jobs still waiting.
                checkWhite.set(false);
                whitePicture = "";
                stopTask();
                Log.i("aaaaa", "校验完成: 白屏捕获");

            } else {
                firstWhite.set(true);
            }
        } else {
            //中断检测
            checkWhite.set(false);
            firstWhite.set(false);
            whitePicture = "";
            stopTask();

            Log.i("aaaaa", "校验完成：非白屏");

        }
    }

    /**
     * Reports at once if checking is still armed and one uniform result has been seen, without
     * waiting for a second result; needCleanWebView then drops the stored WebView reference.
     */
    public void lastCheck(boolean needCleanWebView) {
        if (checkWhite.get() && firstWhite.get()) {
            // With no stored WebView, no report is made and the flags stay as they are.
            if (webView != null) {
                trackError(webView.getUrl());

                checkWhite.set(false);
                whitePicture = "";
                stopTask();
                Log.i("aaaaa", "校验完成:白屏捕获");
            }
        }

        if (needCleanWebView) {
            webView = null;
        }


    }

    /**
     * Reports a WebView error with the caller's message appended and never attaches a snapshot;
     * like the private overload, it sends nothing when ravenAppId is empty.
     */
    public void trackError(final String url, final String msg) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("t", "whiteScreen");
        extra.put("url", url);
        if (TextUtils.isEmpty(ravenAppId)) {
            return;
        }
        RavenSdk.getInstance().trackError(
                ravenAppId,
                "H5Error",
                "检测出webview异常," + msg,
                extra
        );
    }

    /**
     * Sends the blank-screen report with the URL and, when present, the Base64 snapshot under sn.
     */
    private void trackError(String url) {

        Map<String, Object> extra = new HashMap<>();
        extra.put("t", "whiteScreen");
        extra.put("url", url);
        if (!TextUtils.isEmpty(whitePicture)) {
            extra.put("sn", whitePicture);
        }

        if (TextUtils.isEmpty(ravenAppId)) {
            return;
        }
        RavenSdk.getInstance().trackError(
                ravenAppId,
                "H5Error",
                "检测出webview白屏",
                extra
        );
    }


    //获取当前空闲内存(MB)
    private double getRuntimeMemory() {
        // Converts free heap bytes to whole megabytes; both divisions use longs, so 5,767,168
        // bytes becomes 5632 and then 5.0.
        long freeSize = Runtime.getRuntime().freeMemory();

        long freeSize1 = freeSize / 1024;

        double freeSize2 = freeSize1 / 1024;

        Log.i("aaaaa", "当前内存为：" + freeSize2);

        return freeSize2;
    }


    private void stopTask() {
        //清除排队中的检测任务
        try {
            // Removes each job still in the queue; a job already running is not interrupted and
            // can still deliver its verdict.
            for (Runnable runnable : executor.getQueue()) {
                executor.remove(runnable);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }




    /**
     * Encodes as JPEG at quality 100, with no line breaks in the Base64 text.
     */
    public static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] bytes = stream.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }



    /**
     * Divides to two decimals with half-up rounding; sum is never zero when this is called,
     * because an empty band ends the job first.
     */
    private double sumRadio(int count, double sum) {
        BigDecimal b = new BigDecimal(count);
        BigDecimal b2 = new BigDecimal(sum);
        double ratio = b.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return ratio;
    }

    /**
     * Returns a LinkedHashMap ordered by descending value; negating compareTo reverses the natural
     * ascending order.
     */
    private <K, V extends Comparable<? super V>> Map<K, V> sortDescend(Map<K, V> map) {
        //转为键值对列表
        List<Map.Entry<K, V>> list = new ArrayList<Map.Entry<K, V>>(map.entrySet());
        //通过实现Comparator接口来 完成排序集合
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return -o1.getValue().compareTo(o2.getValue());
            }
        });
        Map<K, V> sortMap = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entity : list) {
            sortMap.put(entity.getKey(), entity.getValue());
        }

        return sortMap;
    }


    /**
     * Draws the view at half size into an RGB_565 bitmap, so a 1080×1920 view yields 540×960;
     * checkWeb calls it on the UI thread. A width or height under 2 gives a zero dimension, which
     * makes createBitmap throw, and the caller then gets no bitmap.
     */
    public static Bitmap screenshot(View view) {

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() / 2, view.getHeight() / 2, Bitmap.Config.RGB_565);
        //参数1，表示绘制内容的bitmap对象
        final Canvas canvas = new Canvas(bitmap);
        canvas.scale(0.5f, 0.5f);
        view.draw(canvas);

        return bitmap;
    }


}
