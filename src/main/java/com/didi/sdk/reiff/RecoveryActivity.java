/*
 * Shows a recovery screen that offers to wipe the app's user data or just close. It also receives
 * the id of another process through the "sleep_process_id" intent extra. Both buttons and the back
 * key end the same way: kill that process if one was given, then call CrashLoopDetector.killSelf.
 * Repair wipes data first, using the system call on KitKat and later, or clearAppData's recursive
 * delete of the internal and external app directories on older versions.
 */
package com.didi.sdk.reiff;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.view.View;

import app.crash.CrashLoopDetector;

import java.io.File;

public class RecoveryActivity extends Activity implements View.OnClickListener {
    public static final int INVALID_PID = -1;
    /**
     * Stays INVALID_PID unless the launching intent carries the extra; only then is another
     * process killed.
     */
    public int sleepProcessId = INVALID_PID;
    /**
     * Deletes files recursively but leaves the directories themselves in place. Returns false for
     * null, non-directory or unlistable paths.
     */
    public static boolean deleteDirectory(File path) {
        File[] childFiles;
        if ((null == path) || !path.isDirectory() || !path.exists()) {
            return false;
        }
        childFiles = path.listFiles();
        if (null == childFiles) {
            return false;
        }
        for (File cur : childFiles) {
            if (null == cur) {
                continue;
            }
            if (cur.isFile() && cur.exists()) {
                cur.delete();
            } else if (cur.isDirectory() && (cur.exists())) {
                deleteDirectory(cur);
            }
        }
        // True here means the walk finished, not that every delete succeeded.
        return true;
    }

    /**
     * Delete APP's data directory
     */

    public static void clearAppData(Context context) {
        try {
            deleteDirectory(getAppDataDir(context));
            deleteDirectory(getExternalAppDataDir(context));
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Parent of the cache dir, which is the root of the app's internal storage.
     */
    public static File getAppDataDir(Context context) {
        return context.getCacheDir().getParentFile();
    }

    /**
     * Null when external storage is not mounted or has no cache dir; deleteDirectory then returns
     * false.
     */
    public static File getExternalAppDataDir(Context context) {
        File directory = null;
        if (android.os.Environment.MEDIA_MOUNTED.equals
                (android.os.Environment.getExternalStorageState())) {
            directory = context.getExternalCacheDir();
        }
        File externalAppDir =null ;
        if (directory != null) {
            externalAppDir = directory.getParentFile();
        }
        return externalAppDir;
    }

    private void restartApp(Context context) {
        try {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }
            // NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops the existing
            // task so the launcher activity starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Finishes first, then kills the other process before this one.
        if (sleepProcessId != INVALID_PID) {
            Process.killProcess(sleepProcessId);
        }
        CrashLoopDetector.killSelf();
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }

        if (v.getId() == R.id.tv_repair) {
            // The system call only exists from API 19; older devices fall back to manual deletion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                manager.clearApplicationUserData();
            } else {
                clearAppData(getApplicationContext());
            }

            if (sleepProcessId != INVALID_PID) {
                Process.killProcess(sleepProcessId);
            }
            CrashLoopDetector.killSelf();

        }else if(v.getId() == R.id.tv_close){
            if (sleepProcessId != INVALID_PID) {
                Process.killProcess(sleepProcessId);
            }
            CrashLoopDetector.killSelf();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // Missing extra yields INVALID_PID; any exception also leaves the default.
            sleepProcessId = intent.getIntExtra("sleep_process_id", INVALID_PID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setContentView(R.layout.reiff_activity_recovery);
        View repairBtn = this.findViewById(R.id.tv_repair);
        repairBtn.setOnClickListener(this);
        View closeBtn = this.findViewById(R.id.tv_close);
        closeBtn.setOnClickListener(this);

    }
}
