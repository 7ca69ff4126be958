/*
 * Shares a link, image or text to WeChat chats or Moments through the WeChat open SDK. share sets
 * up the SDK handle, stops when the app is not installed, picks the scene from the platform, and
 * then builds a web page, image or text message, in that order of preference. A message that needs
 * a remote image goes through shareWithImageUrl. There a background ImageDownloadTask saves the
 * image to a cache file and posts the outcome to a ShareResultHandler, which finishes the message
 * on the thread that called share. Every send goes through sendToWeChat, which also hands the
 * callback to ShareManager. Context, platform, scene, SDK handle and pending handler are kept in
 * instance fields between these steps, so a second share started before a download finishes
 * overwrites them.
 */
package app.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.util.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.factories.annotation.AutoRegister;
import app.onekey.error.ShareErrorCodes;
import app.onekey.share.callback.ShareCallbacks.ShareCallback;
import app.onekey.share.callback.ShareCallbacks.ShareErrorCallback;
import app.onekey.share.core.ShareManager;
import app.onekey.share.util.BitmapUtils;
import app.onekey.share.util.ThumbnailHelper;
import app.onekey.share.provider.ShareProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@AutoRegister(value = ShareProvider.class)
public class WeChatShareProvider implements ShareProvider {

    /**
     * Passed to createWXAPI when the handle is first built and to registerApp on every share call.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final int SCENE_SESSION = 0; //聊天界面
    public static final int SCENE_TIMELINE = 1; //朋友圈

    public Context context;

    public SharePlatform platform;

    /**
     * Created on the first share and reused afterwards; isInstalled and isVersionSupported throw
     * if called before that.
     */
    public IWXAPI api; //微信Api
    /**
     * Set by shareWithImageUrl before the download task is built, because the task copies it at
     * construction.
     */
    public ShareResultHandler resultHandler;

    /**
     * Set by share from the platform and copied into each request by sendToWeChat; any other
     * platform leaves the previous value, which starts as SCENE_SESSION (0).
     */
    public int scene;

    /**
     * Appends the current time in milliseconds to the type, e.g. "webpage" followed by that
     * number; a null type yields the number alone.
     */
    public static String buildTransaction(final String type) {

        return type == null ? String .valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();


    }

