/*
 * Gates app start. onCreate first checks whether privacy has been handled; if not, it opens
 * LauncherActivity and ends the process. A route check may then redirect to LauncherActivity.
 * Logged-in users get a privacy dialog whose result either opens MainActivity or starts the splash
 * timer. Other users may get the guide queued, and then the timer starts and the activity
 * registers on EventBus. The timer posts SplashMoveOnRunnable after two seconds and subscribes to
 * the ad observable. Each EventSplashMoveOn event runs the next queued task, or moveOnTask once
 * the queue is empty.
 */
package com.garmetro.garvilix.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.eventbus.EventSplashMoveOn;
import com.garmetro.garvilix.privacy.LauncherActivity;

import app.util5.HandlerUtils;
import login.api.LoginManager;
import app.privacy.dialog.PrivacyManager;
import app.splash.AdFetchErrorConsumer;
import app.splash.AdItemConsumer;
import app.splash.SplashHelper;
import app.splash.SplashMoveOnRunnable;
import app.splash.SplashStartRunnable;
import app.privacy.PrivacyPermissionManager;
import app.privacy.PrivacyRouteChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * =============================================================================<br>
 * Description：闪屏页<br>
 * =============================================================================<br>
 */
@Router(path = "/app/splash/spl")
public class SplashActivity extends BaseActivity {


    /**
     * Delay in milliseconds before SplashMoveOnRunnable is posted.
     */
    public static final long SPLASH_DELAY_MS = 2000;

    /**
     * Posted by moveOn whenever no pending task is left.
     */
    public Runnable moveOnTask = new SplashStartRunnable(this);

    /**
     * First-in, first-out queue; moveOn takes one task per event.
     */
    public List<Runnable> pendingTasks = new ArrayList<>();

    public static void goToMain(SplashActivity activity) {
        activity.startMainActivity();
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the splash screen off the back stack.
        finish();
    }

    private boolean requirePrivacyAgreement() {
        boolean isNeedAgree = !PrivacyPermissionManager.getInstance().checkPrivacyHandled();
        if (isNeedAgree) {
            startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
            finish();
            // The process ends right after the launch intent is sent; onCreate still treats true
            // as a signal to stop.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        return isNeedAgree;
    }

    private void startSplashTimer() {
        //加载广告
        HandlerUtils.postDelayed(new SplashMoveOnRunnable(this), SPLASH_DELAY_MS);
        // Runs alongside the delayed runnable; the ad result and any fetch error go to the two
        // consumers.
        SplashHelper.createSplashObservable()
                .subscribe(new AdItemConsumer(this), new AdFetchErrorConsumer(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moveOn(EventSplashMoveOn moveonEvent) {
        // With the guide queued, the first event shows the guide and the second posts moveOnTask.
        // Every later event posts moveOnTask again.
        if (pendingTasks.size() == 0) {
            HandlerUtils.post(moveOnTask);
        } else {
            Runnable runnable = pendingTasks.remove(0);
            HandlerUtils.post(runnable);
        }
    }


    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //为了强制隐私
        if (requirePrivacyAgreement()) {
            return;
        }
        if (PrivacyRouteChecker.shouldRedirect(this, getIntent().getData())) {
            startActivity(new Intent(SplashActivity.this, LauncherActivity.class));
            finish();
            return;
        }
        // On dialog success MainActivity starts at once. Any other result starts the timer.
        if (LoginManager.getInstance().isLoggedIn()) {
            PrivacyManager.INSTANCE.showPrivacyDialog(this,
                    "rentcar_app", integer -> {
                        if (integer == PrivacyManager.INSTANCE.getResultSuccess()) {
                            startMainActivity();
                        } else {
                            startSplashTimer();
                        }
                        return null;
                    });
        } else {
            if (SplashHelper.shouldShowGuide()) {
                // Queued rather than shown now; it appears on the first move-on event.
                postPendingTask(this, () -> GuideFragment.show(getSupportFragmentManager()));
            }
            startSplashTimer();
            // Only this branch registers, so moveOn events reach the activity only for users who
            // are not logged in.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in every path, including those that never registered; EventBus logs rather than
        // throws in that case.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed. Key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public static void postPendingTask(SplashActivity activity, Runnable task) {
        activity.addPendingTask(task);
    }

    private void addPendingTask(Runnable task) {
        // Null tasks are dropped, so moveOn never posts null.
        if (task == null) {
            return;
        }
        pendingTasks.add(task);
    }

    /**
     * Left empty so the back key never closes the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

}
