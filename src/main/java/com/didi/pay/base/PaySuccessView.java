/*
 * Draws a success mark in two animated phases: first a circle whose radius is one third of the
 * view's width, then a check mark inside it. Both phases share pathMeasure, pathLength and
 * progress. drawAnimator and then checkAnimator each move progress from 0 to 1 over 1000 ms. On
 * each frame, onDraw copies the segment of whichever path pathMeasure holds, up to pathLength
 * times progress, into checkPath and strokes it. Color and stroke width are applied only in
 * startAnimation, so their setters must run before it.
 */
package com.didi.pay.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;

import com.didi.pay.R;

/** 绘制 √ 和 O 动画的 View  */
public class PaySuccessView extends View {

  public static final int ANIMATION_DURATION = 1000;
  public static final int DEFAULT_SIZE = 150;

  public Paint  paint;
  public int                 color = R.color.color_FF7F41;
  // True once setColor has stored a color int in color instead of the default resource id
  private boolean            colorIsInt;
  public float               strokeWidth = 8;

  public ValueAnimator drawAnimator;
  public Path           circlePath;
  public PathMeasure pathMeasure;
  public int           size;
  /**
   * Fraction of the current phase's path to draw, from 0 to 1; both animators write it in turn.
   */
  public float         progress;
  public float         pathLength;
  public Path             checkPath;
  public ValueAnimator    checkAnimator;
  // Set once the circle is fully drawn, so onDraw keeps painting it under the check mark
  public boolean          checkComplete;
  public PaySuccessView(Context context) {
    this(context, null);
  }
  

  public PaySuccessView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PaySuccessView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
    initDrawAnimator();
    // The width is only known after layout
    post(new Runnable() {
      @Override
      public void run() {
        initCirclePath();
      }
    });
  }
  
  private void initPaint() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setAntiAlias(true);
  }

  private void initDrawAnimator() {
    drawAnimator = ValueAnimator.ofFloat(0f, 1f);
    drawAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidate();
      }
    });
    drawAnimator.setDuration(ANIMATION_DURATION);
    drawAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    drawAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        checkComplete = true;
        // A new checkAnimator is built each time the circle phase ends, and the check path
        // replaces the circle in pathMeasure before it starts, so its first frame measures the
        // check mark.
        initCheckAnimator();
        buildCheckPath();
        checkAnimator.start();
      }
    });
  }
  
  private void initCirclePath() {
    size = getWidth();
    circlePath = new Path();
    // Example: width 150 gives center (75, 75) and radius 75 / 3 * 2 = 50, so pathLength is about
    // 314. size/2 is integer division, so width 151 gives the same values.
    circlePath.addCircle(size/2 , size/2, size/2/3f*2f, Path.Direction.CW);
    pathMeasure = new PathMeasure();
    pathMeasure.setPath(circlePath, false);
    pathLength = pathMeasure.getLength();

    checkPath = new Path();
  }
    
  private void initCheckAnimator() {
    checkAnimator = ValueAnimator.ofFloat(0f, 1f);
    checkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        progress = (Float) animation.getAnimatedValue();
        invalidate();
      }
    });
    checkAnimator.setDuration(ANIMATION_DURATION);
    checkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
  }

  // Points the path measure at the check mark so pathLength is the check mark's length
  private void buildCheckPath() {
    // If the posted layout runnable has not run yet, the circle, size and checkPath are built
    // here, so pathMeasure exists before it is reused.
    if (checkPath == null) {
      initCirclePath();
    }
    Path dst = new Path();
    // Points are fractions of size; for size 150 the stroke runs (45, 75) to (64.5, 99) to (112.5,
    // 60), about 31 + 62 = 93 px long.
    dst.moveTo((float) (size * 0.3), (float) (size * 0.5));
    dst.lineTo((float) (size * 0.43), (float) (size * 0.66));
    dst.lineTo((float) (size * 0.75), (float) (size * 0.4));
    pathMeasure.setPath(dst, false);
    pathLength = pathMeasure.getLength();
  }
  
  @Override
  public void onDetachedFromWindow() {
   super.onDetachedFromWindow();
    // Running animators are cancelled so their update listeners stop invalidating a view that has
    // left the window.
    if (drawAnimator != null && drawAnimator.isRunning()) {
      drawAnimator.cancel();
    }
    if (checkAnimator != null && checkAnimator.isRunning()) {
      checkAnimator.cancel();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Before the posted runnable has run there are no paths, so nothing is drawn.
    if (checkPath == null) {
      return;
    }
    if (checkComplete) {
      canvas.drawPath(circlePath, paint);
    }
    checkPath.reset();
    // Reset the destination path so it doesn't keep appending itself
    checkPath.lineTo(0, 0);
    // Example: at progress 0.25 in the circle phase, stop is about 78.5 of 314, which draws a
    // quarter arc.
    float stop = pathLength * progress;
    // Add the result to the destination path
    pathMeasure.getSegment(0, stop, checkPath, true);
    canvas.drawPath(checkPath, paint);
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    // Example: EXACTLY 300x200 gives a 200x200 square, while EXACTLY 100x100 is raised to 150x150.
    // DEFAULT_SIZE is in raw pixels, not scaled by density.
    widthSize = heightSize = Math.min(widthSize, heightSize);

    // wrap_content falls back to the default size, otherwise a square of at least the default size
    if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST){
      setMeasuredDimension(DEFAULT_SIZE, DEFAULT_SIZE);
    }else {
      int size = Math.max(widthSize, DEFAULT_SIZE);
      setMeasuredDimension(size, size);
    }
  }

  /**
   * The stored value is used directly as a color int in startAnimation.
   */
  public void setColor(@ColorInt int color) {
    this.color = color;
    this.colorIsInt = true;
  }
  
  public void setStrokeWidth (float strokeWidth) {
    this.strokeWidth = strokeWidth;
  }

  public void startAnimation() {
    paint.setStrokeWidth(strokeWidth);
    // A color set through setColor is used as it is; otherwise the default resource id is resolved
    // to a color here.
    paint.setColor(colorIsInt ? color : getResources().getColor(color));;
    drawAnimator.start();
  }

}