    @Override
    public void share(Context context, OneKeyShareInfo oneKeyShareInfo, final ShareCallback callback) {

        platform = oneKeyShareInfo.platform;
        this.context = context;

        String appId = APP_ID;

        //初始化微信Api
        if (this.api == null) {
            // Built only once per provider, while registerApp below still runs on every call.
            this.api = WXAPIFactory.createWXAPI(context, appId, false);
        }
        api.registerApp(appId);

        // check wx installed
        if (!isInstalled()) {
            // Nothing is sent; onFailure is called, and callbacks that also implement
            // ShareErrorCallback get the NOT_INSTALLED code as well.
            ToastHelper.c(context, context.getString(R.string.tip_weixin_not_install));
            callback.onFailure(platform);
            if (callback instanceof ShareErrorCallback) {
                ((ShareErrorCallback)callback).onError(platform, ShareErrorCodes.NOT_INSTALLED);
            }
            return;
        }
        // check wx version
        if (!isVersionSupported()) {
            // Same reporting as above, with the LOW_VERSION code.
            ToastHelper.c(context, context.getString(R.string.tip_weixin_low_version));
            callback.onFailure(platform);
            if (callback instanceof ShareErrorCallback) {
                ((ShareErrorCallback)callback).onError(platform, ShareErrorCodes.LOW_VERSION);
            }
            return;
        }

        // Other platforms leave scene unchanged from the previous share.
        if (oneKeyShareInfo.platform == SharePlatform.WXCHAT_PLATFORM) {
            this.scene = SCENE_SESSION;
        } else if (oneKeyShareInfo.platform == SharePlatform.WXMOMENTS_PLATFORM) {
            this.scene = SCENE_TIMELINE;
        }

        WXMediaMessage videoMsg = new WXMediaMessage(); //待发的消息

        // A URL takes priority: the message becomes a web page card whatever images are also set,
        // and the images only supply its thumbnail.
        if (!TextUtils.isEmpty(oneKeyShareInfo.url)) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = oneKeyShareInfo.url;
            videoMsg.title = oneKeyShareInfo.title;
            videoMsg.description = oneKeyShareInfo.content;
            videoMsg.mediaObject = webpageObject;
            // thumb image
            if (!TextUtils.isEmpty(oneKeyShareInfo.imageUrl)) {
                // Sending is deferred until the download finishes, so share returns before the
                // request is made.
                shareWithImageUrl(videoMsg, oneKeyShareInfo.imageUrl, callback);
            } else if (TextUtils.isEmpty(oneKeyShareInfo.imagePath) && oneKeyShareInfo.imageData == null) {
                // With no image of any kind, the launcher icon is scaled into a 250 by 250
                // thumbnail.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        com.garvilix.share.R.drawable.xjcf_ic_launcher);
                Bitmap thumb = ThumbnailHelper.createThumb(bitmap, 250.0F, 250.0F,
                        ImageView.ScaleType.CENTER, true);
                videoMsg.setThumbImage(thumb);
                videoMsg.mediaObject = webpageObject;
                sendToWeChat(videoMsg, callback);
            } else {
                // A local path wins over imageData, and imageData is used as the thumbnail as
                // given, without the 250 by 250 scaling.
                if (!TextUtils.isEmpty(oneKeyShareInfo.imagePath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(oneKeyShareInfo.imagePath);
                    Bitmap thumb = ThumbnailHelper.createThumb(bitmap, 250.0F, 250.0F,
                            ImageView.ScaleType.CENTER, true);
                    videoMsg.setThumbImage(thumb);
                } else if (oneKeyShareInfo.imageData != null) {
                    videoMsg.setThumbImage(oneKeyShareInfo.imageData);
                }
                videoMsg.mediaObject = webpageObject;
                sendToWeChat(videoMsg, callback);
            }
        } else if (!TextUtils.isEmpty(oneKeyShareInfo.imageUrl)
                || !TextUtils.isEmpty(oneKeyShareInfo.imagePath) || oneKeyShareInfo.imageData != null) {
            // send image message
            WXImageObject imageObj = new WXImageObject();
            // Without a URL, any image source makes an image message, which carries the title and
            // description too.
            videoMsg.mediaObject = imageObj;
            if (!TextUtils.isEmpty(oneKeyShareInfo.imageUrl)) {
                videoMsg.title = oneKeyShareInfo.title;
                videoMsg.description = oneKeyShareInfo.content;
                // For a remote image, the handler sets imagePath to the downloaded file once it is
                // saved.
                shareWithImageUrl(videoMsg, oneKeyShareInfo.imageUrl, callback);
            } else if (!TextUtils.isEmpty(oneKeyShareInfo.imagePath) || oneKeyShareInfo.imageData != null) {
                if (!TextUtils.isEmpty(oneKeyShareInfo.imagePath)) {
                    imageObj.imagePath = oneKeyShareInfo.imagePath;
                } else if (oneKeyShareInfo.imageData != null) {
                    // An in-memory image is sent as bytes rather than as a file path.
                    imageObj.imageData = BitmapUtils.toBytes(oneKeyShareInfo.imageData, true);
                }
                videoMsg.title = oneKeyShareInfo.title;
                videoMsg.description = oneKeyShareInfo.content;
                sendToWeChat(videoMsg, callback);
            }
        } else if (!TextUtils.isEmpty(oneKeyShareInfo.content)) {
            // send text message
            WXTextObject wxTextObj = new WXTextObject();
            // A text share puts the content in both the text object and the description.
            videoMsg.description = wxTextObj.text = oneKeyShareInfo.content;
            videoMsg.mediaObject = wxTextObj;
            sendToWeChat(videoMsg, callback);
        } else if (callback != null) {
            callback.onFailure(platform);
        }
    }


    /**
     * Answers with the same installed query as isInstalled and needs api created by share first.
     */
    public boolean isVersionSupported() {

        return this.api.isWXAppInstalled();



    }

    @Override
    public boolean isSupported(String platform) {

        // True only for the string that the chat or Moments constant's f() returns; any other
        // string, including null, gives false.
        return SharePlatform.WXCHAT_PLATFORM.f().equals(platform)
                || SharePlatform.WXMOMENTS_PLATFORM.f().equals(platform);
    }

