/*
 * Gets permission to install packages, then installs the APK whose path came in the launching
 * intent. onCreate reads the path and requests the permission. A grant installs at once; a denial
 * opens the system unknown-sources settings screen. onActivityResult handles the return from that
 * screen, installing when allowed, and both paths finish the activity.
 */
package com.didichuxing.upgrade.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;

import com.didichuxing.upgrade.R;
import app.upgrade.util.FileUtils2;
import com.didichuxing.upgrade.util.InstallTips;

public class PermissionActivity extends Activity {

    private static final String TAG = "UpgradeSDK_Permission";

    private static final int REQUEST_CODE_PERMISSION = 1001;
    public static final String EXTRA_INSTALL_FILE_PATH = "install_file_path";

    private String installFilePath;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing the path stays null, and the grant branch then shows the
            // install-failed tip instead of installing.
            installFilePath = intent.getStringExtra(EXTRA_INSTALL_FILE_PATH);
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_CODE_PERMISSION);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty result array, which Android returns when the request is interrupted, counts
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限被授予
                if (!TextUtils.isEmpty(installFilePath)) {
                    FileUtils2.installApk(this, installFilePath);
                } else {
                    InstallTips.show(this, getString(R.string.install_failed_tips));
                }
                finish();

            } else {
                // Uses code 1002 so that onActivityResult can tell the settings screen's return
                // apart from the permission request.
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), REQUEST_CODE_PERMISSION + 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PERMISSION + 1) {
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            // On Android 8.0 and later with target SDK 26 or higher, installation needs the
            // unknown-sources setting; a target of 25 skips that check and installs anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion >= 26) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    FileUtils2.installApk(this, installFilePath);
                }
            } else {
                FileUtils2.installApk(this, installFilePath);
            }
            // The activity finishes whether or not installation started, so a user who leaves the
            // setting off gets no install.
            finish();
        }
    }
}
