/*
 * Keeps every live instance of this activity and its subclasses in one shared synchronized list.
 * An instance is added in onCreate and removed in finish or onDestroy, so the static helpers can
 * reach the newest one or close all of them.
 */
package com.garmetro.garvilix.privacy.modelweb;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 隐私弹窗BaseActivity
 */

public class BasePrivacyActivity extends Activity {
    /**
     * Entries are kept in creation order, so the last element is the most recently created
     * activity that is still registered.
     */
    public static final List<Activity> activityStack = Collections.synchronizedList(new ArrayList<>());

    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        int index = activityStack.size() - 1;
        if (index < 0) {
            return null;
        }
        return activityStack.get(index);
    }

    /**
     * Taking each entry off the front before calling finish means the list shrinks on every pass.
     * The later remove inside finish then finds nothing to remove.
     */
    public static void finishAll() {
        while (activityStack.size() > 0) {
            Activity activity = activityStack.remove(0);
            if (activity == null) continue;
            activity.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        activityStack.remove(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        activityStack.remove(this);
        super.onDestroy();
    }
}
