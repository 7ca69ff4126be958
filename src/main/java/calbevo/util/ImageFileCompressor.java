/*
 * Recompresses a face image into a file at falling quality until the file is small enough. There
 * is one overload pair for each of three frame types, each carrying image data, width and height.
 * The full overloads loop over the detector's compress call; the short ones use start 75, step 5,
 * floor 20 and a 500 KB limit.
 */
package calbevo.util;

import java.io.File;

import app.face.manager.task.EngineRegistry;
import app.face.manager.task.FaceDetector;
import app.face.manager.task.detect.FaceBoxes;
import face.liveness.pipeline.Listener;

/**
 * <p>
 * 压缩图片
 */
public class ImageFileCompressor {

    /**
     * Limit in kilobytes, compared with file.length() / 1024.
     */
    private static final int DEF_MAX_SIZE = 500;

    /* **************************************************** */
    /*                         压缩                          */
    /* **************************************************** */

    public static void compressToLimit(File file, FaceDetector.FaceResult faceResult,
                                       int start, int step, int end, int maxSize) {
        // The do-while compresses at least once at the start quality, and repeats while the file
        // is over maxSize KB and the lowered quality is still at least end. With the defaults it
        // tries 75, 70, … down to 20, at most 12 passes. After the pass at 20, start becomes 15
        // and the loop stops even if the file is still too large.
        do {
            EngineRegistry.getInstance().getDetector().compress(faceResult.imageData, faceResult.width, faceResult.height,
                    start, file.getAbsolutePath().getBytes(), true);
            start -= step;
        } while (file.length() / 1024 > maxSize && start >= end);
    }

    public static void compressToLimit(File file, FaceDetector.FaceResult faceResult) {
        compressToLimit(file, faceResult, 75, 5, 20, DEF_MAX_SIZE);
    }

    public static void compressToLimit(File file, FaceBoxes.FaceBox faceBox,
                                       int start, int step, int end, int maxSize) {
        // Same loop as above, reading the pixels and size from a face box.
        do {
            EngineRegistry.getInstance().getDetector().compress(faceBox.imageData, faceBox.width, faceBox.height,
                    start, file.getAbsolutePath().getBytes(), true);
            start -= step;
        } while (file.length() / 1024 > maxSize && start >= end);
    }

    public static void compressToLimit(File file, FaceBoxes.FaceBox faceBox) {
        compressToLimit(file, faceBox, 75, 5, 20, DEF_MAX_SIZE);
    }

    public static void compressToLimit(File file, Listener.FaceFrame faceFrame, int start, int step, int end, int maxSize) {
        // Same loop again, for a pipeline face frame.
        do {
            EngineRegistry.getInstance().getDetector().compress(faceFrame.imageData, faceFrame.width, faceFrame.height,
                    start, file.getAbsolutePath().getBytes(), true);
            start -= step;
        } while (file.length() / 1024 > maxSize && start >= end);
    }

    public static void compressToLimit(File file, Listener.FaceFrame faceFrame) {
        compressToLimit(file, faceFrame, 75, 5, 20, DEF_MAX_SIZE);
    }
}
