/*
 * Gets an image from the gallery or the camera, scales it down, re-encodes it as JPEG with the
 * source EXIF tags packed into a user-comment tag, and passes the Base64 text to an
 * ImageResultListener. An entry point such as chooseImage or handleResizeImage stores the target
 * size, quality and listener in fields, then starts a permission request, a chooser dialog or
 * another activity. The host Activity has to pass its activity results and permission results to
 * handleActivityResult and handlePermissionResult, which route by request code to
 * processImgAndCallback. outputFile is shared between starting the camera and reading its result,
 * and it is deleted once a result is handled. One helper serves one request at a time, because
 * each new request overwrites these fields.
 */
package app.image2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didichuxing.gallery.CanvasActivity;
import com.garmetro.garvilix.hybrid.R;

import app.common.util.Logger;
import app.gallery.ImageOrientation;
import app.gallery.exif.ExifData;
import app.gallery.exif.ExifRational;
import app.gallery.exif.ExifTag;
import app.permission2.PermissionHelper;
import app.util5.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片助手(兼容拍照和相册图片两种情况)
 */
public class ImageHelper {

    public static final String TAG = "ImageHelper";

    // 图片类型
    public static final String MIME_TYPE_IMAGE = "image/*";

    // 选择图片
    public static final int REQUEST_SELECT_PIC = 100;
    /**
     * Same value as REQUEST_SELECT_PIC, so both names reach the same branch of
     * handleActivityResult.
     */
    public static final int REQUEST_CHOOSE_IMAGE = 100;

    // 拍摄照片
    public static final int REQUEST_TAKE_PICTURE = 101;
    /**
     * Same value as REQUEST_TAKE_PICTURE, so results under either name go to handleTakePicResult.
     */
    public static final int REQUEST_CAPTURE_PHOTO = 101;

    public static final int REQUEST_RESIZE_IMAGE = 103;

    // 相机拍照
    public static final int REQUEST_CAMERA_IMAGE = 104;

    /**
     * Results for this code, REQUEST_RESIZE_IMAGE and REQUEST_PREVIEW_IMAGE all go straight to
     * handleChooseImageResult.
     */
    public static final int REQUEST_EDIT_IMAGE = 105;

    public static final int REQUEST_PREVIEW_IMAGE = 106;

    // 相机权限
    public static final int PERMISSION_REQUEST_CAMERA = 120;

    /**
     * Request code for the CanvasActivity editor started from handleChooseImageResult; its result
     * goes to handleEditImageResult.
     */
    public static final int REQUEST_CANVAS_EDIT = 110;

    public static final int REQUEST_EXTRA_IMAGE = 130;

    public static final int DEFAULT_QUALITY = 100;

    /**
     * Values of the "source" parameter of chooseImage: 0 shows a chooser dialog, 1 asks for
     * storage access and then the gallery, and 2 asks for camera access and then the camera.
     */
    public static final int SOURCE_DIALOG = 0;
    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_CAMERA = 2;

    /**
     * Mask that maps an EXIF tag id into 0..65535; for example, an int of -1 becomes 65535.
     */
    public static final int MAX_UNSIGNED_SHORT = 0xffff;

    public static final int MIN_SAMPLE_SIZE = 1;
    public static final int DEFAULT_MAX_SIZE = 128;

    /**
     * Eight-byte character-code headers for EXIF comment payloads. readExifBytes prepends the
     * Unicode one, and encodeBitmapToString requires at least that many bytes before it embeds the
     * payload.
     */
    public static final byte[] ASCII_CHARSET_PREFIX = new byte[]{
            'A', 'S', 'C', 'I', 'I', 0, 0, 0};

    public static final byte[] JIS_CHARSET_PREFIX = new byte[]{
            'J', 'I', 'S', 0, 0, 0, 0, 0};

    public static final byte[] UNICODE_CHARSET_PREFIX = new byte[]{
            'U', 'N', 'I', 'C', 'O', 'D', 'E', 0};

    public static final byte[] UNDEFINED_CHARSET_PREFIX = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Filled lazily by getCacheDirectory and shared by every instance; an empty value means the
     * path has not been resolved yet.
     */
    public static String cacheDirectory = "";

    public int maxWidth;
    public int maxHeight;

    public boolean useCanvasEditor;

