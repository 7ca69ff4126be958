/*
 * Produces blurred bitmaps for the UI. getBlurredViewSnapshot captures a view through its drawing
 * cache and passes the capture to blurBitmapWithParams. That method draws the capture shrunk by
 * the sampling factor with an overlay colour tint, blurs the small copy, then scales it back to
 * the requested size. On API 18 and later the blur runs through RenderScript's intrinsic blur, and
 * fastBlur, a CPU stack blur, is used on older devices or when RenderScript throws.
 * blurWithRenderScript writes into the bitmap it is given, and fastBlur does the same unless told
 * to work on a copy.
 */
package app.ui.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public class BlurUtils {
   public static Bitmap getBlurredViewSnapshot(View view, BlurParams blurParams) {
      view.setDrawingCacheEnabled(true);
      // Destroying the cache first makes getDrawingCache build a new capture from the view's
      // current content.
      view.destroyDrawingCache();
      view.setDrawingCacheQuality(524288);
      Bitmap capture = view.getDrawingCache();
      Bitmap blurredCapture = blurBitmapWithParams(view.getContext(), capture, blurParams);
      capture.recycle();
      return blurredCapture;
   }

   public static Bitmap blurBitmapWithParams(Context context, Bitmap image, BlurParams blurParams) {
      // The working size is the target size divided by sampling with integer division; e.g. width
      // 1080 and sampling 4 give 270 pixels. Sampling must not be zero.
      int outWidth = blurParams.width / blurParams.sampling;
      int outHeight = blurParams.height / blurParams.sampling;
      // If BlurHelper.containsInvalid rejects the computed size, the method returns null and draws
      // nothing.
      if (BlurHelper.containsInvalid(new int[]{outWidth, outHeight})) {
         return null;
      } else {
         Bitmap smallImage = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
         Canvas smallCanvas = new Canvas(smallImage);
         // Scaling the canvas by 1/sampling lets the full-size image be drawn straight into the
         // small bitmap, so shrinking and tinting happen in one draw.
         smallCanvas.scale(1.0F / (float)blurParams.sampling, 1.0F / (float)blurParams.sampling);
         Paint paint = new Paint();
         paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
         // SRC_ATOP blends overlayColor over the image's pixels while keeping their alpha, so
         // transparent areas stay transparent.
         ColorFilter filter = new PorterDuffColorFilter(blurParams.overlayColor, PorterDuff.Mode.SRC_ATOP);
         paint.setColorFilter(filter);
         smallCanvas.drawBitmap(image, 0.0F, 0.0F, paint);
         if (Build.VERSION.SDK_INT >= 18) {
            try {
               blurWithRenderScript(context, smallImage, blurParams.radius);
            } catch (RSRuntimeException e) {
               smallImage = fastBlur(smallImage, blurParams.radius, true);
            }
         } else {
            smallImage = fastBlur(smallImage, blurParams.radius, true);
         }

         // With sampling 1 the working bitmap already has the target size, so no scaling pass is
         // needed.
         if (blurParams.sampling == 1) {
            return smallImage;
         } else {
            // Passing filter true smooths the upscale. The small bitmap is recycled once the
            // scaled copy exists.
            Bitmap scaledImage = Bitmap.createScaledBitmap(smallImage, blurParams.width, blurParams.height, true);
            smallImage.recycle();
            return scaledImage;
         }
      }
   }

   /**
    * The bitmap is wrapped in an input allocation, and the intrinsic writes into an output
    * allocation of the same type. The result is then copied back into the same bitmap, which is
    * returned. Element.U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
    */
   @TargetApi(18)
   public static Bitmap blurWithRenderScript(Context context, Bitmap blurredBitmap, int radius) throws RSRuntimeException {
      RenderScript rs = null;

      try {
         rs = RenderScript.create(context);
         rs.setMessageHandler(new RenderScript.RSMessageHandler());
         Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
         Allocation output = Allocation.createTyped(rs, input.getType());
         ScriptIntrinsicBlur script;
         script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
         script.setInput(input);
         script.setRadius((float)radius);
         script.forEach(output);
         output.copyTo(blurredBitmap);
      } finally {
         if (rs != null) {
            rs.destroy();
         }

      }

      return blurredBitmap;
   }

   // Stack blur on the CPU: a horizontal pass into r/g/b, then a vertical pass back into pix
   public static Bitmap fastBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
      // With canReuseInBitmap false the blur goes into a mutable copy and the input is left as it
      // was; with true the input is overwritten.
      Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
      if (radius < 1) {
         return null;
      } else {
         int w = bitmap.getWidth();
         int h = bitmap.getHeight();
         int[] pix = new int[w * h];
         bitmap.getPixels(pix, 0, w, 0, 0, w, h);
         int wm = w - 1;
         int hm = h - 1;
         int wh = w * h;
         int div = radius + radius + 1;
         int[] r = new int[wh];
         int[] g = new int[wh];
         int[] b = new int[wh];
         int[] vmin = new int[Math.max(w, h)];
         // divsum becomes (radius+1)^2, the total of the triangular weights. For radius 2 the
         // weights 1,2,3,2,1 sum to 9.
         int divsum = div + 1 >> 1;
         divsum *= divsum;
         // dv turns a weighted channel sum into its average by lookup instead of division. The
         // largest sum is 255*divsum, so 256*divsum entries cover every case; e.g. dv[18] is 2
         // when divsum is 9.
         int[] dv = new int[256 * divsum];

         for(int i = 0; i < 256 * divsum; ++i) {
            dv[i] = i / divsum;
         }

         // stack is a circular buffer holding the div RGB triples in the current window, with
         // stackpointer at the centre pixel.
         int[][] stack = new int[div][3];
         int r1 = radius + 1;
         int yi = 0;
         int yw = 0;

         for(int y = 0; y < h; ++y) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int rinsum = 0;
            int routsum = 0;
            int ginsum = 0;
            int goutsum = 0;
            int binsum = 0;
            int boutsum = 0;

            for(int i = -radius; i <= radius; ++i) {
               // Positions before the row start or past its end are clamped to the first or last
               // pixel, so edges are padded by repeating them.
               int p = pix[yi + Math.min(wm, Math.max(i, 0))];
               int[] sir = stack[i + radius];
               sir[0] = (p & 16711680) >> 16;
               sir[1] = (p & '\uff00') >> 8;
               sir[2] = p & 255;
               int rbs = r1 - Math.abs(i);
               rsum += sir[0] * rbs;
               gsum += sir[1] * rbs;
               bsum += sir[2] * rbs;
               // outsum collects the centre and left half of the window and insum the right half.
               // This lets the window slide using only additions and subtractions.
               if (i > 0) {
                  rinsum += sir[0];
                  ginsum += sir[1];
                  binsum += sir[2];
               } else {
                  routsum += sir[0];
                  goutsum += sir[1];
                  boutsum += sir[2];
               }
            }

            int stackpointer = radius;

            for(int x = 0; x < w; ++x) {
               // r, g and b keep the horizontal result for every pixel, and the vertical pass
               // reads it from them.
               r[yi] = dv[rsum];
               g[yi] = dv[gsum];
               b[yi] = dv[bsum];
               // Subtracting outsum lowers each left-half weight by one, and the oldest stack
               // entry then leaves the out sum.
               rsum -= routsum;
               gsum -= goutsum;
               bsum -= boutsum;
               int[] stackst = stack[(stackpointer - radius + div) % div];
               routsum -= stackst[0];
               goutsum -= stackst[1];
               boutsum -= stackst[2];
               // vmin depends only on x, so it is filled on the first row and reused after that.
               // It holds the clamped index of the pixel entering the window.
               if (y == 0) {
                  vmin[x] = Math.min(x + radius + 1, wm);
               }

               int p = pix[yw + vmin[x]];
               // The entering pixel overwrites the slot of the pixel that just left, so the buffer
               // stays at div entries.
               stackst[0] = (p & 16711680) >> 16;
               stackst[1] = (p & '\uff00') >> 8;
               stackst[2] = p & 255;
               rinsum += stackst[0];
               ginsum += stackst[1];
               binsum += stackst[2];
               // Adding insum raises each right-half weight by one. The entry now at the centre
               // then moves from the in sum to the out sum.
               rsum += rinsum;
               gsum += ginsum;
               bsum += binsum;
               ++stackpointer;
               stackpointer %= div;
               stackst = stack[stackpointer % div];
               routsum += stackst[0];
               goutsum += stackst[1];
               boutsum += stackst[2];
               rinsum -= stackst[0];
               ginsum -= stackst[1];
               binsum -= stackst[2];
               ++yi;
            }

            yw += w;
         }

         for(int x = 0; x < w; ++x) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int rinsum = 0;
            int routsum = 0;
            int ginsum = 0;
            int goutsum = 0;
            int binsum = 0;
            int boutsum = 0;
            // yp starts radius rows above the column top, and Math.max(0, yp) clamps those rows to
            // row 0.
            int yp = -radius * w;

            for(int i = -radius; i <= radius; ++i) {
               yi = Math.max(0, yp) + x;
               int[] sir = stack[i + radius];
               sir[0] = r[yi];
               sir[1] = g[yi];
               sir[2] = b[yi];
               int rbs = r1 - Math.abs(i);
               rsum += r[yi] * rbs;
               gsum += g[yi] * rbs;
               bsum += b[yi] * rbs;
               if (i > 0) {
                  rinsum += sir[0];
                  ginsum += sir[1];
                  binsum += sir[2];
               } else {
                  routsum += sir[0];
                  goutsum += sir[1];
                  boutsum += sir[2];
               }

               // Advancing stops at the last row, so on short images the lower part of the window
               // repeats the bottom row. With h equal to 1, every entry reads row 0.
               if (i < hm) {
                  yp += w;
               }
            }

            yi = x;
            int stackpointer = radius;

            for(int y = 0; y < h; ++y) {
               // Keeps the original alpha and packs the blurred red, green and blue back into pix.
               pix[yi] = pix[yi] & -16777216 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
               rsum -= routsum;
               gsum -= goutsum;
               bsum -= boutsum;
               int[] stackst = stack[(stackpointer - radius + div) % div];
               routsum -= stackst[0];
               goutsum -= stackst[1];
               boutsum -= stackst[2];
               if (x == 0) {
                  // Here vmin holds the row offset of the entering pixel, clamped to the last row;
                  // e.g. y 0, radius 2, h 10 and w 100 give min(3, 9)*100 = 300.
                  vmin[y] = Math.min(y + r1, hm) * w;
               }

               int p = x + vmin[y];
               stackst[0] = r[p];
               stackst[1] = g[p];
               stackst[2] = b[p];
               rinsum += stackst[0];
               ginsum += stackst[1];
               binsum += stackst[2];
               rsum += rinsum;
               gsum += ginsum;
               bsum += binsum;
               ++stackpointer;
               stackpointer %= div;
               stackst = stack[stackpointer];
               routsum += stackst[0];
               goutsum += stackst[1];
               boutsum += stackst[2];
               rinsum -= stackst[0];
               ginsum -= stackst[1];
               binsum -= stackst[2];
               yi += w;
            }
         }

         bitmap.setPixels(pix, 0, w, 0, 0, w, h);
         return bitmap;
      }
   }
}
