/*
 * Renders a span of text as a tag: a background drawable is drawn behind the text, which is
 * painted in its own colour. getSize reserves the text width plus horizontal padding. draw sizes
 * the background from that same width and from the font height plus vertical padding and offset.
 */
package app.ui.blur;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ImageSpan;

public class TagSpan extends ImageSpan {
   public int textColor;
   public int horizontalPadding = 0;
   public int verticalPadding = 0;
   public int verticalOffset;

   public TagSpan(Drawable b, int textColor, int horizontalPadding, int verticalPadding) {
      super(b);
      this.horizontalPadding = horizontalPadding;
      this.verticalPadding = verticalPadding;
      this.textColor = textColor;
      this.verticalOffset = 3;
   }

   private int measureTextWidth(CharSequence text, int start, int end, Paint paint) {
      return Math.round(paint.measureText(text, start, end)) + this.horizontalPadding;
   }

   private int measureTextHeight(Paint paint) {
      Paint.FontMetrics fm = paint.getFontMetrics();
      return (int)Math.ceil(fm.descent - fm.ascent) + this.verticalPadding;
   }

   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      // The font metrics argument is left unchanged, so the line height comes from the surrounding
      // text.
      return this.measureTextWidth(text, start, end, paint);
   }

   @Override
   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      int textHeight = this.measureTextHeight(paint);
      // ascent is negative, so the background's top sits above the baseline; e.g. y 100, ascent
      // -28.5 and offset 3 give 100-28-1 = 71.
      int baseLineY = y + (int)Math.ceil((double)paint.getFontMetrics().ascent) - this.verticalOffset / 2;
      int width = this.measureTextWidth(text, start, end, paint);
      // The top parameter is reused to hold the background height.
      top = textHeight + this.verticalOffset;
      Drawable drawable = this.getDrawable();
      drawable.setBounds(0, 0, width, top);
      canvas.save();
      canvas.translate(x, (float)baseLineY);
      drawable.draw(canvas);
      canvas.restore();
      paint.setColor(this.textColor);
      // The text starts at x like the background, so the horizontal padding appears on the right
      // side only.
      canvas.drawText(text.subSequence(start, end).toString(), x, (float)y, paint);
   }

   public static GradientDrawable createTagBackground() {
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setCornerRadius(10.0F);
      gradientDrawable.setColor(Color.parseColor("#d8d8d8"));
      gradientDrawable.setStroke(1, Color.parseColor("#b2b2b2"));
      return gradientDrawable;
   }
}
