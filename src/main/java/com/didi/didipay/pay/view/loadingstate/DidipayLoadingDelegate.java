/*
 * Declares what a loading animation supports: starting, immediate or progressive stopping,
 * drawing, and loading or success states.
 */
package com.didi.didipay.pay.view.loadingstate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public interface DidipayLoadingDelegate {

	void start();


	void progressiveStop(DidipayLoadingDrawable.OnEndListener onEndListener);

	void stop();

	void draw(Canvas canvas, Paint paint);

	void changeToLoading();

	void changeToSuccess(Bitmap bitmap);
}