    /**
     * Requested output size in pixels. A non-positive value asks resizeImageIfNecessary to derive
     * it from the image, and that method writes the derived size back into these fields.
     */
    public int targetWidth;
    public int targetHeight;
    /**
     * JPEG quality passed to Bitmap.compress. handleResizeImage and handleImageCamera accept only
     * 1..100, while chooseImage takes the "quality" parameter as given.
     */
    public int jpegQuality;

    /**
     * Receives the final Base64 string from processImgAndCallback, which is empty if decoding
     * failed; when this is null the result is only logged.
     */
    public ImageHelper.ImageResultListener resultListener;
    public ImageHelper.JsonResultListener jsonResultListener;
    /**
     * Destination file for the camera. It is set by chooseImage or dispatchTakePictureIntent, read
     * when the camera result arrives, and then deleted and nulled by clearOutputFile.
     */
    public File outputFile;

    public final Activity activity;

    public interface ImageResultListener {
        void onResult(String result);
    }

    public interface JsonResultListener {
        void onJsonResult(JSONObject json);
    }

    /**
     * A null Activity is rejected because every intent, dialog, content resolver call and
     * permission request goes through it.
     */
    public ImageHelper(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        } else {
            this.activity = activity;
        }
    }

    /**
     * These static forwarders let other classes trigger this helper's private steps and reach its
     * Activity.
     */
    public static void requestCameraPermissionFor(ImageHelper helper, JSONObject param) {
        helper.requestCameraPermission(param);
    }

    public static Activity getActivityFor(ImageHelper helper) {
        return helper.activity;
    }

    public static void launchCameraFor(ImageHelper helper) {
        helper.launchCamera();
    }

    public static void showPictureChooserFor(ImageHelper helper) {
        helper.showPictureChooserDialog();
    }

    public static void dispatchTakePictureIntentFor(ImageHelper helper) {
        helper.dispatchTakePictureIntent();
    }

    public static void dispatchSelectPictureIntentFor(ImageHelper helper) {
        helper.dispatchSelectPictureIntent();
    }

    public static void requestStoragePermissionFor(ImageHelper helper) {
        helper.requestStoragePermission();
    }

    /**
     * Deletes the camera file if it exists and drops the reference, so a later result cannot read
     * a stale file.
     */
    private void clearOutputFile() {
        deleteRecursively(outputFile);
        outputFile = null;
    }

    /**
     * Asks any app that can return an openable image. resolveActivity is checked first because
     * startActivityForResult throws when no app handles the intent. The result returns under
     * REQUEST_SELECT_PIC.
     */
    private void dispatchPickPictureIntent() {
        Logger.getInstance().warnTagged(TAG, "dispatchPickPictureIntent");
        Intent pickPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPictureIntent.setType(MIME_TYPE_IMAGE);
        pickPictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (pickPictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(pickPictureIntent, REQUEST_SELECT_PIC);
        } else {
            Logger.getInstance().error(TAG, "dispatchPickPictureIntent, pickPictureIntent is empty");
        }
    }

    /**
     * Same gallery request as above, with the result delivered as REQUEST_SELECT_PIC to
     * handleSelectPicResult; if no app can handle it, only an error is logged.
     */
    private void dispatchSelectPictureIntent() {
        Logger.getInstance().warnTagged(TAG, "dispatchSelectPictureIntent");
        Intent pickPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickPictureIntent.setType(MIME_TYPE_IMAGE);
        pickPictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (pickPictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(pickPictureIntent, REQUEST_SELECT_PIC);
        } else {
            Logger.getInstance().error(TAG, "dispatchSelectPictureIntent, pickPictureIntent is empty");
        }
    }

    /**
     * Creates a timestamped path in the photo directory and asks a camera app to write the picture
     * there. The result arrives under REQUEST_TAKE_PICTURE, and handleTakePicResult reads it from
     * outputFile.
     */
    private void dispatchTakePictureIntent() {
        Logger.getInstance().warnTagged(TAG, "dispatchTakePictureIntent");
        outputFile = createImageFile();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            if (outputFile != null) {
                if (Build.VERSION.SDK_INT >= 24) { //Build.VERSION_CODES.N
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.ImageColumns.DATA, outputFile.getAbsolutePath());

                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    Uri uri = Uri.fromFile(outputFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                activity.startActivityForResult(takePictureIntent, REQUEST_TAKE_PICTURE);
            } else {
                Logger.getInstance().error(TAG, "dispatchTakePictureIntent, mOutPutFile is empty");
            }
        } else {
            Logger.getInstance().error(TAG, "dispatchTakePictureIntent, takePictureIntent is empty");
            // With no camera app available, the path created above is dropped so nothing is left
            // over.
            clearOutputFile();
        }
    }

    /**
     * The items come from the picture_chooser_with_cancel array, and SettingsDialogClickListener,
     * built with this helper, handles the choice.
     */
    private void showPictureChooserDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setItems(R.array.picture_chooser_with_cancel, new SettingsDialogClickListener(this))
                .show();
    }

    /**
     * Requests read and write storage access with one rationale string; GalleryPickCallback, built
     * with this helper, receives the outcome.
     */
    private void requestStoragePermission() {
        PermissionHelper.Companion.requestPermissions(
                activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new String[]{"示例应用需要访问的相册用于保存图片"},
                new GalleryPickCallback(this)
        );
    }

    /**
     * Entry point. Height and width default to -1 and quality defaults to 100, so missing sizes
     * are derived from the image later. The canvas editor is switched off and a fresh outputFile
     * is prepared for a possible camera capture.
     */
    public void chooseImage(final JSONObject param, ImageHelper.ImageResultListener listener) {
        Logger.getInstance().warnTagged(TAG, "handleChooseImage");

        // 1,取值
        targetHeight = param.optInt("height", -1);
        targetWidth = param.optInt("width", -1);
        jpegQuality = param.optInt("quality", 100);
        useCanvasEditor = false;
        resultListener = listener;
        // Set here because launchCamera starts the camera only when outputFile is non-null.
        outputFile = new File(ImageOrientation.getPath(ImageOrientation.newFileName()));

        // A numeric "source" takes priority. Only when it is absent is the "type" string read, and
        // any other type, including none, shows the dialog; for example, {"type":"album"} resolves
        // to SOURCE_ALBUM.
        int sourceType = param.optInt("source", -1);

        // likeType: photograph | album
        if (sourceType == -1) {
            String type = param.optString("type");
            if ("photograph".equals(type)) {
                sourceType = SOURCE_CAMERA;
            } else if ("album".equals(type)) {
                sourceType = SOURCE_ALBUM;
            } else {
                sourceType = SOURCE_DIALOG;
            }
        }
        switch (sourceType) {
            case SOURCE_ALBUM: // 2,申请存储权限，然后进入相册
                requestStoragePermission();
                break;
            case SOURCE_CAMERA: // 3,申请相机权限，然后拍照
                requestCameraPermission(param);
                break;
            // Source 3 also shows the dialog. Any other unknown number falls to default and does
            // nothing, so the listener is never called.
            case 3:
            case SOURCE_DIALOG:
                new AlertDialog.Builder(activity)
                        .setTitle("选择图片来源")
                        .setItems(R.array.picture_chooser_with_cancel, new PermissionDialogClickListener(this, param))
                        .create()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Requests camera plus storage access with two rationale strings; CameraSceneCallback, given
     * this helper and the request parameters, receives the outcome.
     */
    private void requestCameraPermission(JSONObject param) {
        PermissionHelper.Companion.requestPermissions(
                activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new String[]{"示例应用将要使用您的相机用于二维码扫描和拍照", "示例应用需要访问的相册用于保存图片"},
                new CameraSceneCallback(this, param)
        );
    }

    public void chooseImageCallback(final JSONObject extra, JsonResultListener listener) {
    }

    /**
     * Handles the CanvasActivity editor result by processing the edited image Uri; in every case
     * the camera file is deleted afterwards.
     */
    public void handleEditImageResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            Uri uri = data.getData();
            if (uri != null) {
                processImgAndCallback(uri);
            } else {
                Logger.getInstance().error(TAG, "handleEditImageResult, data is null");
            }
        } else {
            Logger.getInstance().error(TAG, "handleEditImageResult, resultCode is not RESULT_OK");
        }
        clearOutputFile();
    }

    /**
     * Handles the gallery result: the returned content Uri is processed directly, and the
     * outputFile that chooseImage prepared but this flow left unused is deleted afterwards.
     */
    public void handleSelectPicResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().warnTagged(TAG, "handleSelectPicResult");
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    processImgAndCallback(uri);
                } else {
                    Logger.getInstance().error(TAG, "handleSelectPicResult, uri is null");
                }
            } else {
                Logger.getInstance().error(TAG, "handleSelectPicResult, data is null");
            }
        } else {
            Logger.getInstance().error(TAG, "handleSelectPicResult, resultCode is not RESULT_OK");
        }
        clearOutputFile();
    }

    /**
     * Handles the dispatchTakePictureIntent result. The camera wrote to outputFile, so that file's
     * Uri is processed rather than anything carried in data.
     */
    public void handleTakePicResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().warnTagged(TAG, "handleTakePicResult");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PICTURE) {
                if (outputFile != null) {
                    Uri uri = Uri.fromFile(outputFile);
                    if (uri != null) {
                        processImgAndCallback(uri);
                    } else {
                        Logger.getInstance().error(TAG, "handleTakePicResult, uri is empty");
                    }
                } else {
                    Logger.getInstance().error(TAG, "handleTakePicResult, mOutPutFile is empty");
                }
            }
        } else {
            Logger.getInstance().error(TAG, "handleTakePicResult, resultCode is not RESULT_OK");
        }
        clearOutputFile();
    }

    /**
     * Stores size, quality and listener, then shows the source chooser handled by
     * StorageDialogClickListener. Non-positive sizes, a quality outside 1..100 or a null listener
     * make it return silently with no callback.
     */
    public void handleResizeImage(int targetWidth, int targetHeight, int quality, ImageHelper.ImageResultListener listener) {
        Logger.getInstance().warnTagged(TAG, "handleResizeImage");
        if (targetWidth > 0 && targetHeight > 0 && quality > 0 && quality <= 100) {
            if (listener != null) {
                this.targetHeight = targetHeight;
                this.targetWidth = targetWidth;
                jpegQuality = quality;
                resultListener = listener;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.select_pic_title)
                        .setItems(R.array.picture_chooser_with_cancel,
                                new StorageDialogClickListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Applies the same checks as handleResizeImage but goes straight to the camera, with no
     * permission request first.
     */
    public void handleImageCamera(int targetWidth, int targetHeight, int quality, ImageHelper.ImageResultListener listener) {
        Logger.getInstance().warnTagged(TAG, "handleImageCamera");
        if (targetWidth > 0 && targetHeight > 0 && quality > 0 && quality <= 100) {
            if (listener != null) {
                this.targetHeight = targetHeight;
                this.targetWidth = targetWidth;
                jpegQuality = quality;
                resultListener = listener;
                dispatchTakePictureIntent();
            }
        }
    }

    /**
     * Shared handler for the camera code and for the resize, edit and preview codes. With
     * useCanvasEditor set, the image is first sent to CanvasActivity and outputFile is kept for
     * that step; otherwise it is processed now. On failure outputFile is deleted here.
     */
    public void handleChooseImageResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            Uri uri = data.getData();
            if (uri != null) {
                if (useCanvasEditor) {
                    activity.startActivityForResult(new Intent(activity, CanvasActivity.class).setData(uri), REQUEST_CANVAS_EDIT);
                } else {
                    processImgAndCallback(uri);
                }
            } else {
                Logger.getInstance().error(TAG, "handleChooseImageResult, data is null");
                clearOutputFile();
            }
        } else {
            Logger.getInstance().error(TAG, "handleChooseImageResult, resultCode is not RESULT_OK");
            clearOutputFile();
        }
    }

    /**
     * Only PERMISSION_REQUEST_CAMERA is handled. If the first permission was granted the camera
     * opens, otherwise the chooser dialog is shown; an empty grantResults, as after a cancelled
     * request, does nothing.
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        launchCamera();
                    } else {
                        showPictureChooserDialog();
                    }
                }
                break;
            }
        }
    }

    /**
     * Routes an activity result by request code and ignores unknown codes, so the host can pass
     * every result here.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().warnTagged(TAG, "handleActivityResult, data=" + data);
        switch (requestCode) {
            case REQUEST_SELECT_PIC:
                handleSelectPicResult(requestCode, resultCode, data);
                break;
            case REQUEST_CAMERA_IMAGE: {
                // the camera writes into outputFile, so point the result at it
                if (data == null) {
                    // data can be null here, so a new Intent is created to carry the file Uri.
                    data = new Intent();
                }
                if (outputFile != null) {
                    data.setData(Uri.fromFile(outputFile));
                }
                handleChooseImageResult(requestCode, resultCode, data);
                break;
            }
            case REQUEST_TAKE_PICTURE:
                handleTakePicResult(requestCode, resultCode, data);
                break;

            case REQUEST_CANVAS_EDIT:
                handleEditImageResult(requestCode, resultCode, data);
                break;
            case REQUEST_RESIZE_IMAGE:
            case REQUEST_EDIT_IMAGE:
            case REQUEST_PREVIEW_IMAGE:
                handleChooseImageResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Names the file IMG_ plus a timestamp to the second plus .jpg inside getPhotoDirectory,
     * creating the folders as needed; the file itself is not created, and two calls within the
     * same second return the same path.
     */
    @SuppressLint("SimpleDateFormat")
    public static final File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        return new File(getPhotoDirectory() + File.separator + imageFileName);
    }

    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /**
     * Resolves the dd/ folder under external storage once and caches it in the static field. The
     * result of mkdirs is not checked, so the path is returned even if the folder could not be
     * made.
     */
    public static final String getCacheDirectory() {
        if (TextUtils.isEmpty(cacheDirectory)) {
            cacheDirectory = getExternalRootPath() + "dd/";

            File dirFile = new File(cacheDirectory);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        return cacheDirectory;
    }

    /**
     * Appends photo/ to the cache folder and creates that folder on each call if it is missing.
     */
    public static final String getPhotoDirectory() {
        String cacheDirectory = getCacheDirectory() + "photo/";

        File dirFile = new File(cacheDirectory);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return cacheDirectory;
    }

    /**
     * Decodes uri at reduced size in two passes: the first reads only the bounds, and the second
     * decodes with a sample size derived from the target size. Any failure returns null. The
     * finally block deletes outputFile on every exit, so callers must read anything else they need
     * from that file before calling this.
     */
    private Bitmap resizeImageIfNecessary(Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = null;
            try {
                in = activity.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Width divided by height of the source; for example, 4000x3000 gives 1.333.
            float aspectRatio = (options.outWidth * 1.0f) / options.outHeight;

            // Fills a missing side from the other through the aspect ratio. For example,
            // targetHeight 600 with width -1 on a 4000x3000 image sets targetWidth to 800. With
            // both negative the source size is used, which gives a sample size of 1.
            if (targetWidth <= 0 || targetHeight <= 0) {
                if (targetWidth > 0) {
                    targetHeight = (int) (targetWidth / aspectRatio);
                } else if (targetHeight > 0) {
                    targetWidth = (int) (targetHeight * aspectRatio);
                } else if (targetHeight < 0 && targetWidth < 0) {
                    targetWidth = options.outWidth;
                    targetHeight = options.outHeight;
                }
            }

            // Sample size is the smaller ratio of source to target side, e.g. 4000x3000 with a
            // 1000x750 target gives 4; anything below 1 becomes 1.
            int sampleSize = (targetWidth > 0 && targetHeight > 0) ? (int) Math.min(
                    (options.outWidth * 1.0f) / targetWidth, (options.outHeight * 1.0f) / targetHeight) : 1;
            // The cast truncates, so a target larger than the source gives 0, which is raised to 1
            // here.
            options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
            options.inJustDecodeBounds = false;
            in = null;
            try {
                in = activity.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (Throwable t) {
                // any failure while decoding, errors included, yields no bitmap
                IoUtils.closeQuietly(in);
                return null;
            }
            IoUtils.closeQuietly(in);
        } catch (Exception e) {
            Logger.getInstance().error(TAG, "resizeImageIfNecessary: " + Log.getStackTraceString(e));
            recycleBitmap(bitmap);
            bitmap = null;
        } finally {
            // Runs on every exit, including the early return above, and deletes the camera file
            // once its pixels are in memory or decoding has failed.
            clearOutputFile();
        }
        return bitmap;
    }

    /**
     * EXIF is read before resizing because resizeImageIfNecessary deletes outputFile, which for
     * camera results is the very file at uri. A failed decode still calls the listener, with an
     * empty string.
     */
    private void processImgAndCallback(Uri uri) {
        Logger.getInstance().warnTagged(TAG, "processImgAndCallback, uri=" + uri);
        final byte[] exif = readExifBytes(new ExifData(), uri);
        final Bitmap bitmap = resizeImageIfNecessary(uri);
        String result = encodeBitmapToString(bitmap, exif);
        if (resultListener != null) {
            Logger.getInstance().warnTagged(TAG, "processImgAndCallback, result=" + result);
            resultListener.onResult(result);
        } else {
            Logger.getInstance().error(TAG, "processImgAndCallback, mImage2StringListener is null");
        }
        clearOutputFile();
        recycleBitmap(bitmap);
    }

    /**
     * Frees the bitmap's pixel memory once the JPEG is encoded; null or already recycled bitmaps
     * are ignored.
     */
    private void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Parses the EXIF tags at uri and serializes them as a JSON array in which each entry holds
     * id, ifd, type, count and value, then prepends the 8-byte Unicode header. Returns null if the
     * stream cannot be opened or parsed, or if it holds no tags.
     */
    private byte[] readExifBytes(ExifData exif, Uri uri) {
        byte[] exifBytes = null;
        InputStream inputStream = null;
        try {
            inputStream = activity.getContentResolver().openInputStream(uri);
            exif.readExif(inputStream);
        } catch (Exception e) {
            return exifBytes;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        List<ExifTag> exifTags = exif.getAllTags();
        if (exifTags == null || exifTags.isEmpty()) {
            return exifBytes;
        }

        JSONArray jsonArray = new JSONArray();
        for (ExifTag tag : exifTags) {
            JSONObject json = new JSONObject();
            try {
                // Tag ids are masked to 16 bits so that the JSON holds an unsigned value.
                json.putOpt("id", MAX_UNSIGNED_SHORT & tag.getTagId());
                json.putOpt("ifd", tag.getIfd());
                json.putOpt("type", tag.getDataType());
                json.putOpt("count", tag.getComponentCount());
                // The shape of the value depends on the EXIF data type. ASCII and UNDEFINED become
                // strings, and rationals become [numerator, denominator] of the first component
                // only; other types go through the array branch below.
                switch (tag.getDataType()) {
                    case 2: // ASCII
                        json.putOpt("value", tag.getValueAsString());
                        break;
                    case 5: // RATIONAL
                    case 10: // SIGNED RATIONAL
                        ExifRational rational = tag.getRational(0L);
                        JSONArray array = new JSONArray();
                        array.put(rational.getNumerator());
                        array.put(rational.getDenominator());
                        json.putOpt("value", array);
                        break;
                    case 7: // UNDEFINED
                        json.putOpt("value", tag.getValueAsString());
                        break;
                    default: {
                        Object value = tag.getValue();
                        // For array values, a count of 0 writes no value, a count of 1 writes the
                        // bare element, and a larger count writes a JSON array of every element.
                        if (value.getClass().isArray()) {
                            switch (tag.getComponentCount()) {
                                case 0:
                                    break;
                                case 1:
                                    json.putOpt("value", Array.get(value, 0));
                                    break;
                                default:
                                    JSONArray values = new JSONArray();
                                    for (int i = 0; i < Array.getLength(value); i++) {
                                        values.put(Array.get(value, i));
                                    }
                                    json.putOpt("value", values);
                                    break;
                            }
                        } else {
                            json.putOpt("value", value);
                        }
                        break;
                    }
                }
                // Reached only if every putOpt above succeeded; a tag that throws is dropped and
                // the loop moves on to the next tag.
                jsonArray.put(json);
            } catch (Exception e) {
            }
        }
        // Encoded with the platform default charset. The header fills the first 8 bytes, so k
        // bytes of JSON give a k+8 byte result.
        byte[] rawJson = jsonArray.toString().getBytes();
        final byte[] prefix = UNICODE_CHARSET_PREFIX;
        exifBytes = new byte[(rawJson.length + prefix.length)];
        System.arraycopy(prefix, 0, exifBytes, 0, prefix.length);
        System.arraycopy(rawJson, 0, exifBytes, UNICODE_CHARSET_PREFIX.length, rawJson.length);

        return exifBytes;
    }

    /**
     * Rounds the estimate from calculateInSampleSize up to a power of two when it is at most 8,
     * and otherwise up to a multiple of 8; for example, 3 becomes 4, 5 becomes 8 and 11 becomes
     * 16.
     */
    private int computeInSampleSize(BitmapFactory.Options options,
                                    int maxWidth, int maxHeight) {
        int roundedSize;
        int initialSize = calculateInSampleSize(options, maxWidth, maxHeight);

        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Returns a sample factor in which -1 means no limit. maxHeight acts as a pixel-count budget
     * for the lower bound, and maxWidth bounds both sides for the upper bound. For a 4000x3000
     * image with maxWidth 1000 and maxHeight -1, lowerBound is 1 and upperBound is min(4, 3) = 3,
     * so the method returns 3.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int maxWidth,
                                      int maxHeight) {
        // Raw height and width of image
        final double width = options.outWidth;
        final double height = options.outHeight;

        final int lowerBound = (maxHeight == -1) ? 1 : (int) Math.ceil(
                Math.sqrt(width * height / maxHeight));

        final int upperBound = (maxWidth == -1) ? 128 : (int) Math.min(
                Math.floor(width / maxWidth), Math.floor(height / maxWidth));

        // When the bounds conflict, the larger value, lowerBound, is returned.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxHeight == -1) && (maxWidth == -1)) {
            return 1;
        } else if (maxWidth == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Compresses to JPEG at jpegQuality. When exif holds at least the 8-byte header, it is written
     * into the JPEG as a USER_COMMENT tag of type 2 before Base64 encoding. If that write throws,
     * the partial output is cleared and writeExif is retried with the same ExifData; if the retry
     * also fails, the plain JPEG is returned. A null bitmap yields an empty string.
     */
    private String encodeBitmapToString(Bitmap bitmap, byte[] exif) {
        Logger.getInstance().warnTagged(TAG, "encodeBitmapToString");
        if (bitmap != null) {
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, jpg);
            if (exif != null && exif.length >= 8) {
                final ByteArrayOutputStream result = new ByteArrayOutputStream();
                final ExifData exifData = new ExifData();
                try {
                    exifData.setTags(Arrays.asList(exifData.buildTag(ExifData.TAG_USER_COMMENT, 2, exif)));
                    exifData.writeExif(jpg.toByteArray(), result);
                    return toBase64(result.toByteArray());
                } catch (Exception e) {
                    Logger.getInstance().info(TAG, Log.getStackTraceString(e));
                    try {
                        result.reset();
                        exifData.writeExif(jpg.toByteArray(), result);
                        return toBase64(result.toByteArray());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return toBase64(jpg.toByteArray());
        } else {
            Logger.getInstance().error(TAG, "encodeBitmapToString, bitmap is null");
            return "";
        }
    }

    /**
     * NO_WRAP keeps the output on one line; null input, empty input or an encoder exception gives
     * an empty string.
     */
    public String toBase64(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        try {
            return Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Deletes a plain file, or deletes a directory's direct entries and then the directory itself,
     * without checking delete results. If a directory cannot be listed, nothing is deleted.
     */
    public static void deleteRecursively(File deleteFile) {
        if (deleteFile == null) return;
        if (deleteFile.exists()) {
            if (deleteFile.isDirectory()) {
                File[] files = deleteFile.listFiles();
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    file.delete();
                }
            }
            deleteFile.delete();
        }
    }

    /**
     * Decodes standard Base64 (flag 0) and then the image bytes. Malformed Base64 returns null,
     * and bytes that are not an image make BitmapFactory return null.
     */
    public static Bitmap decodeBase64Bitmap(String base64Str) {
        Bitmap bitmap = null;
        try {
            byte[] decode = Base64.decode(base64Str, 0);
            return BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Starts the camera writing into outputFile, with the same API 24 split as
     * dispatchTakePictureIntent, and the result returns as REQUEST_CAMERA_IMAGE. If outputFile is
     * null, as before chooseImage has run, nothing happens. Any exception, such as no camera app
     * being present, is only logged.
     */
    private void launchCamera() {
        try {
            if (outputFile != null) {
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= 24) { //Build.VERSION_CODES.N
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.ImageColumns.DATA, outputFile.getAbsolutePath());

                    Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    Uri uri = Uri.fromFile(outputFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }

                activity.startActivityForResult(intent, REQUEST_CAMERA_IMAGE);
            }
        } catch (Exception e) {
            Logger.getInstance().debugTaggedThrowableTraced(TAG, "Choose image from camera failed", e);
        }
    }
}