    private void shareWithImageUrl(final WXMediaMessage videoMsg , String url,
            final ShareCallback callback) {

        // Assigned first because ImageDownloadTask copies resultHandler in its field initializer.
        // The handler is created on the calling thread, so that thread needs a Looper, and the
        // result is handled there.
        resultHandler = new ShareResultHandler(videoMsg, callback);

        // download the image off the main thread
        new Thread(new ImageDownloadTask(url)).start();

    }

    private void sendToWeChat(WXMediaMessage msg , ShareCallback callback) {
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        // The tag is always "webpage" plus the time, for image and text messages as well.
        req.transaction=buildTransaction("webpage");
        req.message=msg;
        req.scene=this.scene; //根据设置的场景 判断是聊天场景还是朋友圈场景 上面定义了 聊天界面是 0 朋友圈是1
        api.sendReq(req);

        // save the callback for notify result
        ShareManager.getInstance().setCallbacks(callback);

    }

    public boolean isInstalled() {
        return this.api.isWXAppInstalled();
    }


    /**
     * Carries the half-built message and its callback from shareWithImageUrl to the download
     * result. A result with what 0 has the file path in obj, and a result with what 1 marks a
     * failed download.
     */
    private class ShareResultHandler extends Handler
    {
        public WXMediaMessage message;

        public ShareCallback callback;

        public ShareResultHandler(WXMediaMessage msg, ShareCallback callback) {
            this.message = msg;
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                if (msg.what == 0) {
                    // load weChat thumb bitmap
                    String imagePath = (String) msg.obj;
                    // An image message is sent by file path, while a web page message decodes the
                    // file into a 250 by 250 thumbnail.
                    if (message.mediaObject instanceof WXImageObject) {
                        ((WXImageObject) message.mediaObject).imagePath = imagePath;
                    } else if(message.mediaObject instanceof WXWebpageObject) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        Bitmap thumb = ThumbnailHelper.createThumb(bitmap, 250.0F, 250.0F,
                                ImageView.ScaleType.CENTER, true);
                        message.setThumbImage(thumb);
                    }
                    // Both kinds are sent here, on the handler's thread, once the file is in
                    // place.
                    sendToWeChat(message, callback);
                } else if (msg.what == 1) {
                    if (callback != null) {
                        // Failure is reported with the platform field as it stands when the result
                        // arrives.
                        callback.onFailure(platform);
                    }
                }
            }
        }
    }

    /**
     * Downloads the URL into a new cache file and posts exactly one result to the handler, unless
     * the URL is empty, in which case it posts nothing.
     */
    private class ImageDownloadTask implements Runnable {

        public String url;

        /**
         * Copied from the outer field when the task is constructed, so a later share that replaces
         * resultHandler does not redirect this result.
         */
        private final ShareResultHandler handler = resultHandler;

        public ImageDownloadTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Message msg = Message.obtain();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = new URL(url).openStream();
                // cache dir
                File cacheDir = null;
                // The external cache is tried when storage is mounted or not removable;
                // getExternalCacheDir can still return null, and then the internal cache dir is
                // used.
                if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
                        .getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
                    cacheDir = context.getExternalCacheDir();
                }
                if (cacheDir == null) {
                    cacheDir = context.getCacheDir();
                }
                if(!cacheDir.exists()){
                    cacheDir.mkdirs();
                }
                // Named by the current millisecond, so each download normally gets a new file;
                // nothing here deletes these files.
                File cacheFile = new File(cacheDir, System.currentTimeMillis() + ".jpg");
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                fos = new FileOutputStream(cacheFile);
                // Copies in 204800-byte chunks until read returns -1.
                byte[] buffer = new byte[200 * 1024];
                int len = -1;
                while((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                // The path and what 0 are set only after the full copy; any exception before this,
                // including a failed open, leaves what 1.
                msg.obj = cacheFile.getAbsolutePath();
                msg.what = 0;
            } catch (Exception e) {
                msg.what = 1;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Sent from finally, so the handler hears of success and failure alike.
                handler.sendMessage(msg);
            }
        }
    }


}
