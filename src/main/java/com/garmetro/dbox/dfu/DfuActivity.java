/*
 * Downloads a firmware zip and flashes it to one Bluetooth device through the DFU library's
 * DfuServiceInitiator and DfuService. onCreate requires the download URL, device name and MAC
 * address extras and finishes without them. The start button downloads on a worker thread into a
 * timestamped file, then upload starts the service on the UI thread. dfuProgressListener,
 * registered in onCreate and unregistered in onDestroy, turns service events into progress text. A
 * result that arrives while the screen is paused is kept in dfuCompleted or dfuError, saved with
 * the instance state, and shown by onResume, which also cancels the service notification.
 */
package com.garmetro.dbox.dfu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.dbox.R;
import com.garmetro.dbox.dfu.download.DownloadService;

import d.d.d.f.DfuManager;

import java.io.File;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuActivity extends Activity {

    public static final String DBOX_DFU_CACHE_DIR = "dbox";

    /**
     * Extra keys DFUWrapper fills when launching; all but the description are required by
     * onCreate.
     */
    public static final String PARAM_DEVICE_MAC_ADDRESS = "device_mac_address";
    public static final String PARAM_DEVICE_NAME = "device_name";
    public static final String PARAM_DESCRIPTION = "description";
    public static final String PARAM_DOWNLOAD_URL = "download_url";

    /**
     * Keys under which the deferred completion flag and error message are saved and restored.
     */
    public static final String DATA_DFU_ERROR = "dfu_error";
    public static final String DATA_DFU_COMPLETED = "dfu_completed";
    /**
     * Static, so the notification channel is created at most once per process; it stays false
     * below API 26, where no channel is made.
     */
    public static boolean sHasInitialed = false;

    public Uri mFileStreamUri;
    public String mFilePath;
    public String mFileName;
    /**
     * upload hands the zip to the initiator only while this is TYPE_AUTO.
     */
    public int mFileType = DfuService.TYPE_AUTO;

    public String mDeviceMacAddress;
    public String mDeviceName;
    public String mDescription;
    public String mDownloadUrl;

    public ImageView ivClose;
    public TextView btnBoom;
    public ProgressBar progressBar;
    public TextView textPercentage;
    public TextView textUploading;

    public DownloadService mDownloadService;
    public File mCacheDir;

    /**
     * True between onResume and onPause; the listener uses it to choose between showing a result
     * now and storing it for onResume.
     */
    public boolean resumed;
    public String dfuError;
    public boolean dfuCompleted;

    /**
     * True from the start tap until showStartAgain; while set, back presses are ignored and the
     * close icon is hidden, so neither can dismiss the screen mid-update.
     */
    public boolean mHasStarted;

    @Override
    public void onBackPressed() {
        if (mHasStarted) return;
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putBoolean(DATA_DFU_COMPLETED, dfuCompleted);
        outState.putString(DATA_DFU_ERROR, dfuError);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(DATA_DFU_COMPLETED, dfuCompleted);
        outState.putString(DATA_DFU_ERROR, dfuError);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Notification channels exist only from API 26 (O), so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !sHasInitialed) {
            // DFU is playing with service notifications, so let's create a proper channel first
            DfuServiceInitiator.createDfuNotificationChannel(this);
            sHasInitialed = true;
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            mDescription = getIntent().getExtras().getString(PARAM_DESCRIPTION);
            mDownloadUrl = getIntent().getExtras().getString(PARAM_DOWNLOAD_URL);
            mDeviceName = getIntent().getExtras().getString(PARAM_DEVICE_NAME);
            mDeviceMacAddress = getIntent().getExtras().getString(PARAM_DEVICE_MAC_ADDRESS);
        }
        // Finishing here happens before setContentView, so no view fields are set; the description
        // alone is optional.
        if (TextUtils.isEmpty(mDownloadUrl) || TextUtils.isEmpty(mDeviceName)
                || TextUtils.isEmpty(mDeviceMacAddress)) {
            finish();
            return;
        }

        DfuManager.getInstance().init(this);
        setContentView(R.layout.activiity_dfu);

        progressBar = findViewById(R.id.progressbar_file);
        textPercentage = findViewById(R.id.textviewProgress);
        textUploading = findViewById(R.id.textviewUploading);
        btnBoom = findViewById(R.id.btn_boom);
        ivClose = findViewById(R.id.iv_close);
        if (!TextUtils.isEmpty(mDescription)) {
            textUploading.setText(mDescription);
        }

        mDownloadService = new DownloadService(this);

        // Registered before any transfer can start so no event is missed; onDestroy unregisters
        // it.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);

        // Restored flags are shown by onResume, which runs after onCreate.
        if (savedInstanceState != null) {
            dfuCompleted = savedInstanceState.getBoolean(DATA_DFU_COMPLETED);
            dfuError = savedInstanceState.getString(DATA_DFU_ERROR);
        }

        // 创建 cache 目录
        mCacheDir = this.getExternalFilesDir(DBOX_DFU_CACHE_DIR);
        // getExternalFilesDir returns null when shared storage is unavailable; without a directory
        // there is nowhere to save the download.
        if (mCacheDir == null) {
            finish();
            return;
        }
        // The name is fixed once per screen as firmware_<millis>.zip, so each opening of the
        // screen uses a new file while retries on the same screen reuse the name.
        mFileName = "firmware_" + System.currentTimeMillis() + ".zip";
        mFilePath = mCacheDir.getAbsolutePath() + "/" + mFileName;

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the thread starts so back presses are blocked at once.
                mHasStarted = true;
                // 启动线程下载
                Thread downloadThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // download blocks this worker thread; returning normally is taken as
                            // success, and upload is posted to the UI thread because it touches
                            // views.
                            mDownloadService.download(mDownloadUrl, mCacheDir.getAbsolutePath(), mFileName);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    upload(mDeviceName, mDeviceMacAddress);
                                }
                            });
                        } catch (Exception e) {
                            // Any exception during download hides the progress bar, shows the
                            // message and brings back the start and close controls for another
                            // try.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    showErrorMessage("固件下载失败: " + e.getMessage());
                                    showStartAgain();
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                };

                downloadThread.start();

                // These run before either posted runnable, since those are queued on the UI thread
                // that is still executing this click handler.
                progressBar.setVisibility(View.VISIBLE);
                textPercentage.setVisibility(View.VISIBLE);
                btnBoom.setVisibility(View.GONE);
                ivClose.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops service events from reaching this finished screen's views.
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (dfuCompleted) {
            onTransferCompleted();
        }

        if (dfuError != null) {
            showErrorMessage(dfuError);
        }

        // Clearing both flags after showing them means a stored result is reported on one resume
        // only, together with cancelling the service's notification.
        if (dfuCompleted || dfuError != null) {
            final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(DfuService.NOTIFICATION_ID);
            dfuCompleted = false;
            dfuError = null;
        }
    }

    /** Not running any more: the start button and the close icon are shown again. */
    private void showStartAgain() {
        mHasStarted = false;
        btnBoom.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
    }

    public void upload(String name, String mac) {
        // A second transfer is not started while DfuService runs; controls come back so the user
        // can retry later.
        if (isDfuServiceRunning()) {
            showStartAgain();
            return;
        }

        // Readying dfu service.
        if (!DfuManager.getInstance().isReady()) {
            // Without readiness the permission request is made and the transfer abandoned; the
            // next start tap downloads the file again before retrying.
            DfuManager.getInstance().requestPermission();
            showStartAgain();
            return;
        }

        // Targets the device by MAC address; notifications stay enabled, and their tap target is
        // DfuService.getNotificationTarget.
        final DfuServiceInitiator starter = new DfuServiceInitiator(mac)
                .setDeviceName(name)
                .setDisableNotification(false);

        // The served initiator unpacks the zip that setZip hands it; it has no separate switch.
        if (mFileType == DfuService.TYPE_AUTO) {
            starter.setZip(mFileStreamUri, mFilePath);
        }
        // Starts DfuService in the background; progress and results arrive through
        // dfuProgressListener.
        starter.start(this, DfuService.class);
    }

    private boolean isDfuServiceRunning() {
        final ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Since API 26 getRunningServices lists only the caller's own services, which still covers
        // DfuService in this app.
        for (final ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DfuService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also used for download failures, so that toast reads "Upload failed: " followed by the
     * download message.
     */
    private void showErrorMessage(final String message) {
        progressBar.setVisibility(View.INVISIBLE);
        showToast("Upload failed: " + message);
    }

    private void showToast(final int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    private void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void onUploadCanceled() {
        progressBar.setVisibility(View.INVISIBLE);
        showToast(R.string.dfu_aborted);
    }

    private void onTransferCompleted() {
        progressBar.setVisibility(View.INVISIBLE);
        showToast(R.string.dfu_success);
    }

    public final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(@NonNull final String deviceAddress) {
            // Phases without a percentage put the bar into indeterminate mode; onProgressChanged
            // switches it back.
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_connecting);
        }


        @Override
        public void onDfuProcessStarting(@NonNull final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_starting);
        }

        @Override
        public void onEnablingDfuMode(@NonNull final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_switching_to_dfu);
        }

        @Override
        public void onProgressChanged(@NonNull final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            progressBar.setIndeterminate(false);
            // percent goes both to the bar and into the formatted percentage text.
            progressBar.setProgress(percent);
            textPercentage.setText(getString(R.string.dfu_uploading_percentage, percent));
        }

        @Override
        public void onFirmwareValidating(@NonNull final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_validating);
        }

        @Override
        public void onDeviceDisconnecting(@NonNull final String deviceAddress) {
            progressBar.setIndeterminate(true);
            textPercentage.setText(R.string.dfu_status_disconnecting);
        }

        @Override
        public void onDfuCompleted(@NonNull final String deviceAddress) {
            textPercentage.setText(R.string.dfu_status_completed);
            // When visible, the toast and notification cancel are posted 200 ms later; otherwise
            // only dfuCompleted is set. finish follows in both cases.
            if (resumed) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onTransferCompleted();

                        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(DfuService.NOTIFICATION_ID);
                    }
                }, 200);
            } else {
                // Save that the DFU process has finished
                dfuCompleted = true;
            }

            // 升级成功关闭 activity
            finish();
        }

        @Override
        public void onDfuAborted(@NonNull final String deviceAddress) {
            textPercentage.setText(R.string.dfu_status_aborted);
            // Unlike completion and error, an abort leaves the screen open with the start and
            // close controls back for a retry.
            showStartAgain();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onUploadCanceled();

                    final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(DfuService.NOTIFICATION_ID);
                }
            }, 200);
        }

        @Override
        public void onError(@NonNull final String deviceAddress, final int error, final int errorType, final String message) {
            // When visible the error shows at once and the notification is cancelled 200 ms later;
            // otherwise the message is stored in dfuError. finish follows either way.
            if (resumed) {
                showErrorMessage(message);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(DfuService.NOTIFICATION_ID);
                    }
                }, 200);
            } else {
                // Save the error and show it when the activity is resumed again
                dfuError = message;
            }

            // 升级失败关闭 activity
            finish();
        }
    };
}
