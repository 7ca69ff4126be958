/*
 * Test screen whose onLeak handler hands the activity to the LeakInstance singleton and then
 * finishes, so the finished activity stays referenced.
 */
package com.didichuxing.omega.sdk.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.didichuxing.omega.sdk.common.R;

public class LeakActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leak);
    }

    public void onLeak(View view) {
        // 静态引用持有当前 Activity，用于模拟内存泄漏
        LeakInstance.getInstance(this);
        finish();
    }

    public static void startLeakActivity(Context context) {
        Intent intent = new Intent(context, LeakActivity.class);
        // Callers may pass a non-Activity context, and starting an activity from one requires
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
