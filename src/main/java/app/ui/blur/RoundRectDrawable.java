/*
 * Draws a filled rounded rectangle the size of a preview view, optionally with a second rounded
 * rectangle inset inside it. The size is unknown at construction, so attachToView registers an
 * IndicatorSizeListener. Before the view's first draw, that listener writes width and height
 * through the static setters and sets ready. Until then width and height are 0 and draw produces
 * an empty rectangle. The setters return this for chaining and request a redraw through
 * invalidateSelf when the change can show.
 */
package app.ui.blur;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

public class RoundRectDrawable extends Drawable {
   public static final int ZERO_OFFSET = 0;
   public static final int DEFAULT_INSET = 5;
   public static final int ZERO_INSET = 0;
   public int width = 0;
   public int height = 0;
   public int radius;
   public Paint innerPaint;
   public Paint outerPaint;
   public boolean showInner = false;
   /**
    * The distance in pixels from each edge to the inner rectangle; it starts equal to
    * DEFAULT_INSET.
    */
   public int inset = 5;
   public boolean ready = false;

   public RoundRectDrawable(View previewView, int radiusInDp, boolean showInner) {
      this.initPaints();
      this.attachToView(previewView);
      this.radius = radiusInDp;
      this.showInner = showInner;
   }

   public RoundRectDrawable setRadius(int radiusInDp) {
      this.radius = radiusInDp;
      this.invalidateSelf();
      return this;
   }

   public RoundRectDrawable setInset(int insetInDp) {
      this.inset = insetInDp;
      // The inset only moves the inner rectangle, so a redraw is needed only while that rectangle
      // is shown.
      if (this.showInner) {
         this.invalidateSelf();
      }

      return this;
   }

   public RoundRectDrawable setOuterColor(int color) {
      this.outerPaint.setColor(color);
      this.invalidateSelf();
      return this;
   }

   public RoundRectDrawable setInnerColor(int color) {
      this.innerPaint.setColor(color);
      this.invalidateSelf();
      return this;
   }

   @Override
   public void setAlpha(int alpha) {
   }

   @Override
   public void setColorFilter(ColorFilter cf) {
   }

   @Override
   public int getOpacity() {
      return PixelFormat.UNKNOWN;
   }

   @Override
   public void draw(Canvas canvas) {
      this.drawOuter(canvas);
      if (this.showInner) {
         // The inner rectangle is painted after the outer one, so it lies on top.
         this.drawInner(canvas);
      }

   }

   private void initPaints() {
      this.innerPaint = new Paint();
      this.innerPaint.setColor(-256);
      this.innerPaint.setAntiAlias(true);
      this.innerPaint.setDither(true);
      this.innerPaint.setStrokeJoin(Paint.Join.ROUND);
      this.innerPaint.setStrokeCap(Paint.Cap.ROUND);
      this.innerPaint.setStrokeWidth(3.0F);
      this.outerPaint = new Paint();
      this.outerPaint.setColor(-1);
      this.outerPaint.setAntiAlias(true);
      this.outerPaint.setDither(true);
      this.outerPaint.setStrokeJoin(Paint.Join.ROUND);
      this.outerPaint.setStrokeCap(Paint.Cap.ROUND);
      this.outerPaint.setStrokeWidth(3.0F);
   }

   private void drawOuter(Canvas canvas) {
      RectF jjViewRect = new RectF(0.0F, 0.0F, (float)this.width, (float)this.height);
      canvas.drawRoundRect(jjViewRect, (float)this.radius, (float)this.radius, this.outerPaint);
   }

   private void drawInner(Canvas canvas) {
      // Example: width 100, height 40 and inset 5 give the rectangle from (5,5) to (95,35). Both
      // rectangles use the same corner radius.
      RectF jjViewRect = new RectF((float)this.inset, (float)this.inset, (float)(this.width - this.inset), (float)(this.height - this.inset));
      canvas.drawRoundRect(jjViewRect, (float)this.radius, (float)this.radius, this.innerPaint);
   }

   // Takes the view's measured size once it is known
   private void attachToView(View previewView) {
      if (previewView != null) {
         ViewTreeObserver vto = previewView.getViewTreeObserver();
         vto.addOnPreDrawListener(new IndicatorSizeListener(this, previewView));
      }
   }

   /**
    * These static accessors are what IndicatorSizeListener calls, and each returns the value it
    * stored.
    */
   public static int setWidth(RoundRectDrawable roundRectDrawable, int width) {
      return roundRectDrawable.width = width;
   }

   public static int setHeight(RoundRectDrawable clazz, int height) {
      return clazz.height = height;
   }

   public static boolean setReady(RoundRectDrawable roundRectDrawable, boolean beReady) {
      return roundRectDrawable.ready = beReady;
   }

   public static boolean isReady(RoundRectDrawable clazz) {
      return clazz.ready;
   }
}
