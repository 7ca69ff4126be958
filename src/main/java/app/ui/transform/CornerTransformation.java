/*
 * Glide bitmap transformation that rounds the corners selected by a bit mask and leaves the other
 * corners square. It draws the source through a shader as a rounded rectangle, then paints square
 * patches back over each unselected corner. The disk cache key, equals and hashCode combine radius
 * and flags, so one setting always maps to the same cached result.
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

public class CornerTransformation extends BitmapTransformation {

    public static final String ID = "d.e.c.a.d.a";
    public static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    /**
     * Each corner uses its own hex digit: top-left 0x1000, bottom-left 0x0100, top-right 0x0010,
     * bottom-right 0x0001.
     */
    public static final int CORNER_TOP_LEFT = 1 << 12;
    public static final int CORNER_BOTTOM_LEFT = 1 << 8;
    public static final int CORNER_TOP_RIGHT = 1 << 4;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 0;
    /**
     * All four bits give 4096 + 256 + 16 + 1 = 4369 (0x1111).
     */
    public static final int ALL_CORNERS = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT | CORNER_TOP_RIGHT;
    public static final int NO_CORNERS = 0;
    public static final int LEFT_CORNERS = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static final int RIGHT_CORNERS = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;
    public static final int TOP_CORNERS = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static final int BOTTOM_CORNERS = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    public float radius;
    /**
     * Defaults to all corners for the constructors that take no flags.
     */
    public int cornerFlags = ALL_CORNERS;

    public CornerTransformation(Context context) {
        // Default radius is 4 dp.
        this(context, 4);
    }

    public CornerTransformation(Context context, int dp) {
        // The radius is converted from dp to pixels with the system display density; for example,
        // 4 dp at density 2.0 gives 8 px.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public CornerTransformation(Context context, int dp, int cornerFlags) {
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
        this.cornerFlags = cornerFlags;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    public Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = null;
        // A pooled bitmap is reused when a pool is given; a null pool skips straight to
        // allocation.
        if (pool != null) {
            result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (result == null) {
            // The output keeps the source size and uses ARGB_8888, so the rounded-off corners can
            // be transparent.
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        // 在result上作画
        Canvas canvas = new Canvas(result);// 绘图用与提供了bitmap
        // 画笔
        Paint paint = new Paint();
        // 根据bitmap创建一个渲染器
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // CLAMP tiling never repeats the image, because the drawn shapes stay inside the source
        // bounds.
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // 画矩形，使用画笔
        RectF rect = new RectF(0, 0 , source.getWidth(), source.getHeight());
        // This rounds all four corners; the checks below square off any corner whose flag is not
        // set.
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 左上角
        if ((cornerFlags & CORNER_TOP_LEFT) == NO_CORNERS) {
            // For a corner whose flag is clear, a radius-by-radius square painted with the same
            // shader refills it with source pixels, making it square again.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        // 左下角
        if ((cornerFlags & CORNER_BOTTOM_LEFT) == NO_CORNERS) {
            // Bottom-left square spans from bottom minus radius down to the bottom edge.
            canvas.drawRect(0, rect.bottom - radius, radius, rect.bottom, paint);
        }
        // 右上角
        if ((cornerFlags & CORNER_TOP_RIGHT) == NO_CORNERS) {
            // For example, with LEFT_CORNERS (4352) the top-right bit is clear, so this square is
            // drawn and that corner stays square.
            canvas.drawRect(rect.right - radius, 0, rect.right, radius, paint);
        }
        // 右下角
        if ((cornerFlags & CORNER_BOTTOM_RIGHT) == NO_CORNERS) {
            // Bottom-right square sits at the far corner, radius pixels in from both the right and
            // bottom edges.
            canvas.drawRect(rect.right - radius, rect.bottom - radius, rect.right, rect.bottom, paint);
        }

        return result;

    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
        // The flags are part of the key, so the same radius with different corners is cached
        // separately.
        messageDigest.update(ByteBuffer.allocate(4).putInt(cornerFlags).array());
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o instanceof CornerTransformation) {
            CornerTransformation other = (CornerTransformation) o;
            // Radius is compared exactly as a float, so values must match bit for bit after the
            // density scaling.
            return radius == other.radius && cornerFlags == other.cornerFlags;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(Util.hashCode(ID.hashCode(), Util.hashCode(radius)), Util.hashCode(cornerFlags));
    }
}
