/*
 * Base FragmentActivity that keeps a shared list of its live instances, tracks the paused state,
 * logs each lifecycle step, and wraps any content view in a vertical layout with a HybridTitleBar
 * on top. onCreate adds the instance to activeActivities, and both finish and onDestroy remove it.
 * onDestroy walks the content view tree to drop image drawables and background callbacks. The
 * animation and setup hooks have empty bodies, and the finish helpers all route into exitAnimated.
 */
package com.garmetro.garvilix.hybrid.framework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.garmetro.garvilix.hybrid.widget.HybridTitleBar;

import app.logging.Logger;
import app.hybrid.cache.ActivityRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseRawActivity extends FragmentActivity {

    /**
     * Passed as the last argument of exitAnimated by finishWithAnimation and
     * scheduleFinishAnimated.
     */
    public static final int DEFAULT_DURATION = 25;

    /**
     * Static and synchronized, so it is shared across all instances. Removing an instance that is
     * not present has no effect, so removal in both finish and onDestroy is harmless.
     */
    public static final List<BaseRawActivity> activeActivities = Collections.synchronizedList(new ArrayList<BaseRawActivity>());

    public boolean backEnabled = true;
    public boolean paused = false;
    public final String TAG = BaseRawActivity.class.getSimpleName();
    public HybridTitleBar titleBar;
    public View contentView;
    public boolean showTitleBar = true;
    public Handler handler = new Handler();
    /**
     * Built with this activity and exposed through getDelayedTask.
     */
    public Runnable delayedTask = new ActivityRunnable(this);

    /**
     * Calls super.onBackPressed rather than this class's override, because onBackPressed calls
     * back into this method. Exceptions from the default handling are swallowed. Returns true even
     * when backEnabled is false and nothing happens.
     */
    public boolean handleBack() {
        if (backEnabled) {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                // ignore
            }
        }
        return true;
    }

    /**
     * Arguments are positional: duration goes into exitAnimated's second parameter and transition
     * into its last.
     */
    public void animateOut(int duration, boolean showAnimation, int transition) {
        exitAnimated(false, duration, showAnimation, transition);
    }

    public void scheduleFinish(int duration) {
        scheduleFinishAnimated(duration, false);
    }

    @Override
    public void finish() {
        Logger.getInstance().debugTagged(TAG, " >>>  finish");
        super.finish();
        activeActivities.remove(this);
    }

    public void finishWithoutAnimation() {
        // A duration of 0 becomes exitAnimated(false, 0, false, DEFAULT_DURATION).
        scheduleFinish(0);
    }

    public Runnable getDelayedTask() {
        return delayedTask;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeActivities.add(this);
        // Called both here and from onNewIntent; each call ends in onIntentReceived.
        processIntent(getIntent());
        Logger.getInstance().debugTagged(TAG, "  >> onCreate");
        Logger.getInstance().tracePlain(BaseRawActivity.class.getSimpleName() + "_onCreate" + " hashcode = " + this.hashCode());
    }

    @Override
    public void onDestroy() {
        activeActivities.remove(this);
        Logger.getInstance().tracePlain(BaseRawActivity.class.getSimpleName() + "_onDestroy" + " hashcode = " + this.hashCode());
        super.onDestroy();
        // Runs after the default teardown. contentView is set only by setContentView(int), so
        // views passed straight to setContentView(View) are not walked.
        recycleView(contentView);
        contentView = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.getInstance().debugTagged(TAG, "onNewIntent");
        Logger.getInstance().tracePlain(BaseRawActivity.class.getSimpleName() + "_onNewIntent");
        super.onNewIntent(intent);
        processIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        Logger.getInstance().tracePlain(BaseRawActivity.class.getSimpleName() + "_onPause" + " hashcode = " + this.hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        Logger.getInstance().tracePlain(BaseRawActivity.class.getSimpleName() + "_onResume" + " hashcode = " + this.hashCode());
    }

    /**
     * Skips the default implementation, so no view or fragment state is written to outState.
     * Removing the support fragments key also clears any such entry already in the bundle, so a
     * recreated activity does not restore old fragments.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            if (outState != null) {
                outState.remove("android:support:fragments");
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.getInstance().tracePlain(BaseRawActivity.class.getSimpleName() + "_onStart" + " hashcode = " + this.hashCode());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.getInstance().tracePlain(BaseRawActivity.class.getSimpleName() + "_onStop" + " hashcode = " + this.hashCode());
    }

    @Override
    public void setContentView(int resId) {
        // Inflated with no parent, so the XML root's layout params are not applied; the view is
        // kept so onDestroy can release it.
        contentView = getLayoutInflater().inflate(resId, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(addTitleBar(view));
    }

    private void onIntentReceived(Intent intent) {

    }

    public void onAfterSetup() {

    }

    public void onSetupViews() {

    }

    public void exitAnimated(boolean animate, int transition, boolean showAnimation, int requestId) {

    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * A view that is not a ViewGroup fails the cast; the exception is caught and the view is still
     * released on the last line. A ViewGroup is released only after all of its children.
     */
    private void recycleView(View view) {
        if (view == null) {
            return;
        }
        try {
            ViewGroup vg = (ViewGroup) view;
            final int count = vg.getChildCount();
            for (int index = 0; index < count; index++) {
                View v = vg.getChildAt(index);
                if (v instanceof ViewGroup) {
                    recycleView(v);
                } else {
                    releaseView(v);
                }
            }
        } catch (Exception e) {
            // ignored
        }
        releaseView(view);
    }

    public void enterAnimated(boolean animate, int transition, boolean showAnimation, int requestId) {

    }

    public void finishWithAnimation(boolean animate, int transition, boolean showAnimation) {
        exitAnimated(animate, transition, showAnimation, DEFAULT_DURATION);
    }

    public void scheduleFinishAnimated(int duration, boolean animate) {
        exitAnimated(false, duration, animate, DEFAULT_DURATION);
    }

    private void clearBackground(View v) {
        if (v == null) {
            return;
        }
        try {
            if (v.getBackground() != null) {
                // Detaching the callback stops the drawable from keeping a reference to the view.
                v.getBackground().setCallback(null);
            }
            v.setBackgroundDrawable(null);
        } catch (Exception e) {
            // ignored
        }
    }

    private void releaseView(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof ImageView) {
            try {
                ImageView v = (ImageView) view;
                // Three setters are used in turn so the drawable, resource and bitmap slots are
                // all emptied; a failure in any of them is ignored.
                v.setImageDrawable(null);
                v.setImageResource(0);
                v.setImageBitmap(null);
            } catch (Exception e) {
                // ignored
            }
        }

        clearBackground(view);
    }

    public boolean supportsSwipeBack() {
        return false;
    }

    public boolean supportsTitleBar() {
        return false;
    }

    public boolean shouldHideTitleBar() {
        return false;
    }

    private View addTitleBar(View view) {
        // showTitleBar starts as true and is not changed here, so every content view is wrapped,
        // and each call replaces titleBar with a new bar placed above the content.
        if (!showTitleBar) {
            return view;
        }
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleBar = new HybridTitleBar(view.getContext());
        layout.addView(titleBar);
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    private void processIntent(Intent intent) {
        onIntentReceived(intent);
    }
}
