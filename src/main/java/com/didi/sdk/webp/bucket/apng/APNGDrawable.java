/*
 * Animated drawable for APNG content. The static factories wrap a file path, a raw resource id or
 * an asset name in the matching frame source. The base animation drawable then drives playback and
 * calls createFrame back to get an ApngFrame for that source and decoder listener.
 */
package com.didi.sdk.webp.bucket.apng;

import android.content.Context;

import com.didi.sdk.webp.bucket.animation.FrameAnimationDrawable;
import com.didi.sdk.webp.bucket.animation.decode.FrameSeqDecoder;

import vendor.common.media.image.anim.core.loader.AssetSource;
import vendor.common.media.image.anim.core.loader.FileSource;
import vendor.common.media.image.anim.core.loader.FrameSource;
import vendor.common.media.image.anim.core.loader.ResourceSource;
import vendor.common.media.image.anim.apng.chunk.ApngFrame;

public class APNGDrawable extends FrameAnimationDrawable<ApngFrame> {

    public static APNGDrawable fromFile(String path){
        return new APNGDrawable(new FileSource(path));
    }

    public static APNGDrawable fromResource(Context context,int id){
        return new APNGDrawable(new ResourceSource(context,id));
    }

    public static APNGDrawable fromAsset(Context context,String assetName){
        return new APNGDrawable(new AssetSource(context,assetName));
    }


    public APNGDrawable(FrameSource frameSource) {
        super(frameSource);
    }

    public APNGDrawable(ApngFrame previousState) {
        super(previousState);
    }

    /**
     * Called by the base drawable; every source becomes an ApngFrame, so decoding specific to APNG
     * happens in that frame class.
     */
    @Override
    public ApngFrame createFrame(FrameSource frameSource, FrameSeqDecoder.Listener listener) {
        return new ApngFrame(frameSource,listener);
    }

}
