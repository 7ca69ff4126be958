/*
 * Recognizes bank card fields in an NV21 image with two models. init loads a detector and a
 * recognizer from two ModelOptions. process converts the frame to ARGB8888, runs the detector for
 * labeled boxes and keeps the most confident box per label. The recognizer then decodes a digit
 * string from the card-number box and, when the date experiment is on, from the date box. Stage
 * timings go into a four-slot cost array, and BankcardExperiments decides whether the frame is
 * saved as an encrypted, zipped JPEG.
 */
package app.aoe.bankocr;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.AoeInterface;
import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.core.AoeException;
import com.didi.aoe.core.AoeRemoteException;
import com.didi.aoe.extensions.support.image.AoeSupport;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.PerformanceData;
import com.didi.aoe.model.VisionImage;

import app.logging.Logger;
import app.logging.LoggerFactory;
import app.aoe.interceptor.ModelInterceptor;
import app.aoe.meta.ModelSources;
import app.aoe.ocr.OcrModel;
import app.aoe.options.ProcessOptions;
import app.aoe.result.DetectionResult;
import app.aoe.timer.CostTimer;
import app.aoe.util.AppStorage;
import app.aoe.util.ZipUtils;
import app.factories.annotation.AutoRegister;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 银行卡识别模型拦截器.
 */
@AutoRegister(alias = BankOcrInterceptor.TAG, value = ModelInterceptor.class)
public class BankOcrInterceptor implements ModelInterceptor<VisionImage, CardInfo, VisionImage, CardInfo> {

    public static final String TAG = "tag_bank_ocr";

    /**
     * Both models' setInput calls use these; 0.007843 is about 1/127.5. The arrays are static and
     * mutable, so writing to one changes it for every instance.
     */
    public static float[] MEAN_VALUES = {127.5f, 127.5f, 127.5f};
    public static float[] STD_VALUES = {0.007843f, 0.007843f, 0.007843f};

    /**
     * Set by init and used by saveJpegToFile to find the app storage directory.
     */
    public Context context;
    /**
     * init builds these from options index 0 and 1; close releases both and sets them to null.
     */
    public OcrModel detectModel;
    public OcrModel recognizeModel;

    public final Logger logger = LoggerFactory.getLogger("BankOcrInterceptor");
    public final CostTimer detectTimer = new CostTimer("BankOcr_detect");
    public final CostTimer recognizeTimer = new CostTimer("BankOcr_recognize");
    public final BankcardExperiments experiments = new BankcardExperiments();

    /**
     * Orders detections by descending confidence, so each TreeSet's first() is its most confident
     * box.
     */
    public Comparator<DetectInfo> comparator = new ConfidenceComparator(this);

