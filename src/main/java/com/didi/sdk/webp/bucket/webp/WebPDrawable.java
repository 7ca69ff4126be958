/*
 * Animated drawable for WebP content. The static factories wrap a file path, a raw resource id or
 * an asset name in the matching frame source. The base animation drawable then drives playback and
 * calls createFrame to get a WebpFrame for that source and decoder listener.
 */
package com.didi.sdk.webp.bucket.webp;

import android.content.Context;

import com.didi.sdk.webp.bucket.animation.FrameAnimationDrawable;
import com.didi.sdk.webp.bucket.animation.decode.FrameSeqDecoder;

import vendor.common.media.image.anim.core.loader.AssetSource;
import vendor.common.media.image.anim.core.loader.FileSource;
import vendor.common.media.image.anim.core.loader.FrameSource;
import vendor.common.media.image.anim.core.loader.ResourceSource;
import vendor.common.media.image.anim.webp.chunk.WebpFrame;

public class WebPDrawable extends FrameAnimationDrawable<WebpFrame> {

    public static WebPDrawable fromFile(String path){
       return new WebPDrawable(new FileSource(path));
    }

    public static WebPDrawable fromResource(Context context,int id){
        return new WebPDrawable(new ResourceSource(context,id));
    }

    public static WebPDrawable fromAsset(Context context,String assetName){
        return new WebPDrawable(new AssetSource(context,assetName));
    }

    public WebPDrawable(FrameSource frameSource) {
        super(frameSource);
    }

    public WebPDrawable(WebpFrame previousState) {
        super(previousState);
    }

    /**
     * Called back by the base drawable; every source becomes a WebpFrame, so decoding specific to
     * WebP happens in that frame class.
     */
    @Override
    public WebpFrame createFrame(FrameSource frameSource, FrameSeqDecoder.Listener listener) {
        return new WebpFrame(frameSource,listener);
    }
}
