/*
 * Drives a bank-card scan session. Camera frames go through the detection and recognition
 * pipeline, then through the configured detect filters, recognition filters and result processors.
 * A frame that passes all three, while a best frame is cached, posts a BankcardInfo to the
 * listener. A state held in an AtomicInteger gates processFrame. A delayed message on the handler
 * ends the session with a number-less result if no card is read in time. Across frames the scanner
 * keeps the frame with the most confident number box for the final result, plus a list of
 * recognized cards used to decide which saved images to keep. The scanner starts stopped, so
 * startScan must be called before frames are handled.
 */
package bankcard.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import sdk.vision.core.pipeline.stage.filter.Filter;
import sdk.vision.core.pipeline.stage.processor.Processor;
import sdk.vision.core.scanner.CardScanner;
import sdk.vision.core.result.DetectionResult;
import sdk.vision.core.analytics.Analytics;
import sdk.vision.core.storage.AppStorage;

import apollo.core.Apollo;
import apollo.core.ApolloToggle;

import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.model.VisionImage;
import com.didi.aoe.ocr.BankcardInfo;

import app.logging.Logger;
import app.logging.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class BankcardScanner {
    /**
     * processFrame drops frames in DETECTED, RECOGNIZED, RESULT and STOPPED. postBankcardInfo
     * moves the state to the posted info's state, so a finished session ignores frames until
     * startScan.
     */
    public static final int STATE_SCANNING = 0;
    public static final int STATE_DETECTED = 1;
    public static final int STATE_RECOGNIZED = 2;
    public static final int STATE_RESULT = 3;
    public static final int STATE_STOPPED = 4;

    /**
     * The what code of the delayed message that ScanHandler turns into a call to onTimeout.
     */
    public static final int MSG_CHECK_TIMEOUT = 11;

    public final Logger logger = LoggerFactory.getLogger("GlobalBankcardScanner");

    public final CardScanner<VisionImage, CardInfo> pipeline;
    public Context context;

    /**
     * The frame and CardInfo with the highest number-box confidence since the last result.
     * updateBestCard replaces both together, and processFrame clears both after a result or
     * whenever it drops a frame.
     */
    public VisionImage cachedImage;
    public CardInfo cachedCardInfo;
    public ResultListener resultListener;

    /**
     * These stages reach every session, because mergeConfig copies filters and processors from
     * this default. A number box flagged by LowConfidenceFilter or a number failing
     * RecognitionLengthFilter drops the frame, and CardNumberProcessor votes on the number.
     */
    public final ScanConfig defaultConfig =  new ScanConfig.Builder()
            .addDetectFilter(new LowConfidenceFilter())
            .addRecognitionFilter(new RecognitionLengthFilter())
            .addResultProcessor(new CardNumberProcessor())
    .build();
    public ScanConfig config;
    public AtomicInteger state = new AtomicInteger(STATE_STOPPED);
    /**
     * Every CardInfo returned with data since the list was last cleared. postBankcardInfo samples
     * it to choose which images to keep.
     */
    public List<CardInfo> scannedCards = new ArrayList<>();

    /**
     * ScanHandler uses Handler's no-argument constructor, so this scanner must be created on a
     * thread that has a Looper. Timeout callbacks then run on that thread.
     */
    @SuppressLint("HandlerLeak")
    public final Handler handler = new ScanHandler(this);

    public BankcardScanner(@NonNull Context context) {
        this.context = context;
        pipeline = new CardScanner<>(context, "bank_ocr_detect", "bank_ocr_recognition");
        // Passing the default through mergeConfig means config is already set before any frame
        // arrives.
        setConfig(defaultConfig);
    }

    private void ensureConfig() {
        if (null == config) config = defaultConfig;
    }

    public void pause() {
        pipeline.pause();
    }

    public boolean isRunning() {
        return pipeline.isRunning();
    }

    /**
     * The hasMessages check keeps a repeated startScan from adding a second timeout message. It
     * also means the deadline of a pending timeout is not pushed back.
     */
    public void startScan() {
        state.set(STATE_SCANNING);
        if (!handler.hasMessages(MSG_CHECK_TIMEOUT)) {
            ensureConfig();
            handler.sendEmptyMessageDelayed(MSG_CHECK_TIMEOUT, config.getTimeout());
        }
    }

    /**
     * Returns false without acting when there is no pipeline, when it is not running, or when it
     * is already stopping. startScan and stopScan do not start or stop the pipeline themselves.
     */
    public boolean tryStop() {
        if (null == pipeline || !pipeline.isRunning() || pipeline.isStopping()) return false;
        pipeline.stop();
        return true;
    }

    /**
     * Removing the pending message keeps a stopped session from posting a timeout result later.
     */
    public void stopScan() {
        state.set(STATE_STOPPED);
        handler.removeMessages(MSG_CHECK_TIMEOUT);
    }

    /**
     * Builds from defaultConfig and takes only the timeout from the argument, and only when it
     * exceeds 100 ms. Example: a timeout of 100 leaves the default 300000 ms, while 101 is used as
     * is.
     */
    private ScanConfig mergeConfig(@NonNull ScanConfig config) {
        ScanConfig.Builder builder = new ScanConfig.Builder().copyFrom(defaultConfig);

        if (config.getTimeout() > 100) builder.setTimeout(config.getTimeout());

        return builder.build();
    }

    public void setListener(boolean force, CardScanner.Callback listener) {
        pipeline.setListener(force, listener);
    }

    /**
     * The order matters here. The best-frame cache, analytics and card list see every frame with
     * data, while the filters only decide whether this frame may end the session.
     */
    public void processFrame(@NonNull byte[] data, int width, int height, int rotation) {
        // Dropping the cache here keeps a later session from reusing a frame from an earlier one.
        if (STATE_DETECTED == state.get() || STATE_RECOGNIZED == state.get()
                || STATE_RESULT == state.get() || STATE_STOPPED == state.get()) {
            cachedImage = null;
            cachedCardInfo = null;
            return;
        }

        final VisionImage image = new VisionImage(data, width, height, rotation);
        DetectionResult<CardInfo> result = pipeline.process(image);

        ensureConfig();

        // Frames for which the pipeline returns nothing stop here, before the cache, analytics or
        // card list.
        if (null == result || null == result.getData()) return;
        CardInfo recognized = result.getData();
        // This runs before filtering, so a frame the filters reject can still become the best
        // frame whose image and boxes get reported.
        updateBestCard(image, recognized);
        Map<String, Object> cardInfoMap = CardInfoMapper.toMap(recognized, null);
        Analytics.trackEvent(BankcardEventKeys.KEY_EVENT_PROCESS, cardInfoMap);

        scannedCards.add(recognized);

        CardInfo cardInfo = result.getData();
        // Both parts are needed: detect filters read the number box, and processors read the
        // recognized number.
        if (null == cardInfo.getRecognitionInfo() || null == cardInfo.getNumberDetectInfo()) return;

        // step 1: 对“检测到的”的对象进行过滤，并丢弃一部分结果
        logger.debug("Scan [1] 检测过滤");
        if (null != config.getDetectFilters()) {
            for (Filter<DetectInfo> filter : config.getDetectFilters()) {
                // The first filter that returns true drops the frame, and the remaining filters
                // are skipped.
                if (filter.filter(cardInfo.getNumberDetectInfo())) return;
            }
        }

        // step 2: 对“识别到的”的对象进行过滤，并丢弃一部分结果
        logger.debug("Scan [2] 识别过滤");
        if (null != config.getRecognitionFilters()) {
            for (Filter<RecongnitionInfo> filter : config.getRecognitionFilters()) {
                if (filter.filter(cardInfo.getRecognitionInfo())) return;
            }
        }

        // step 3: 对“识别到的”的对象进行更多处理
        logger.debug("Scan [3] 识别结果处理");
        if (null != config.getResultProcessors()) {
            // the first processor with a non-empty output gives the result
            String out = null;
            for (Processor<String, String> textProcessor : config.getResultProcessors()) {
                // Each processor gets the raw recognized number, not an earlier processor's
                // output. A null output, as CardNumberProcessor gives while too few votes are in,
                // counts as empty.
                out = textProcessor.process(cardInfo.getRecognitionInfo().getCardNumber());
                if (!TextUtils.isEmpty(out)) break;
            }
            if (TextUtils.isEmpty(out)) return;
            logger.debug("Scan [4] 返回结果:" + result);

            // The number and expiry come from this frame, but the image, boxes and image URI come
            // from the cached best frame. With nothing cached, no result is posted and the state
            // stays unchanged.
            if (null != cachedImage && null != cachedCardInfo) {
                BankcardInfo info = new BankcardInfo();
                info.setState(STATE_RESULT);
                info.setCardNumber(out);
                info.setExpiryDate(cardInfo.getRecognitionInfo().getValidDate());
                info.setImage(cachedImage);
                info.setCardNumberDetectInfo(cachedCardInfo.getNumberDetectInfo());
                info.setCardExpiryDateDetectInfo(cachedCardInfo.getDateDetectInfo());
                info.setImageUri(cachedCardInfo.getImageUri());
                postBankcardInfo(info, cachedCardInfo);
            }

            // The cache is cleared after every processor result, posted or not, so the next result
            // draws only on frames seen after this one.
            cachedImage = null;
            cachedCardInfo = null;
        }
    }

    /**
     * Ends the session with cardInfo: it cancels the timeout and adopts cardInfo's state, which
     * makes processFrame drop later frames. With the image toggle on, it picks the images to keep
     * and deletes every other file in the image directory before the listener is told.
     */
    private void postBankcardInfo(@NonNull BankcardInfo cardInfo, CardInfo cachedCardInfo) {
        logger.debug("postBankcardInfo: " + scannedCards);
        handler.removeMessages(MSG_CHECK_TIMEOUT);
        state.set(cardInfo.getState());

        if (isFeatureEnabled("aoe_biz_bank_card_china_image_upload")) {
            List<CardInfo> images = new ArrayList<>();
            // A recognized result keeps only the best frame's image. Any other state keeps a
            // sample of the scanned cards.
            if (STATE_RESULT == cardInfo.getState()) {
                if (null != cachedCardInfo) images.add(cachedCardInfo);
            } else {
                // keep a sample of about ten scanned cards
                if (!scannedCards.isEmpty()) {
                    // The step is size / 10 + 1. With 25 cards the step is 3, so indices 0, 3, …
                    // 24 give 9 images. With 10 cards the step is 2, so 5 are kept.
                    for (int i = 0; i < scannedCards.size(); i += (scannedCards.size() / 10 + 1)) {
                        images.add(scannedCards.get(i));
                    }
                }
            }

            List<String> imagePaths = new ArrayList<>();
            try {
                for (CardInfo image : images) {
                    // Cards without an image URI contribute nothing to the keep list.
                    if (TextUtils.isEmpty(image.getImageUri())) continue;
                    imagePaths.add(image.getImageUri());
                }

                String path = AppStorage.getDirPath(context, "bank_ocr_china_images");
                File cache = new File(path);
                if (cache.isDirectory()) {
                    File[] files = cache.listFiles();
                    if (null != files) {
                        for (File file : files) {
                            // A file survives only when its path string exactly equals one of the
                            // kept URIs.
                            if (imagePaths.contains(Uri.fromFile(file).getPath())) continue;
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // A failure is only logged: the card list is still cleared and the listener still
                // called.
                logger.error("postBankcardInfo", e);
            }
            scannedCards.clear();
        }

        // The listener runs on the thread that got here. That is the processFrame caller for a
        // result and the handler's looper for a timeout.
        if (null != resultListener) resultListener.onBankcardInfo(cardInfo);
    }

    private void updateBestCard(@NonNull VisionImage image,
                                @NonNull CardInfo cardInfo) {
        // Only frames whose number box exists and passes sizeVaild compete. A later frame replaces
        // the cache only with strictly higher confidence, so on a tie the earlier frame stays.
        if (null == cardInfo.getNumberDetectInfo() || !cardInfo.getNumberDetectInfo().sizeVaild()) return;
        if (null == cachedCardInfo || null == cachedCardInfo.getNumberDetectInfo()
                || cachedCardInfo.getNumberDetectInfo().getConf() < cardInfo.getNumberDetectInfo().getConf()) {
            cachedCardInfo = cardInfo;
            cachedImage = image;
        }
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setConfig(@NonNull ScanConfig config) {
        this.config = mergeConfig(config);
    }

    /**
     * Called by ScanHandler when the timeout message fires.
     */
    void onTimeout() {
        postTimeoutInfo();
    }

    public void release() {
        stopScan();
        if (null != pipeline) pipeline.release();
    }

    /**
     * Posts RECOGNIZED with no card number and no cached card, so postBankcardInfo keeps a sample
     * of scanned images rather than a best frame.
     */
    private void postTimeoutInfo() {
        state.set(STATE_RECOGNIZED);
        BankcardInfo info = new BankcardInfo();
        info.setState(STATE_RECOGNIZED);
        postBankcardInfo(info, null);
    }

    /**
     * A missing toggle counts as off.
     */
    private boolean isFeatureEnabled(String key) {
        ApolloToggle toggle = Apollo.getToggle(key);
        return null != toggle && toggle.isAllowed();
    }

    public interface ResultListener {
        void onBankcardInfo(@NonNull BankcardInfo cardInfo);
    }
}
