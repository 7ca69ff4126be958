/*
 * Glide bitmap transformation that draws the source through a shader as a rectangle with all four
 * corners rounded by the same radius. The disk cache key, equals and hashCode depend only on the
 * radius, so equal radii share cached results.
 */
package app.ui.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class UniformCornerTransformation extends BitmapTransformation {

    public static final String ID = "d.e.c.a.d.d";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public float radius;

    public UniformCornerTransformation(Context context) {
        // Default radius is 4 dp.
        this(context, 4);
    }

    public UniformCornerTransformation(Context context, float dp) {
        // The dp value is a float, so fractional sizes are allowed; for example, 2.5 dp at density
        // 2.0 gives 5 px.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The pool is used without a null check, so transform must always receive a pool; a null
        // result from it falls back to a new bitmap.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // 在result上作画
        Canvas canvas = new Canvas(result);// 绘图用与提供了bitmap
        // 画笔
        Paint paint = new Paint();
        // 根据bitmap创建一个渲染器
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // 画矩形，使用画笔
        RectF rect = new RectF(0, 0 , source.getWidth(), source.getHeight());
        // The rounded shape leaves the corner areas of the ARGB_8888 output unpainted, so they
        // show as transparent.
        canvas.drawRoundRect(rect, radius, radius, paint);

        return result;

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Only the ID and radius go into the key, since the radius is this transformation's only
        // setting.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof UniformCornerTransformation) {
            UniformCornerTransformation other = (UniformCornerTransformation) o;
            // Radius is compared exactly as a float after density scaling.
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash combines only the class ID and radius, which matches what equals compares.
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }
}