    /**
     * Frame size written by runDetection on each process call and read by recognizeDigits to clamp
     * crops, so detection must run before any recognition; both are zero before the first call.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;

    /**
     * 加密保存 aoe 模型输入图片， 同时打包成 zip 文件
     *
     * @param inImage aoe 模型输入图像
     */
    private Uri saveEncryptedImage(VisionImage inImage) {
        Uri uri = null;
        File baseDir = new File("/sdcard/ocr");
        File needSaveFile = new File(baseDir + File.separator + System.currentTimeMillis() + ".aoe");
        try {
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }

            // aoe 模型输入 rgb 图像加密存储
            AoeInterface.encryptToFile(inImage.getData(), inImage.getData().length, needSaveFile.getPath());

            // Zips only when encryption produced the file; otherwise the returned Uri stays null.
            if (needSaveFile.exists()) {
                // 打包成 zip 文件
                File zipedFile = new File(baseDir + File.separator + System.currentTimeMillis() + ".zip");
                ZipUtils.zip(zipedFile, needSaveFile);

                // 删除 aoe 源文件
                needSaveFile.delete();

                uri = Uri.fromFile(zipedFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the Uri points at the .aoe path instead of a zip.
            uri = Uri.fromFile(needSaveFile);
        }

        return uri;
    }

    @Override
    public void close() throws AoeRemoteException {
        if (detectModel != null) {
            detectModel.release();
            detectModel = null;
        }

        if (recognizeModel != null) {
            recognizeModel.release();
            recognizeModel = null;
        }
    }

    @Override
    public boolean init(Context context, List<ModelOption> options) {
        this.context = context;

        // Index 0 must describe the detector and index 1 the recognizer; any other count logs and
        // returns false without loading anything.
        if (options == null || options.size() != 2) {
            logger.error("init option size error : " + options);
            return false;
        }

        boolean modelOk = false;
        ModelOption modelOption = options.get(0);
        // Updated models load from app storage under modelDir plus "_" plus version, such as
        // "det_3" for dir "det" and version "3"; any other source loads from assets.
        if (ModelSources.UPDATED.equals(modelOption.getSource())) {
            String modelFile = AppStorage.getModelPath(context, modelOption.getModelDir()
                    + "_" + modelOption.getVersion());

            detectModel = new OcrModel(modelFile, modelOption.getModelName(), 0, null);
            modelOk = detectModel.isReady();
            // Only a failing updated detector has its stored model deleted; a failing updated
            // recognizer is left in place.
            if (!modelOk) {
                // 更新模型加载失败时删除该模型
                AppStorage.deleteModel(context, modelOption.getModelDir());
            }
        } else {
            detectModel = new OcrModel(context.getAssets(), modelOption.getModelDir(),
                    modelOption.getModelName(), 0, null);
            modelOk = detectModel.isReady();
        }

        // The recognizer is loaded only after a ready detector; a false result can still leave
        // detectModel set, which close releases.
        if (modelOk) {
            // 第二个模型初始化
            modelOption = options.get(1);
            if (ModelSources.UPDATED.equals(modelOption.getSource())) {
                // 加载 app 内存储的模型
                String modelFile = AppStorage.getModelPath(context, modelOption.getModelDir()
                        + "_" + modelOption.getVersion());

                recognizeModel = new OcrModel(modelFile, modelOption.getModelName(), 0, null);
                modelOk = recognizeModel.isReady();
            }
            else {
                // 加载 asserts 目录中的模型
                recognizeModel = new OcrModel(context.getAssets(), modelOption.getModelDir(),
                        modelOption.getModelName(), 0, null);
                modelOk = recognizeModel.isReady();
            }
        }

        // True only when both models report ready.
        return modelOk;
    }

    /**
     * Returns a flat array of six floats per detection, or null when the model reports none, and
     * records the frame size for later crops.
     */
    private float[] runDetection(VisionImage inImage) {
        imageWidth = inImage.getWidth();
        imageHeight = inImage.getHeight();

        // Passes the full converted image with fixed 320 by 320 dimensions and the shared mean and
        // std arrays.
        detectModel.setInput(inImage.getData(), imageWidth, imageHeight, 320, 320,
                MEAN_VALUES, STD_VALUES, 0);

        // 1024 bytes hold 256 floats, room for 42 rows of six.
        ByteBuffer outBuf = ByteBuffer.allocate(1 << 10);
        detectModel.run(null, outBuf);
        // Native order must be set before getFloat; flip rewinds the position to zero for the
        // reads below.
        outBuf.order(ByteOrder.nativeOrder());
        ((Buffer) outBuf).flip();

        int[] outSize = detectModel.getOutputTensor(0).getShape();
        float[] detResult = null;

        if (outSize[1] > 0) {
            detResult = new float[6 * outSize[1]];
            for (int i = 0; i < outSize[1]; i += 1) {
                // Each row is label, confidence, then four corner values multiplied by width or
                // height to get pixels; for example 0.25 across a 640-wide frame gives 160.
                detResult[i * 6 + 0] = outBuf.getFloat();
                detResult[i * 6 + 1] = outBuf.getFloat();
                float xlf = outBuf.getFloat();
                detResult[i * 6 + 2] = xlf * inImage.getWidth();
                float ylf = outBuf.getFloat();
                detResult[i * 6 + 3] = ylf * inImage.getHeight();
                float xrf = outBuf.getFloat();
                detResult[i * 6 + 4] = xrf * inImage.getWidth();
                float yrf = outBuf.getFloat();
                detResult[i * 6 + 5] = yrf * inImage.getHeight();
            }
        }
        return detResult;
    }

    @Override
    public DetectionResult<CardInfo> process(VisionImage inputImage,
                                                          ProcessOptions options)
            throws AoeRemoteException {
        logger.info("[1] run:" + inputImage);
        // 结果
        DetectionResult<CardInfo> result = new DetectionResult<>();
        CardInfo cardInfo = new CardInfo();
        result.setData(cardInfo);
        PerformanceData performanceData = new PerformanceData();
        // Slot 1 holds detection time, slot 2 card-number recognition and slot 3 date recognition;
        // slot 0 is not set here, and stages that do not run stay 0.
        long[] cost = new long[4];
        performanceData.a(cost);
        result.setPerformanceData(performanceData);

        // A null image returns the result with a fresh CardInfo and all-zero costs.
        if (inputImage != null) {
            logger.info("[2] processDetect");

            detectTimer.start();
            // The models get the ARGB8888 copy; the NV21 inputImage is kept for saveJpegToFile.
            // Detection time includes this conversion.
            byte[] abgrImg = AoeSupport.convertNV21ToARGB8888(inputImage.getData(),
                    inputImage.getWidth(),
                    inputImage.getHeight());

            VisionImage inImage = new VisionImage(abgrImg, inputImage.getWidth(),
                    inputImage.getHeight(), inputImage.getRotate());
            // 检测结果
            float[] detResult = runDetection(inImage);
            cost[1] = detectTimer.stop();

            // hasDetections also rejects an array that is not whole rows of six.
            if (hasDetections(detResult)) {
                // A TreeSet treats boxes of equal confidence as duplicates, so within a label only
                // the first of them added is kept.
                SortedSet<DetectInfo> cardNumList = new TreeSet<>(comparator);
                SortedSet<DetectInfo> cardMsgList = new TreeSet<>(comparator);
                SortedSet<DetectInfo> dateMsgList = new TreeSet<>(comparator);
                for (int i = 0; i < detResult.length; i += 6) {
                    DetectInfo detectInfo = new DetectInfo();
                    detectInfo.setLabel((int) detResult[i + 0]);
                    detectInfo.setConf(detResult[i + 1]);
                    detectInfo.setXmin((int) detResult[i + 2]);
                    detectInfo.setYmin((int) detResult[i + 3]);
                    detectInfo.setXmax((int) detResult[i + 4]);
                    detectInfo.setYmax((int) detResult[i + 5]);

                    // Labels 1, 2 and 3 go to the info, number and date sets; any other label is
                    // dropped.
                    if (detectInfo.getLabel() == 1) {
                        cardMsgList.add(detectInfo);
                    }
                    else if (detectInfo.getLabel() == 2) {
                        cardNumList.add(detectInfo);
                    }
                    else if (detectInfo.getLabel() == 3) {
                        dateMsgList.add(detectInfo);
                    }
                }

                logger.info("[3] cardNumList:" + Arrays.toString(cardNumList.toArray()));

                if (!cardMsgList.isEmpty()) {
                    cardInfo.a(cardMsgList.first());
                    cardInfo.a(1);        // 检测出银行卡信息区域
                }

                RecongnitionInfo recongnitionInfo = new RecongnitionInfo();

                // 识别卡号信息
                if (!cardNumList.isEmpty()) {
                    recognizeCardNumber(inImage, cardInfo, cost, cardNumList.first(), recongnitionInfo);
                }

                // 识别日期确认是否打开实验 && 是否有日期返回
                if (experiments.isDateExpireEnabled() && !dateMsgList.isEmpty()) {
                    recognizeExpireDate(inImage, cardInfo, cost, dateMsgList.first(), recongnitionInfo);
                }

                cardInfo.a(recongnitionInfo);
                logger.info("[5] " + recongnitionInfo);
            }

            // Runs even when nothing was detected, passing the value from cardInfo.f() as the
            // result code; the saved frame is the original NV21 one.
            if (experiments.needUploadImage(cardInfo.f())) {
                Uri jpegUri = saveJpegToFile(context, inputImage);
                logger.info("encryptImageToFile : " + jpegUri);
                if (jpegUri != null) {
                    cardInfo.a(jpegUri.getPath());
                }
            }
        }

        return result;
    }

    private void recognizeCardNumber(VisionImage inImage, CardInfo cardInfo, long[] cost,
                                     @NonNull DetectInfo cardNumDetInfo, RecongnitionInfo recongnitionInfo) {
        // Widens the box in place, which also changes the TreeSet element: a 500-pixel-wide box
        // gets (int)(500 × 0.02 + 0.5) = 10 pixels on each side, then is clamped to the frame.
        DetectInfo cardNumInfo = expandBox(cardNumDetInfo, 1.02f, inImage.getWidth(), inImage.getHeight());
        cardInfo.b(cardNumInfo);
        cardInfo.a(2); // 检测数字区域

        logger.info("[4] processRecognize");

        recognizeTimer.start();
        String text = recognizeDigits(inImage, cardNumInfo);
        cost[2] = recognizeTimer.stop();

        recongnitionInfo.a(text);
        // TextUtils.isEmpty also treats null as empty, so 8 is passed only for non-empty text.
        if (!TextUtils.isEmpty(text)) {
            cardInfo.a(8);
        }
    }

    private void recognizeExpireDate(VisionImage inImage, CardInfo cardInfo, long[] cost,
                                          DetectInfo dateInfo, RecongnitionInfo recongnitionInfo) {
        // Unlike the card-number box, the date box is used without widening.
        cardInfo.c(dateInfo);
        cardInfo.a(4); // 检测过期日期区域

        recognizeTimer.start();
        String text = recognizeDigits(inImage, dateInfo);
        // Shares recognizeTimer with the card-number step; the two run one after the other.
        cost[3] = recognizeTimer.stop();

        recongnitionInfo.b(text);
        if (!TextUtils.isEmpty(text)) {
            cardInfo.a(16);
        }
    }

    /**
     * Pads only horizontally, by width × (scale − 1) rounded and never negative, then clamps all
     * four edges to the frame; a null box gives null.
     */
    private DetectInfo expandBox(DetectInfo box, float scale, int width, int height) {
        if (box != null) {
            int padding = (int) ((box.getXmax() - box.getXmin()) * (scale - 1) + 0.5f);
            padding = padding < 0 ? 0 : padding;
            box.setXmin(box.getXmin() - padding);
            box.setXmax(box.getXmax() + padding);
            box.setXmin(Math.max(0, (int) box.getXmin()));
            box.setYmin(Math.max(0, (int) box.getYmin()));
            box.setXmax(Math.min(width, (int) box.getXmax()));
            box.setYmax(Math.min(height, (int) box.getYmax()));
            return box;
        } else {
            return null;
        }
    }

    /**
     * Compresses the NV21 frame to JPEG at quality 100, encrypts it to a timestamped .aoe file,
     * zips that and deletes the .aoe; returns the zip's Uri, or null if the file was not written
     * or any step throws.
     */
    private Uri saveJpegToFile(Context context, VisionImage vimg) {
        String baseDir = AppStorage.getStoragePath(context, "bank_ocr_china_images");
        String jpegName = baseDir + File.separator + System.currentTimeMillis() + ".aoe";
        File dir = new File(baseDir);
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }

            //save instance in file
            YuvImage yuvImage = new YuvImage(vimg.getData(), ImageFormat.NV21, vimg.getWidth(), vimg.getHeight(), null);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, vimg.getWidth(), vimg.getHeight()), 100, outputStream);

            AoeInterface.encryptToFile(outputStream.toByteArray(),
                    outputStream.size(), jpegName);

            outputStream.close();

            File rawFile = new File(jpegName);

            if (rawFile.exists()) {
                File zipedFile = new File(baseDir + File.separator + System.currentTimeMillis() + ".zip");
                ZipUtils.zip(zipedFile, rawFile);
                rawFile.delete();

                return Uri.fromFile(zipedFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String recognizeDigits(VisionImage inImage, DetectInfo detectInfo) {

        // Rounds the left and top edges up to even: 151 becomes 152, 150 stays 150.
        int cropLeft = (detectInfo.getXmin() + 1) / 2 * 2;
        int cropTop = (detectInfo.getYmin() + 1) / 2 * 2;

        // Width and height use the unrounded edges, so the crop may sit one pixel further right or
        // down than the box.
        int cropWidth = detectInfo.getXmax() - detectInfo.getXmin();
        int cropHeight = detectInfo.getYmax() - detectInfo.getYmin();

        cropLeft = cropLeft < 0 ? 0 : cropLeft;
        cropTop = cropTop < 0 ? 0 : cropTop;
        // Clamped against the frame size from runDetection: left 152 with width 489 on a 640-wide
        // frame gives 640 − 152 = 488. The height is then made even.
        cropWidth = cropLeft + cropWidth > imageWidth ? (imageWidth - cropLeft) : cropWidth;
        cropHeight = cropTop + cropHeight > imageHeight ? (imageHeight - cropTop) : cropHeight;
        // abgr输出
        cropHeight = cropHeight % 2 == 1 ? cropHeight - 1 : cropHeight;

        byte[] cropImg = AoeSupport.cropABGR(inImage.getData(), inImage.getWidth(),
            inImage.getHeight(), cropLeft, cropTop, cropWidth, cropHeight);

        // The crop goes in with fixed 256 by 32 dimensions.
        recognizeModel.setInput(cropImg, cropWidth, cropHeight,
                256, 32, MEAN_VALUES, STD_VALUES, 0);

        ByteBuffer labelBuf = ByteBuffer.allocate(1 << 11);
        recognizeModel.run(null, labelBuf);
        labelBuf.order(ByteOrder.nativeOrder());
        ((Buffer) labelBuf).flip();

        // The loop reads outSize[0] × outSize[1] × outSize[2] floats in groups of outSize[0] and
        // keeps the argmax index of each group.
        int[] outSize = recognizeModel.getOutputTensor(0).getShape();
        // 待解码的识别结果
        int[] labelsTemp = new int[32];
        // One argmax per group, up to 32; decoding reads the first outSize[2] entries.
        int maxIndex = 0;
        int labelIndex = 0;
        float maxValue = labelBuf.getFloat(0);
        for (int i = 0; i < outSize[0] * outSize[1] * outSize[2]; i++) {
            float labelProb = labelBuf.getFloat();
            // Each group restarts its max at its first value, and strict > keeps the earliest
            // index on ties, so index 0 stands unless a later value beats it.
            if (i % outSize[0] == 0) {
                maxValue = labelProb;
            }
            if (labelProb > maxValue) {
                maxIndex = i % outSize[0];
                maxValue = labelProb;

            }
            if ((i + 1) % outSize[0] == 0) {
                labelsTemp[labelIndex] = maxIndex;
                maxIndex = 0;
                labelIndex += 1;
            }
        }

        StringBuilder sb = new StringBuilder();
        // 解码
        for (int i = 0; i < outSize[2]; i += 1) {
            if (labelsTemp[i] == 0) continue;
            if (i > 0 && labelsTemp[i - 1] == labelsTemp[i]) continue;
            sb.append("0123456789/".charAt(labelsTemp[i] - 1));
        }
        return sb.toString();
    }

    /**
     * True only for a non-empty array made of whole six-float rows.
     */
    private boolean hasDetections(float[] detResult) {
        return detResult != null
                && detResult.length > 0
                && detResult.length % 6 == 0;
    }

    @Override
    public Map<String, String> getParams() throws AoeException {
        return experiments.buildParams();
    }

    @Override
    public void setParams(Map<String, Object> params) {
        experiments.setParams(params);
    }

    @Override
    public CardInfo postProcess(CardInfo outputResult) throws AoeException {
        return outputResult;
    }

    @Override
    public VisionImage preProcess(VisionImage inputData) throws AoeException {
        return inputData;
    }
}
