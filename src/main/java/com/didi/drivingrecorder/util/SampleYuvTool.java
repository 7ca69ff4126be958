/*
 * Native bridge for converting YUY2 frames to ARGB8888. It reads from a file descriptor or a byte
 * array and writes into a Bitmap, an int array or a ByteBuffer.
 */
package com.didi.drivingrecorder.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;

/**
 * YUY2 转 ARGB8888 的本地方法
 */
public class SampleYuvTool {

    public static native  int BitmapConvertYUY2ToARGB8888(
    		FileDescriptor fd,
    		Bitmap RGB,int orientation);
    
    public static native  int jByteConvertYUY2ToARGB8888(
    		byte[] nv21Buf,
    		int[] bRgb,
    		int sX,int sY,int mark);   
    
    static {
        // A load failure is only logged, and the class still initializes. Any native method called
        // afterwards then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("sampleYuv");
            
        } catch (UnsatisfiedLinkError e) {
            Log.i("yuvUtilsLoAD", "Native library not found, native RGB -> YUV conversion may be unavailable.");
        }
    }
    
    
    
    /**
     * The two overloads differ only in the destination: an int array or a ByteBuffer.
     */
    public static native   int  convertYUY2ToARGB8888(FileDescriptor fd, int[]ina, int inSizeX, int inSizeY,int orientation);
    public static native   int  convertYUY2ToARGB8888(FileDescriptor fd, ByteBuffer byteActualData, int inSizeX, int inSizeY,int orientation);
    
    
    public static native  Bitmap  generateBitmap(int inSizeX, int inSizeY);
}
